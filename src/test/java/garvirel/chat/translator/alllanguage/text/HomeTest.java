/*
 * Covers the welcome and home screens. The welcome screen shows its start button on the first run
 * only; later it opens home directly and finishes. Home's buttons open the voice, text and kids
 * screens, and back goes to the start screen. Camera and gallery first need four permissions and
 * then network before opening the crop screen with a camera flag. The chat-translation button
 * opens a guide until a preference marks the first run done. Robolectric resets preferences
 * between tests, so each test begins as a first run.
 */
package garvirel.chat.translator.alllanguage.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a.Menu_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Transalate.TranslateActivity;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.appdatas.activity.WelcomeActivity;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.MyCrop;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;
import garvirel.chat.translator.alllanguage.wpmodel.activities.UserGuideActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The camera test compares this array, in this order, with the requested one.
     */
    private static final String[] PERMS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private static Home_Activity home() {
        return Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    /** Clicks a view of the activity and returns the intent it started (null if none). */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Consumes one recorded intent, so later calls see only what was started afterwards.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> expected, Intent started) {
        assertNotNull(started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void welcomeShowsOnceThenGoesStraightHome() {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(first.isFinishing());
        // Start both opens home and finishes the welcome screen.
        assertOpens(Home_Activity.class, click(first, R.id.btn_welcome_start));
        assertTrue(first.isFinishing());

        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The second launch in the same test has no start button, so the first run was remembered.
        assertNull(second.findViewById(R.id.btn_welcome_start));
        assertOpens(Home_Activity.class, shadowOf(second).getNextStartedActivity());
        assertTrue(second.isFinishing());
    }

    @Test
    public void hubButtonsAndBackOpenTheirScreens() {
        Home_Activity home = home();
        assertOpens(MainActivity.class, click(home, R.id.start));
        assertOpens(TranslateActivity.class, click(home, R.id.chattranslate));
        assertOpens(Menu_Activity.class, click(home, R.id.kidstranslate));
        home.onBackPressed();
        assertOpens(App_Main2_Activity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cameraAndGalleryNeedPermissionsAndNetwork() {
        Home_Activity home = home();
        // Without permissions, the only started intent is the system permission request, which has
        // no component.
        assertNull(click(home, R.id.buttonCamera).getComponent()); // only the permission request
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Arrays.asList(PERMS), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        TestSupport.setOnline(false);
        // With permissions granted but offline, nothing starts and a toast explains why.
        assertNull(click(home, R.id.btnGallery));
        assertEquals("Need Internet Connection", ShadowToast.getTextOfLatestToast());

        TestSupport.setOnline(true);
        Intent camera = click(home, R.id.buttonCamera);
        assertOpens(MyCrop.class, camera);
        // One crop screen serves both buttons, told apart by this extra: true for camera, false
        // for gallery. Each default is the opposite value, so a missing extra fails.
        assertTrue(camera.getBooleanExtra("camera", false));
        Intent gallery = click(home, R.id.btnGallery);
        assertOpens(MyCrop.class, gallery);
        assertFalse(gallery.getBooleanExtra("camera", true));
    }

    @Test
    public void whatsAppOpensGuideUntilFirstTimeIsSet() {
        Home_Activity first = home();
        Intent guide = click(first, R.id.wptrachate);
        assertOpens(UserGuideActivity.class, guide);
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, guide.getIntExtra("screen", -1));
        assertTrue(first.isFinishing());

        // Storing 1 under this key makes the button skip the guide and open the chat screen, still
        // finishing home.
        RuntimeEnvironment.getApplication().getSharedPreferences("wp_preferences", Context.MODE_PRIVATE)
                .edit().putInt("IsAppFirstTime", 1).commit();
        Home_Activity later = home();
        assertOpens(garvirel.chat.translator.alllanguage.wpmodel.activities.MainActivity.class, click(later, R.id.wptrachate));
        assertTrue(later.isFinishing());
    }
}
