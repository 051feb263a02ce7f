/*
 * Walks the settings screen as opened from the voice translator. The daily-reminder switch cancels
 * and reschedules the alarm at once. Turning history off and clearing it returns a result that
 * empties the main list. With history off, a new translation still shows on the open screen, but
 * it is not stored, so a newly opened main screen is empty.
 */
package garvirel.chat.translator.alllanguage.voice;

import static garvirel.chat.translator.alllanguage.voice.Voice.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.SettingsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;

/** The settings of the voice translator. */
public class SettingsTest extends Voice {
    @Test
    public void reminderOffAndOnHistoryOffAndClearEmptiesTheList() {
        MainActivity main = Voice.open();
        Voice.translate(main, "good morning");
        main.findViewById(R.id.settings_btn).performClick();
        // Settings is started for a result with REQ_CODE_SETTINGS; the test builds the screen from
        // that captured intent.
        IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Constants.REQ_CODE_SETTINGS, request.requestCode);
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        SettingsActivity s = Voice.open(SettingsActivity.class, request.intent);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) s.getSystemService(Context.ALARM_SERVICE));
        // The main screen's first open already scheduled the reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());
        s.findViewById(R.id.daily_notification_off_btn).performClick();
        // Off cancels the alarm immediately, not only at the next boot.
        assertEquals(0, alarms.getScheduledAlarms().size());
        s.findViewById(R.id.daily_notification_on_btn).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());

        s.findViewById(R.id.keep_hisotry_off_btn).performClick();
        s.findViewById(R.id.clear_history_btn).performClick();
        // Back finishes with RESULT_OK and IS_CLEARED set to true, which tells the main screen to
        // empty its list.
        s.findViewById(R.id.back).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertTrue(shadowOf(s).getResultIntent().getBooleanExtra("IS_CLEARED", false));
        shadowOf(main).receiveResult(request.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(Arrays.asList(), shown(main));

        // With history off, the new item shows only on this screen, and a newly opened main screen
        // finds nothing stored.
        Voice.translate(main, "thank you");
        assertEquals(Arrays.asList("Thank you / fr: thank you"), shown(main));
        assertEquals(Arrays.asList(), shown(Voice.open()));
    }
}
