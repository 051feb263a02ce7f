/*
 * Covers a cold start done twice. The splash waits its fixed time, finishes and opens the main
 * screen. The main screen requests camera, audio and storage permissions and shows the eight
 * served apps. Running the loop twice shows the token post goes out only once across both
 * launches. The final check drains the serial AsyncTask executor so any queued send has run before
 * the server's posts are read.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Splash_Activity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Launch. */
public class LaunchTest extends PromoBase {

    @Test
    public void splashOpensMainWhichAsksPermissionsSendsTheTokenOnceShowsTheServedAppsAndStarts() {
        App_Main_Activity main = null;
        // Both launches share the same preferences, so the second sees what the first stored.
        for (int launch = 0; launch < 2; launch++) {
            App_Splash_Activity splash = launch(App_Splash_Activity.class);
            // Advances the paused main looper by exactly the splash delay, so the delayed start of
            // the main screen fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App_Splash_Activity.SPLASH_TIME));
            Intent toMain = next();
            assertEquals(App_Main_Activity.class.getName(), toMain.getComponent().getClassName());
            assertTrue(splash.isFinishing());

            main = Robolectric.buildActivity(App_Main_Activity.class, toMain).setup().get();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            // Uses containsAll, so extra permissions in the same request still pass.
            assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)));
            assertEquals(SPLASH, shown(main.app_list));
        }
        // Start leads on to the second screen.
        main.findViewById(R.id.iv_start).performClick();
        assertEquals(App_Main2_Activity.class.getName(), started());
        // Whatever token send was queued has run once this marker runs after it.
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs tasks in submission order, so this marker runs only after any
        // task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        TestSupport.waitFor(done::get);
        // One post after two launches: the token is sent once, with app name and package as form
        // fields.
        assertEquals(Arrays.asList("app_name=Translator&package_name=garvirel.chat.translator.alllanguage"), server.posts());
    }
}
