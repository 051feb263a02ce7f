/*
 * Assigns LanguageSelectionActivity's three view fields from views found by id, and clears them
 * again on unbind.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LanguageSelectionActivity_ViewBinding implements Unbinder {
	private LanguageSelectionActivity target;

	/**
	 * Searches the activity's whole decor view.
	 */
	public LanguageSelectionActivity_ViewBinding(LanguageSelectionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * findRequiredViewAsType throws if an id is missing or its view has a different type.
	 */
	public LanguageSelectionActivity_ViewBinding(LanguageSelectionActivity target, View source) {
		this.target = target;

		target.lvRecords = Utils.findRequiredViewAsType(source, R.id.lv_records, "field 'lvRecords'", ListView.class);
		target.mData_rv = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mData_rv'", RecyclerView.class);
		target.mProgress_rl = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mProgress_rl'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		LanguageSelectionActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lvRecords = null;
		target.mData_rv = null;
		target.mProgress_rl = null;
	}
}
