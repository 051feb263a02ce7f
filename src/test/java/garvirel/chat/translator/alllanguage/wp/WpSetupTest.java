/*
 * Walks the translator's setup screen in one long test. It covers the permission dialog and its
 * buttons, the service switch that starts and stops ForegroundService only once the accessibility
 * service is enabled, the chat-translation switch and its stored flag, and the guide, help, home
 * and permission-intro screens the setup screen leads to. Robolectric keeps each started activity
 * and service in a queue, and every getNextStartedActivity or getNextStartedService call pops one
 * entry. Each check therefore consumes the intent produced by the click before it, so checks must
 * follow their clicks in order.
 */
package garvirel.chat.translator.alllanguage.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.wpmodel.activities.AppIntroPermission;
import garvirel.chat.translator.alllanguage.wpmodel.activities.MainActivity;
import garvirel.chat.translator.alllanguage.wpmodel.activities.NotWorkingActivity;
import garvirel.chat.translator.alllanguage.wpmodel.activities.UserGuideActivity;
import garvirel.chat.translator.alllanguage.wpmodel.foreground.ForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The WhatsApp translator's setup screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class WpSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void setupScreenAsksForAccessRunsTheServiceAndOpensItsScreens() {
        // With overlays denied and no accessibility service enabled, the dialog is showing right
        // after setup.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Switch service = main.findViewById(R.id.onOffBtn);

        // The positive button opens the accessibility settings but leaves the dialog up; the later
        // neutral click still finds it showing.
        click(dialogButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Until the service is enabled, the switch turns itself back off and starts nothing.
        service.performClick();
        assertFalse(service.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        click(dialogButton(DialogInterface.BUTTON_NEUTRAL));
        Intent overlay = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay page is opened for this app's own package, given as a package: URI.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        // After the service is enabled in the secure settings, passing through onResume again
        // hides the dialog and lets the switch work.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "garvirel.chat.translator.alllanguage/.wpmodel.services.WhatsappChatService");
        controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        service.performClick();
        assertTrue(service.isChecked());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), start.getComponent().getClassName());
        // Runs the start intent through create and onStartCommand (flags 0, start id 1), so the
        // foreground notification it posts can be checked.
        ForegroundService fg = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        Notification note = shadowOf(fg).getLastForegroundNotification();
        assertEquals("WhatsApp Translator", shadowOf(note).getContentTitle());
        assertEquals("running..", shadowOf(note).getContentText());
        assertEquals("chattranslatechannel", note.getChannelId());
        // The notification's tap intent must be immutable, and its channel must exist in the
        // NotificationManager.
        assertTrue(shadowOf(note.contentIntent).isImmutable());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("chattranslatechannel"));
        service.performClick();
        assertFalse(service.isChecked());
        // Turning the switch off stops ForegroundService.
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        SharedPreferences prefs = app.getSharedPreferences("wp_preferences", Context.MODE_PRIVATE);
        Switch chat = main.findViewById(R.id.onOffBtnChat);
        // Each read uses the opposite default, which proves the flag was actually written, first
        // true and then false, rather than simply absent.
        chat.performClick();
        assertTrue(chat.isChecked() && prefs.getBoolean("rChatTranslation", false));
        chat.performClick();
        assertFalse(chat.isChecked() || prefs.getBoolean("rChatTranslation", true));

        // enableWidget finishes the setup screen and opens a four-slide guide, while userWidgetbtn
        // opens a five-slide one. 0x00a1e201 is the id AppIntro2 gives its pager, and each guide
        // returns to the setup screen.
        main.findViewById(R.id.enableWidget).performClick();
        assertTrue(main.isFinishing());
        UserGuideActivity guide = start(main, UserGuideActivity.class);
        assertEquals(4, ((ViewPager) guide.findViewById(0x00a1e201)).getAdapter().getCount());
        byText(guide, "Skip").performClick();
        backToMain(guide);
        main.findViewById(R.id.userWidgetbtn).performClick();
        guide = start(main, UserGuideActivity.class);
        ViewPager pager = guide.findViewById(0x00a1e201);
        assertEquals(5, pager.getAdapter().getCount());
        // Done shows only on the last slide, index 4 of 5, and byText finds only shown views, so
        // the page is moved and the looper idled before the search.
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        byText(guide, "Done").performClick();
        backToMain(guide);

        // The help screen's close button, back arrow and back key each start the setup screen
        // again and finish the help screen; each check pops its own intent.
        main.findViewById(R.id.notWorking).performClick();
        NotWorkingActivity help = start(main, NotWorkingActivity.class);
        help.findViewById(R.id.closeBtn).performClick();
        backToMain(help);
        help.findViewById(R.id.navBack).performClick();
        backToMain(help);
        help.onBackPressed();
        backToMain(help);

        // Pressing back on the setup screen opens Home_Activity.
        main.onBackPressed();
        assertEquals(Home_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Checks only that the permission intro shows its title.
        AppIntroPermission intro = Robolectric.buildActivity(AppIntroPermission.class).setup().get();
        assertNotNull(byText(intro, intro.getString(R.string.wp_intro_permission_title)));
    }

    private static View dialogButton(int which) {
        // The latest dialog must be the AppCompat AlertDialog, and it must still be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getButton(which);
    }

    private static void click(View button) {
        // Idles the main looper after the click, so work the click posts has run before the next
        // check.
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Pops the next started intent, checks its target, and builds that screen from the same
        // intent so its extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void backToMain(Activity from) {
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The screen must both start the setup screen and finish itself.
        assertTrue(from.isFinishing());
    }

    private static View byText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search for the first shown TextView, buttons included, whose text matches
     * exactly. contentEquals compares against any CharSequence, including styled text. Returns
     * null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
