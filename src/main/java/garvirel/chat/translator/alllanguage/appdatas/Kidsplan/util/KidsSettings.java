/*
 * Reads and writes the kids screens' settings in one private preferences file. Each getter returns
 * a fixed default when its key was never stored, and the two setters write through the one editor
 * made by the constructor.
 */
package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

import android.content.Context;
import android.content.SharedPreferences;

import garvirel.chat.translator.alllanguage.R;

public class KidsSettings {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public KidsSettings(Context context) {
        this.sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // Made once and shared by both setters; each setter saves its value at once with apply or
        // commit.
        this.editor = this.sharedPreferences.edit();
    }

    public String getTransactionAppDetails() {
        return this.sharedPreferences.getString("TransactionAppDetails", "");
    }

    public String getProductIdForAppItems() {
        return this.sharedPreferences.getString("ProductIdForAppItems", "");
    }

    public int getLanguagePosition() {
        // Stored under the key "Alphabets"; -1 when never set, which is no valid list position.
        return this.sharedPreferences.getInt("Alphabets",-1);
    }

    public int getSpeak() {
        return this.sharedPreferences.getInt("Speak",1);
    }

    public int getSpinnerValueFrom() {
        return this.sharedPreferences.getInt("SpinnerValueFrom", 21);
    }

    public int getSpinnerValueTo() {
        return this.sharedPreferences.getInt("SpinnerValueTo", 21);
    }

    public int getSpinnerValueTod() {
        return this.sharedPreferences.getInt("SpinnerValueTod", 21);
    }

    public boolean getTheme() {
        return this.sharedPreferences.getBoolean("theme", false);
    }

    public boolean getBoolValue() {
        return this.sharedPreferences.getBoolean("boolValue", false);
    }

    public void setSpeak(int count) {
        // apply saves in the background and returns at once, while the commit in setBoolValue
        // blocks until the value is written.
        this.editor.putInt("Speak", count).apply();
    }

    public void setBoolValue(boolean value) {
        this.editor.putBoolean("boolValue", value).commit();
    }
}
