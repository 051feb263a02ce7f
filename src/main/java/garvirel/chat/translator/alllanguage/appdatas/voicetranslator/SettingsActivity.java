/*
 * Shows on/off switches for daily notifications and for keeping translation history, plus a
 * clear-history action, and tells the caller on exit whether history was cleared. setupContent
 * reads the saved settings and checks the matching buttons, and only then attaches listeners.
 * After that, each user change is saved at once, and the notification switch also schedules or
 * cancels the daily alarm. Clearing empties the stored list and sets isHistoryCleared, which
 * onBackPressed turns into the returned result.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.daily_notification_off_btn)
    RadioButton dailyNotificationOff_Btn;

    @BindView(R.id.daily_notification_on_btn)
    RadioButton dailyNotificationOn_Btn;

    @BindView(R.id.daily_notification_segment)
    SegmentedGroup dailyNotification_Segment;

    @BindView(R.id.keep_hisotry_off_btn)
    RadioButton historyOff_Btn;

    @BindView(R.id.keep_history_on_btn)
    RadioButton historyOn_Btn;

    @BindView(R.id.keep_history_segment)
    SegmentedGroup keepHistory_Segment;

    /**
     * These mirror the stored "is_daily" and "is_keep_history" flags: they are loaded in
     * setupContent and set by the listeners before each save.
     */
    boolean isDailyEnabled;
    boolean isHistoryEnabled;


    /**
     * This is set by a clear and never reset while the activity lives, so one clear makes the back
     * result RESULT_OK.
     */
    boolean isHistoryCleared = false;

    public void onClickClear(View view) {
        //clear the saved list from shared pref;
        isHistoryCleared = true;
        // Overwrites the saved list with an empty string rather than removing the key.
        SharedPref.getInstance(context).savePref("saved_translation_data","");
        Constants.showToast(context, "History Cleared!");
    }

    @Override
    public void setSegmentTints(Bundle bundle) {
        //segmented tint..
        dailyNotification_Segment.setTintColor(Color.rgb(23, 126, 223), Color.rgb(255, 255, 225));
        keepHistory_Segment.setTintColor(Color.rgb(23, 125, 223), Color.rgb(255, 255, 225));
    }

    @Override
    public void setupContent(Bundle bundle) {

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The map is expected to hold both keys, and each value is unboxed to a primitive here.
        HashMap<String, Boolean> hashMap = SharedPref.getInstance(context).checkSettings();
        isDailyEnabled = hashMap.get("is_daily").booleanValue();
        isHistoryEnabled = hashMap.get("is_keep_history").booleanValue();

        // Toggling before the listeners are attached means restoring saved state does not set or
        // cancel the alarm, show a toast or re-save the flag.
        if (isDailyEnabled) {
            dailyNotificationOn_Btn.toggle();
        } else {
            dailyNotificationOff_Btn.toggle();
        }

        if (isHistoryEnabled) {
            historyOn_Btn.toggle();
        } else {
            historyOff_Btn.toggle();
        }


        // Any checked button other than On counts as Off; the alarm is scheduled or cancelled
        // first, and the flag is saved afterwards on every change.
        dailyNotification_Segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                if (checkedId == dailyNotificationOn_Btn.getId()) {
                    isDailyEnabled = true;
                    Constants.setDailyAlarm(SettingsActivity.context);
                    Constants.showToast(context, "Notification On!");
                } else {
                    isDailyEnabled = false;
                    Constants.cancelAlarm(SettingsActivity.context, Constants.Alarm_Id);
                    Constants.showToast(context, "Notification Off!");
                }
                SharedPref.getInstance(context).savePref("is_daily", isDailyEnabled);
            }
        });

        // Only the flag and a toast change here; switching history off does not remove saved
        // translations, which only onClickClear does.
        keepHistory_Segment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                if (checkedId == historyOn_Btn.getId()) {
                    isHistoryEnabled = true;
                    Constants.showToast(context, "History On!");

                } else {
                    isHistoryEnabled = false;
                    Constants.showToast(context, "History Off!");
                }

                SharedPref.getInstance(SettingsActivity.context).savePref("is_keep_history", isHistoryEnabled);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.abc_activity_settings;
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // Toggle changes are already saved when made, so the result code reflects only the clear.
        int code = RESULT_CANCELED;
        // OK with IS_CLEARED is sent only after a clear, otherwise an empty intent.
        if (isHistoryCleared) {
            intent.putExtra("IS_CLEARED", true);
            code = RESULT_OK;
        }
        setResult(code, intent);
        finish();
    }
}
