/*
 * Assigns MainActivity's fourteen view fields from views found by id: the flag images and language
 * layouts of both directions, two mic image views, the from and to text views, a search field, the
 * paste and swap image views, a RecyclerView, a hint text view and a translate button. unbind sets
 * every one of these fields back to null and can run only once per binding, because it clears its
 * own target reference first and throws if that reference is already gone.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the activity's decor view as the root to search.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The layout must supply a view of the stated type for each id: mTransFromMic_rl and
   * mTransToMic_rl are looked up as ImageView, so anything else under those ids makes the lookup
   * throw.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fromLanguage_flag = Utils.findRequiredViewAsType(source, R.id.fromflag_img, "field 'fromLanguage_flag'", ImageView.class);
    target.from_language_layout = Utils.findRequiredViewAsType(source, R.id.from_lang_layout, "field 'from_language_layout'", LinearLayout.class);
    target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
    target.mPressMic_tv = Utils.findRequiredViewAsType(source, R.id.press_mic_tv, "field 'mPressMic_tv'", TextView.class);
    target.mSearch_edtxtv = Utils.findRequiredViewAsType(source, R.id.edtxtv_search, "field 'mSearch_edtxtv'", EditText.class);
    target.mTransFromMic_rl = Utils.findRequiredViewAsType(source, R.id.from_mic_btn, "field 'mTransFromMic_rl'", ImageView.class);
    target.mTransFrom_tv = Utils.findRequiredViewAsType(source, R.id.trans_from_txtv, "field 'mTransFrom_tv'", TextView.class);
    target.mTransToMic_rl = Utils.findRequiredViewAsType(source, R.id.tomic_btn, "field 'mTransToMic_rl'", ImageView.class);
    target.mTransTo_tv = Utils.findRequiredViewAsType(source, R.id.trans_to_txtv, "field 'mTransTo_tv'", TextView.class);
    target.paste_imgBtn = Utils.findRequiredViewAsType(source, R.id.paste_imgbtn, "field 'paste_imgBtn'", ImageView.class);
    target.swap_Languages_Btn = Utils.findRequiredViewAsType(source, R.id.language_swap_btn, "field 'swap_Languages_Btn'", ImageView.class);
    target.toLanguage_flag = Utils.findRequiredViewAsType(source, R.id.toflag_img, "field 'toLanguage_flag'", ImageView.class);
    target.to_language_layout = Utils.findRequiredViewAsType(source, R.id.to_lang_layout, "field 'to_language_layout'", LinearLayout.class);
    target.translate_Btn = Utils.findRequiredViewAsType(source, R.id.translate_btn, "field 'translate_Btn'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromLanguage_flag = null;
    target.from_language_layout = null;
    target.mData_rv = null;
    target.mPressMic_tv = null;
    target.mSearch_edtxtv = null;
    target.mTransFromMic_rl = null;
    target.mTransFrom_tv = null;
    target.mTransToMic_rl = null;
    target.mTransTo_tv = null;
    target.paste_imgBtn = null;
    target.swap_Languages_Btn = null;
    target.toLanguage_flag = null;
    target.to_language_layout = null;
    target.translate_Btn = null;
  }
}
