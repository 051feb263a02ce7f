/*
 * Returns the app-private SharedPreferences file named after the package plus "_preferences", so
 * package "a.b" gives "a.b_preferences".
 */
package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
