/*
 * Short-lived activity with no title bar that opens the splash screen when
 * LifecycleHandler.isAppRunningNotif reports true, then finishes.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Splash_Activity;
import garvirel.chat.translator.alllanguage.appdatas.helper.LifecycleHandler;

public class AlarmNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (LifecycleHandler.isAppRunningNotif(this)) {

            Intent i = new Intent(this, App_Splash_Activity.class);
            startActivity(i);
        }
        // Runs on both branches, so this activity never stays open.
        finish();
    }
}
