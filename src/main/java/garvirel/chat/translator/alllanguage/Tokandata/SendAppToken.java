package garvirel.chat.translator.alllanguage.Tokandata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers this install with the promo server: POSTs the app name (the execute argument) and the
 * package name, form-encoded, to Glob.promo_base_url + "token". The result is the HTTP code, or -1
 * when the request failed.
 */
public class SendAppToken extends AsyncTask<String, Void, Integer> {

    private Context context;

    public SendAppToken(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            String body = "app_name=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
            conn = (HttpURLConnection) new URL(Glob.promo_base_url + "token").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return conn.getResponseCode();
        } catch (IOException e) {
            Log.e("SendAppToken", "token not sent", e);
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
