/*
 * Checks the daily reminder under Robolectric: the first open of the voice translator schedules a
 * repeating 11:42 wake-up alarm, firing it posts a notification whose tap goes through
 * AlarmNotification, and a simulated reboot brings the alarm back only while the settings switch
 * is on. Each test starts from the fresh process state that Voice sets up. Before each test, the
 * static screen set that LifecycleHandler keeps is emptied, so the tap check sees only this test's
 * screens. The alarm checks share one helper that reads the shadow alarm manager.
 */
package garvirel.chat.translator.alllanguage.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Splash_Activity;
import garvirel.chat.translator.alllanguage.appdatas.helper.LifecycleHandler;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.AlarmNotification;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.SettingsActivity;

import java.util.Calendar;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily reminder. */
public class DailyReminderTest extends Voice {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's alarm manager: the tests read what the app scheduled from it and
     * fire alarms through it.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * LifecycleHandler holds its screens in a static set that outlives a single test; left full,
     * screens of earlier tests would count as open and the tap would never reach the splash
     * screen.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        // A fresh process: no screens of earlier tests are still alive.
        java.lang.reflect.Field f = LifecycleHandler.class.getDeclaredField("activities");
        f.setAccessible(true);
        ((Set<?>) f.get(null)).clear();
    }

    /** The device restarts: its alarms are gone, and BOOT_COMPLETED is sent. */
    private void reboot() {
        // Drops every scheduled alarm, as a restart does, so afterwards only what the boot
        // broadcast scheduled is counted.
        ShadowAlarmManager.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is only queued; running the main looper lets the receiver handle it before
        // the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDailyAlarmAt1142() {
        // Exactly one alarm, so scheduling twice must replace the alarm rather than add a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Hour and minute are read in the default time zone and joined without padding, so 11:42
        // reads "11:42" while 9:05 would read "9:5".
        assertEquals("11:42", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Repeats every INTERVAL_DAY, that is 86,400,000 ms.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm is recognised by the action of the intent that its PendingIntent wraps.
        assertEquals("speak_and_translate_alarm", shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    /** Taps the notification's content; true when that opened the splash screen. */
    private boolean tap(Notification n) {
        Intent content = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AlarmNotification.class.getName(), content.getComponent().getClassName());
        // create() is enough, because the screen decides in onCreate and finishes itself there,
        // with or without starting another screen.
        ActivityController<AlarmNotification> c = Robolectric.buildActivity(AlarmNotification.class, content).create();
        assertTrue(c.get().isFinishing());
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        c.destroy(); // the system ends a finished screen
        // A null next means the screen finished without starting anything, which is what happens
        // while another of the app's screens is alive.
        return next != null && next.getComponent().getClassName().equals(App_Splash_Activity.class.getName());
    }

    @Test
    public void firstOpenSchedulesTheAlarmWhoseNotificationOpensTheAppWhenItIsClosed() {
        // With fresh preferences, nothing is scheduled before the main screen opens.
        assertEquals(0, alarms.getScheduledAlarms().size());
        Voice.open();
        assertDailyAlarmAt1142();

        // Delivers the alarm's broadcast; idling the main looper runs the receiver that posts the
        // notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Speech to Text", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Write with your voice", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("snt_channel", n.getChannelId());
        // LifecycleHandler's rule: the tap opens the app only when no screen of it is open.
        assertFalse(tap(n));
        // Destroying every screen the test opened leaves none alive, so the second tap must open
        // the splash screen.
        Voice.closeAll();
        assertTrue(tap(n));
    }

    @Test
    public void rebootBringsTheAlarmBackOnlyWhileTheReminderIsOn() {
        // No screen has been opened yet, so the boot broadcast alone schedules the alarm, since
        // the reminder counts as on with fresh preferences.
        reboot();
        assertDailyAlarmAt1142();
        SettingsActivity s = Voice.open(SettingsActivity.class, null);
        // Off is stored, so the following boot schedules nothing.
        s.findViewById(R.id.daily_notification_off_btn).performClick();
        reboot();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // On again is stored too, and the next boot restores the same 11:42 daily alarm.
        s.findViewById(R.id.daily_notification_on_btn).performClick();
        reboot();
        assertDailyAlarmAt1142();
    }
}
