package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the provider settings shipped with the app in assets/provider.properties. A Java system
 * property of the same name wins over the file; tests and the start command point both URLs at a
 * server on this machine that way.
 */
public class FileIOUtils {

    private static final String SETTINGS_FILE = "provider.properties";
    private static final String TRANSLATE_URL = "translator.translate_url";
    private static final String SPEECH_URL = "translator.speech_url";

    /**
     * The translate URL template: ## is the source code, ** the target code, and the encoded text
     * is appended. The answer is the nested-array JSON that Translator.parseResult reads.
     */
    public static String getData(Context context) {
        return getSetting(context, TRANSLATE_URL);
    }

    /**
     * The speech audio URL template: ** is the language code, ## the encoded text.
     */
    public static String getOData(Context context) {
        return getSetting(context, SPEECH_URL);
    }

    private static String getSetting(Context context, String key) {
        Properties settings = new Properties();
        try {
            InputStream is = context.getAssets().open(SETTINGS_FILE);
            settings.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return System.getProperty(key, settings.getProperty(key, ""));
    }
}
