/*
 * Wraps a Context to offer text translation over HTTP, text sharing and integer preference
 * storage. translateText posts the text with the given source and destination codes. When the
 * async request completes, it reports to the ResponseListener and passes the body through
 * parseResult, which joins the translated segments. Only the two-argument constructor sets the
 * listener, so translateText needs an instance built with it.
 */
package garvirel.chat.translator.alllanguage.appdatas.Transalate;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;

public class Utility {

    private Context context;
    public ResponseListener listener;
    public static final String SOURCE_PREF = "source_pref_index", DEST_PREF = "dest_pref_index";

    public Utility(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Utility(Context context) {
        this.context = context;
    }

    /**
     * Expects an outer JSON array whose first element is a list of segment arrays, and
     * concatenates the first item of each segment. For example, [[["Hola","Hello"],[" mundo","
     * world"]]] yields "Hola mundo". It returns null when the outer parse fails. A failure on a
     * later segment stops the loop and returns the text gathered so far.
     */
    public String parseResult(String inputJson) {

        String tr = "";

        try {
            JSONArray jsonArray = new JSONArray(inputJson);
            jsonArray = (JSONArray) jsonArray.get(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    tr += ((JSONArray) jsonArray.get(i)).get(0).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    // Non-JSON errors, such as a segment that cannot be cast to JSONArray, show a
                    // toast instead of a logged stack trace.
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            return tr;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }

        return null;

    }

    public void translateText(String inputStr, String source, String dest) {
        Ion.with(context)
                .load("POST", "https://translate.googleapis.com/translate_a/single")
                .setHeader("User-Agent", "Mozilla/5.0")
                .setBodyParameter("client", "gtx")
                .setBodyParameter("sl", source)
                .setBodyParameter("tl", dest)
                .setBodyParameter("dt", "t")
                .setBodyParameter("q", inputStr)
                .setBodyParameter("ie", "UTF-8")
                .setBodyParameter("oe", "UTF-8")
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        // Any request error goes to onFailure. Otherwise onSuccess receives the
                        // parsed text, which is null when the body was not the expected JSON.
                        if (e != null) {
                            listener.onFailure();
                            return;
                        }
                        listener.onSuccess(parseResult(result));
                    }
                });
    }

    public void shareText(String inputStr) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, inputStr);
            sendIntent.setType("text/plain");
            // The chooser lets the user pick the receiving app; any exception while starting it is
            // printed and then ignored.
            context.startActivity(Intent.createChooser(sendIntent, "Share text to.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putPref(String key, int value) {
        // apply writes in the background but updates the in-memory preferences at once, so an
        // immediate getPref already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public int getPref(String key, int defval) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defval);
    }

    public interface ResponseListener {
        public void onSuccess(String result);

        public void onFailure();
    }

}
