package garvirel.chat.translator.alllanguage.Tokandata;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls to the promo server. Callers run them on a worker thread, and the callback
 * is called on that same thread.
 */
public class CallAPI {

    public interface ResultCallBack {
        void onSuccess(int code, String result);

        void onFailure(int code, String result);

        void onCancelled();
    }

    /**
     * GETs baseUrl + path, where an empty baseUrl means Glob.promo_base_url. useCache lets the
     * connection answer from the HTTP cache. A 2xx answer goes to onSuccess, any other code to
     * onFailure with the error body, a network error to onFailure with code -1, or to onCancelled
     * when the calling thread was interrupted.
     */
    public static void callGet(String baseUrl, String path, boolean useCache, ResultCallBack callBack) {
        String base = TextUtils.isEmpty(baseUrl) ? Glob.promo_base_url : baseUrl;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(base + path).openConnection();
            conn.setUseCaches(useCache);
            int code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                callBack.onSuccess(code, read(conn.getInputStream()));
            } else {
                callBack.onFailure(code, read(conn.getErrorStream()));
            }
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted()) {
                callBack.onCancelled();
            } else {
                callBack.onFailure(-1, e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
