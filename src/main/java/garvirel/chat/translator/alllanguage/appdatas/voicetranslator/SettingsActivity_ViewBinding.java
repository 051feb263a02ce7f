/*
 * Connects the six switch and segment fields of SettingsActivity to views in its layout, and can
 * later release them. The constructors look up each view by id under a root view and assign it to
 * the matching field, and unbind nulls those same fields and the stored target.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.view.View;
import android.widget.RadioButton;

import garvirel.chat.translator.alllanguage.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.hoang8f.android.segmented.SegmentedGroup;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * With no root given, the activity window's decor view is used, so the layout must already be
   * set before this runs.
   */
  public SettingsActivity_ViewBinding(SettingsActivity settingsActivity) {
    this(settingsActivity, settingsActivity.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
    this.target = settingsActivity;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another class, so a layout mismatch surfaces here rather than as a later null
    // field.
    settingsActivity.dailyNotificationOff_Btn = Utils.findRequiredViewAsType(view, R.id.daily_notification_off_btn, "field 'dailyNotificationOff_Btn'", RadioButton.class);
    settingsActivity.dailyNotificationOn_Btn = Utils.findRequiredViewAsType(view, R.id.daily_notification_on_btn, "field 'dailyNotificationOn_Btn'", RadioButton.class);
    settingsActivity.dailyNotification_Segment = Utils.findRequiredViewAsType(view, R.id.daily_notification_segment, "field 'dailyNotification_Segment'", SegmentedGroup.class);
    settingsActivity.historyOff_Btn = Utils.findRequiredViewAsType(view, R.id.keep_hisotry_off_btn, "field 'historyOff_Btn'", RadioButton.class);
    settingsActivity.historyOn_Btn = Utils.findRequiredViewAsType(view, R.id.keep_history_on_btn, "field 'historyOn_Btn'", RadioButton.class);
    settingsActivity.keepHistory_Segment = Utils.findRequiredViewAsType(view, R.id.keep_history_segment, "field 'keepHistory_Segment'", SegmentedGroup.class);
  }

  @Override
  public void unbind() {
    SettingsActivity settingsActivity = this.target;
    // The target is nulled on the first unbind, so a second call takes this branch and throws.
    if (settingsActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      settingsActivity.dailyNotificationOff_Btn = null;
      settingsActivity.dailyNotificationOn_Btn = null;
      settingsActivity.dailyNotification_Segment = null;
      settingsActivity.historyOff_Btn = null;
      settingsActivity.historyOn_Btn = null;
      settingsActivity.keepHistory_Segment = null;
    }
  }
}
