/*
 * Headless activity that opens MainActivity only when LifecycleHandler.isAppRunningNotif reports
 * true for this context, and finishes itself in either case, so it never stays on screen.
 */
package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;

public class AlarmNotification extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (LifecycleHandler.isAppRunningNotif(this)) {
            startActivity(new Intent(AlarmNotification.this, MainActivity.class));
        }
        finish();
    }
}
