package garvirel.chat.translator.alllanguage.Tokandata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the promo screens: the cached server lists and the times they were fetched.
 */
public class PreferencesUtils {

    private static final String PREF_NAME = "promo_prefs";

    private SharedPreferences sp;

    private PreferencesUtils(Context context) {
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    /**
     * Returns "" when the key has never been set.
     */
    public String getPrefString(String key) {
        return sp.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
