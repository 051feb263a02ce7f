/*
 * Keeps app settings in one private SharedPreferences file behind a lazily created singleton. The
 * source and target languages are each stored as five strings under their own key set, with
 * defaults returned when nothing is saved. Typed getters and the savePref overloads handle any
 * other key. Every write goes through the single editor made in the constructor and is committed
 * at once.
 */
package garvirel.chat.translator.alllanguage.appdatas.shareds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPref {

    //Shared preference file
    private static final String PREF_NAME = "SharedPref";

    //Language Model Keys
    public static final String FROM_LANG_ID = "from_lang_id";
    public static final String FROM_LANG_CODE = "from_lang_code";
    public static final String FROM_COUNTRY_CODE = "from_country_code";
    public static final String FROM_FLAG = "from_flag";
    public static final String FROM_LANGUAGE = "from_language";

    public static final String TO_LANG_ID = "to_lang_id";
    public static final String TO_LANG_CODE = "to_lang_code";
    public static final String TO_COUNTRY_CODE = "to_country_code";
    public static final String TO_FLAG = "to_flag";
    public static final String TO_LANGUAGE = "to_language";

    //Recent data keys
    public static final String FROM_RECENT_SAVED = "from_recent_data";
    public static final String TO_RECENT_SAVED = "to_recent_data";

    public static final String KEY_TRANSLATION = "saved_translation_data";

    // Alarm keys
    public static final String ALARM_TYPE = "alarm_type";
    public static final String ALARM_DAILY = "alarm_daily";
    public static final String IS_ALARMS_SET = "is_alarms_set";

    //Boolean Keys
    public static final String IS_DAILY = "is_daily";
    public static final String IS_KEEP_HISTORY = "is_keep_history";
    public static final String IS_RATEUS_SHOWN = "is_rateus_shown";

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    public static SharedPref sAdbSharedPref;
    // Shared Preferences
    private SharedPreferences pref;
    /**
     * Created once and shared by all writes; each write method calls commit, so no change waits
     * for a later call.
     */
    private SharedPreferences.Editor editor;
    private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private SharedPref(Context context) {
        // The application context is kept so the singleton does not hold on to a short-lived
        // context such as an Activity.
        this._context = context.getApplicationContext();
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static SharedPref getInstance(Context context) {
        if (sAdbSharedPref == null) {
            sAdbSharedPref = new SharedPref(context);
        }
        return sAdbSharedPref;
    }

    /**
     * Both settings read as true until a false value is saved.
     */
    public HashMap<String, Boolean> checkSettings() {
        HashMap<String, Boolean> mDetails = new HashMap<String, Boolean>();
        mDetails.put(IS_DAILY, pref.getBoolean(IS_DAILY, true));
        mDetails.put(IS_KEEP_HISTORY, pref.getBoolean(IS_KEEP_HISTORY, true));

        return mDetails;
    }

    /**
     * Removes every key in this file, so afterwards the language getters return their defaults and
     * checkSettings reports true again.
     */
    public void clearStoredData() {
        editor.clear();
        editor.commit();
    }

    public boolean getBooleanPref(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    /**
     * Ids are stored as strings; with nothing saved this returns the defaults for English (US), id
     * "21".
     */
    public HashMap<String, String> getFromLanguage() {
        HashMap<String, String> mDetails = new HashMap<String, String>();
        mDetails.put(FROM_LANG_ID, pref.getString(FROM_LANG_ID, "21"));
        mDetails.put(FROM_LANG_CODE, pref.getString(FROM_LANG_CODE, "en"));
        mDetails.put(FROM_COUNTRY_CODE, pref.getString(FROM_COUNTRY_CODE, "US"));
        mDetails.put(FROM_FLAG, pref.getString(FROM_FLAG, "fl_us"));
        mDetails.put(FROM_LANGUAGE, pref.getString(FROM_LANGUAGE, "English (US)"));

        return mDetails;
    }

    public int getIntPref(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    /**
     * The int default is widened to long, so only defaults in int range can be given.
     */
    public long getLongPref(String key, int defValue) {
        return pref.getLong(key, defValue);
    }

    public String getStringPref(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    /**
     * Mirrors getFromLanguage with its own keys; with nothing saved the defaults describe French,
     * id "26".
     */
    public HashMap<String, String> getToLanguage() {
        HashMap<String, String> mDetails = new HashMap<String, String>();
        mDetails.put(TO_LANG_ID, pref.getString(TO_LANG_ID, "26"));
        mDetails.put(TO_LANG_CODE, pref.getString(TO_LANG_CODE, "fr"));
        mDetails.put(TO_COUNTRY_CODE, pref.getString(TO_COUNTRY_CODE, "FR"));
        mDetails.put(TO_FLAG, pref.getString(TO_FLAG, "fl_fr"));
        mDetails.put(TO_LANGUAGE, pref.getString(TO_LANGUAGE, "French"));

        return mDetails;
    }

    /**
     * commit writes to disk on the calling thread before returning.
     */
    public void savePref(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void savePref(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void savePref(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void savePref(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * All five values go into one commit so they are applied together, under the same keys
     * getFromLanguage reads.
     */
    public void setFromLanguage(String id, String code, String countryCode, String flag, String language) {
        editor.putString(FROM_LANG_ID, id);
        editor.putString(FROM_LANG_CODE, code);
        editor.putString(FROM_COUNTRY_CODE, countryCode);
        editor.putString(FROM_FLAG, flag);
        editor.putString(FROM_LANGUAGE, language);
        editor.commit();
    }

    /**
     * Same as setFromLanguage, for the target-language keys read by getToLanguage.
     */
    public void setToLanguage(String id, String code, String countryCode, String flag, String language) {
        editor.putString(TO_LANG_ID, id);
        editor.putString(TO_LANG_CODE, code);
        editor.putString(TO_COUNTRY_CODE, countryCode);
        editor.putString(TO_FLAG, flag);
        editor.putString(TO_LANGUAGE, language);
        editor.commit();
    }


}
