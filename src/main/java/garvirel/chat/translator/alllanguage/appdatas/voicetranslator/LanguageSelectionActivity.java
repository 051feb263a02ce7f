/*
 * Lets the user pick a source or target language from a list read from a bundled JSON asset, with
 * a short list of recently used picks for each direction shown above the full list.
 * Constants.mIsFromSelected decides which direction is being edited: it picks the stored id to
 * highlight, which recent list heads the RecyclerView, and which SharedPref setter receives the
 * pick. onViewReady builds the RecyclerView and starts a background task that parses the asset and
 * the stored recents; its onPostExecute then creates the search adapter and calls changeView to
 * fill the list. Choosing from the main list or from search results stores the language, saves
 * both recent lists as JSON and finishes with RESULT_OK.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.adapter.LanguageAdapter;
import garvirel.chat.translator.alllanguage.appdatas.adapter.SearchListAdapter;
import garvirel.chat.translator.alllanguage.appdatas.helper.DividerItemDecoration;
import garvirel.chat.translator.alllanguage.appdatas.helper.HeaderItemDecoration;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageModel;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageParseModel;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;

import butterknife.BindView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SearchView's query listener and as the search result list's selection callback, so
 * typing and picking from search both go through this activity.
 */
public class LanguageSelectionActivity extends BaseActivity  implements SearchView.OnQueryTextListener, SearchListAdapter.SelectedItemListener {


	/**
	 * Search result list, shown in place of the RecyclerView only while a non-empty query has
	 * matches.
	 */
	@BindView(R.id.lv_records)
	ListView lvRecords;
	@BindView(R.id.rv_data)
	RecyclerView mData_rv;
	/**
	 * Progress overlay, visible from onPreExecute until onPostExecute ends.
	 */
	@BindView(R.id.layout_progress)
	RelativeLayout mProgress_rl;

	private RadioButton englishBtn;
	/**
	 * Scratch fields overwritten for each JSON entry in initializeData; afterwards they hold the
	 * values of the last entry.
	 */
	int languageId;
	ImageView back;
	private String language, countryCode, langCode, flag;
	public LanguageAdapter mAdbLanguageAdapter;
	/**
	 * Tap handler for the main list: applies the pick, persists both recent lists and returns
	 * RESULT_OK with an empty Intent.
	 */
	private LanguageAdapter.iSelection allSelectionInterface = new LanguageAdapter.iSelection() {
		@Override
		public void onSelected(int position, LanguageModel model) {
			onSelectedFromAll(position, model);
			saveFromRecentData();
			saveToRecentData();
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}
	};
	public SearchListAdapter mSearchAdapter;
	LanguageParseModel parseModel = new LanguageParseModel();
	/**
	 * Every language from the asset with its recent flag false; it is the tail of the main list
	 * and the whole source of the search adapter.
	 */
	public ArrayList<LanguageModel> mAllDataList = new ArrayList<>();
	/**
	 * True only while changeView runs, so the onQueryTextChange fired by its setQuery("") is
	 * ignored.
	 */
	private boolean mChangeViewCalled = false;
	/**
	 * Backing list of the main adapter, holding recents followed by all languages; the header
	 * decoration keeps a reference to this same object, so it is refilled in place with clear and
	 * addAll rather than replaced.
	 */
	public ArrayList<LanguageModel> mDataList = new ArrayList<>();
	private ArrayList<LanguageModel> mFromRecentDataList = new ArrayList<>();
	/**
	 * Set when a search result is chosen so the query change caused by clearing the search box
	 * does not start a new filter or toggle views.
	 */
	public boolean mSearchSelected = false;
	private SearchView mSearchView = null;
	private ArrayList<LanguageModel> mToRecentDataList = new ArrayList<>();




	/**
	 * Rebuilds the main list for the current direction: reads its stored id (with a fixed default
	 * when none is stored), fills mDataList with that direction's recents then all languages,
	 * passes the id to both adapters, scrolls to the top, clears the search box and shows the main
	 * list.
	 */
	public  void changeView() {

		mChangeViewCalled = true;
		int lang_id;
		if (Constants.mIsFromSelected) {

			// parseInt throws if the stored value is not numeric; onPostExecute catches exceptions
			// from this method.
			lang_id = Integer.parseInt(SharedPref.getInstance(context).getStringPref("from_lang_id", "21"));
			mAdbLanguageAdapter.notifyItemRangeChanged(0, mDataList.size());
			mDataList.clear();
			mDataList.addAll(mFromRecentDataList);

		} else {

			lang_id = Integer.parseInt(SharedPref.getInstance(context).getStringPref("to_lang_id", "26"));
			mAdbLanguageAdapter.notifyItemRangeRemoved(0, mDataList.size());
			mDataList.clear();
			mDataList.addAll(mToRecentDataList);
		}

		// With 2 recents and 100 languages the list has 102 rows; the recents carry the recent
		// flag, so headers fall at rows 0 and 2.
		mDataList.addAll(mAllDataList);
		mAdbLanguageAdapter.addData(mDataList, lang_id);
		mSearchAdapter.setSelectedLanguageId(lang_id);
		mData_rv.smoothScrollToPosition(0);

		// mSearchView stays null until the options menu is created, which can happen after loading
		// ends.
		if (mSearchView != null) {
			mSearchView.setQuery("", false);
			mSearchView.clearFocus();
		}

		if (lvRecords.getVisibility() == View.VISIBLE) {
			lvRecords.setVisibility(View.GONE);
			mData_rv.setVisibility(View.VISIBLE);
		}
		mChangeViewCalled = false;
	}



	/**
	 * Derives headers from the recent flag of the live list: a section starts at row 0 and
	 * wherever the flag differs from the row above, e.g. flags [true, true, false] give sections
	 * at rows 0 and 2.
	 */
	private HeaderItemDecoration.SectionCallback getSectionCallback(final List<LanguageModel> data) {
		return new HeaderItemDecoration.SectionCallback() {
			public CharSequence getSectionHeader(int position) {
				return data.get(position).isRecent() ? "Recently Used" : "All Languages";
			}

			public boolean isSection(int position) {
				return position == 0 || data.get(position).isRecent() != data.get(position - 1).isRecent();
			}
		};
	}

	/**
	 * Runs on the background thread. Parses the "data" array into mAllDataList, then loads both
	 * recent lists from their pref keys and marks each entry recent; a JSONException stops parsing
	 * but keeps the entries already added.
	 */
	public void initializeData() {
		String recentData;
		try {
			JSONArray dataJsonArr = new JSONObject(loadJSONFromAsset()).getJSONArray("data");
			for (int i = 0; i < dataJsonArr.length(); i++) {
				JSONObject jsonObject = dataJsonArr.getJSONObject(i);
				languageId = jsonObject.getInt("id");
				langCode = jsonObject.getString("language_code");
				countryCode = jsonObject.getString("country_code");
				flag = jsonObject.getString("flag");
				language = jsonObject.getString("language");
				mAllDataList.add(new LanguageModel(languageId, langCode, countryCode, flag, language, false));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// An empty string means nothing was stored, and the field keeps its empty initial list.
		recentData = SharedPref.getInstance(this.context).getStringPref("from_recent_data", "");
		if (!TextUtils.isEmpty(recentData)) {
			this.mFromRecentDataList = Constants.fromJSON(recentData, LanguageParseModel.class).getData();
			for (LanguageModel data: this.mFromRecentDataList) {
				data.setRecent(true);
			}
		}
		recentData = SharedPref.getInstance(this.context).getStringPref("to_recent_data", "");
		if (!TextUtils.isEmpty(recentData)) {
			this.mToRecentDataList = Constants.fromJSON(recentData, LanguageParseModel.class).getData();
			for (LanguageModel data: this.mToRecentDataList) {
				data.setRecent(true);
			}
		}
	}

	/**
	 * Must run before startAsyncTask, because onPostExecute uses mAdbLanguageAdapter; the adapter
	 * stays empty until then.
	 */
	private void initializeRecyclerView() {
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this.context, R.drawable.divider);
		this.mData_rv.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
		this.mData_rv.addItemDecoration(itemDecoration);
		this.mData_rv.addItemDecoration(new HeaderItemDecoration(this.getResources().getDimensionPixelSize(R.dimen._50sdp), true, this.getSectionCallback(this.mDataList)));
		this.mAdbLanguageAdapter = new LanguageAdapter(this.context, this.allSelectionInterface);
		this.mData_rv.setAdapter(this.mAdbLanguageAdapter);
	}

	/**
	 * Stores a new LanguageModel filled by copy(data, true) as the current language of the active
	 * direction. If its id is not already in that direction's recents, it goes to the front after
	 * index 2 is dropped when more than two exist: recents [A, B, C] and pick D give [D, A, B],
	 * while picking B leaves the order unchanged. mDataList is then rebuilt.
	 */
	public void onSelectedFromAll(int position, LanguageModel data) {

		LanguageModel selected = new LanguageModel();
		selected.copy(data, true);

		if (Constants.mIsFromSelected) {
			SharedPref.getInstance(this.context).setFromLanguage(String.valueOf(selected.getId()), selected.getLanguageCode(), selected.getCountryCode(), selected.getFlag(), selected.getLanguage());

			boolean isDataAvailable = false;
			for (LanguageModel recent : this.mFromRecentDataList) {
				if (recent.getId() == selected.getId()) {
					isDataAvailable = true;
				}
			}

			if (!isDataAvailable) {
				if (this.mFromRecentDataList.size() > 2) {
					this.mFromRecentDataList.remove(2);
				}
				this.mFromRecentDataList.add(0, selected);
				this.mAdbLanguageAdapter.notifyItemRangeChanged(0, this.mDataList.size());
				this.mDataList.clear();
				this.mDataList.addAll(this.mFromRecentDataList);
				this.mDataList.addAll(this.mAllDataList);
				this.mAdbLanguageAdapter.addData(this.mDataList, selected.getId());
				this.mAdbLanguageAdapter.setSelectedLanguageId(selected.getId());
			}
		} else {
			SharedPref.getInstance(this.context).setToLanguage(String.valueOf(selected.getId()), selected.getLanguageCode(), selected.getCountryCode(), selected.getFlag(), selected.getLanguage());

			boolean isDataAvailable = false;
			for (LanguageModel recent : this.mToRecentDataList) {
				if (recent.getId() == selected.getId()) {
					isDataAvailable = true;
				}
			}

			if (!isDataAvailable) {
				if (this.mToRecentDataList.size() > 2) {
					this.mToRecentDataList.remove(2);
				}
				this.mToRecentDataList.add(0, selected);
				this.mAdbLanguageAdapter.notifyItemRangeChanged(0, this.mDataList.size());
				this.mDataList.clear();
				this.mDataList.addAll(this.mToRecentDataList);
				this.mDataList.addAll(this.mAllDataList);
				this.mAdbLanguageAdapter.addData(this.mDataList, selected.getId());
				this.mAdbLanguageAdapter.setSelectedLanguageId(selected.getId());

			}
		}

		this.mAdbLanguageAdapter.setSelectedLanguageId(selected.getId());
		this.mAdbLanguageAdapter.setSelectedLanguageId(selected.getId());
	}

	/**
	 * Wraps the list in a LanguageParseModel and stores its JSON under the key that initializeData
	 * reads back.
	 */
	public void saveFromRecentData() {

		LanguageParseModel languageParseModel = new LanguageParseModel();
		languageParseModel.setData(this.mFromRecentDataList);
		SharedPref.getInstance(this.context).savePref("from_recent_data", Constants.toJSON(languageParseModel));
	}

	public void saveToRecentData() {

		LanguageParseModel languageParseModel = new LanguageParseModel();
		languageParseModel.setData(this.mToRecentDataList);
		SharedPref.getInstance(this.context).savePref("to_recent_data", Constants.toJSON(languageParseModel));
	}



	@Override
	public int getLayoutId() {
		return R.layout.abc_activity_language_selection;
	}

	/**
	 * No extras are read.
	 */
	@Override
	public void onInitExtras(Bundle bundle) {

	}

	/**
	 * Wires the back arrow to the same save-and-finish path as the system back key, then sets up
	 * the list before loading starts.
	 */
	@Override
	public void onViewReady(Bundle bundle) {


		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});



		initializeRecyclerView();
		startAsyncTask();
	}


	/**
	 * Runs 100 ms later on the main thread, after the asynchronous filter has had time to publish.
	 * It shows search results only when the query is non-empty and the adapter has matches;
	 * otherwise it shows the main list. It does nothing once a search result has been chosen.
	 */
	public void checkFilterResult(final String query) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!mSearchSelected) {
					if(TextUtils.isEmpty(query) || mSearchAdapter.getCount() <= 0) {
						lvRecords.setVisibility(View.GONE);
						mData_rv.setVisibility(View.VISIBLE);
					} else {
						lvRecords.setVisibility(View.VISIBLE);
						mData_rv.setVisibility(View.INVISIBLE);
					}
				}
			}
		}, 100);
	}

	public void exitMethod(){
		saveFromRecentData();
		saveToRecentData();
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}


	/**
	 * Reads languages.json into a UTF-8 string using a buffer sized by available(); both branches
	 * of the "pos" check open the same asset. Returns null on IOException.
	 */
	public String loadJSONFromAsset() {

		String json ;
		try {
			InputStream is = null;
			if (SharedPref.getInstance(context).getIntPref("pos",0) == 0) {

				is = context.getAssets().open("languages.json");

			}else{
				is = context.getAssets().open("languages.json");

			}
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, StandardCharsets.UTF_8);

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;

	}

	/**
	 * Back also returns RESULT_OK after saving both recent lists, leaving the stored language as
	 * it was.
	 */
	@Override
	public void onBackPressed() {
		saveFromRecentData();
		saveToRecentData();
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_search, menu);
		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		mSearchView.setOnQueryTextListener(this);

		return true;
	}
	/**
	 * Runs on every menu preparation: it fetches the SearchView again, restyles its icons and text
	 * colours and registers the listener again.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {

		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

		ImageView searchViewButton = mSearchView.findViewById(R.id.search_button);
		searchViewButton.setImageResource(R.drawable.ic_search);

		searchViewButton = mSearchView.findViewById(R.id.search_close_btn);
		searchViewButton.setImageResource(R.drawable.ic_close_nav);

		SearchView.SearchAutoComplete searchEditText = mSearchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(ContextCompat.getColor(context, R.color.white));
		searchEditText.setHintTextColor(ContextCompat.getColor(context, R.color.off_white));
		searchEditText.setHint(getString(R.string.action_search));

		mSearchView.setOnQueryTextListener(this);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Before loading ends mSearchAdapter is null, so the query is ignored but still reported as
	 * handled. A change caused by changeView or selectedItem returns false and resets
	 * mSearchSelected, so later typing filters again.
	 */
	public boolean onQueryTextChange(String query) {
		if (!this.mChangeViewCalled && !this.mSearchSelected) {
			if (this.mSearchAdapter != null) {
				this.mSearchSelected = false;
				this.mSearchAdapter.getFilter().filter(query);
				this.checkFilterResult(query);
			}
			return true;
		}
		this.mSearchSelected = false;
		return false;
	}

	/**
	 * Returning false leaves submission to the SearchView's default handling.
	 */
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	/**
	 * Sets mSearchSelected before setQuery so the resulting change event is ignored, then applies
	 * the pick through the same path as the main list.
	 */
	public void selectedItem(int position, LanguageModel item) {
		this.mSearchSelected = true;
		this.mSearchView.setQuery("", false);
		this.mSearchView.clearFocus();
		this.lvRecords.setVisibility(View.GONE);
		mData_rv.setVisibility(View.VISIBLE);
		this.onSelectedFromAll(position, item);
		this.mSearchView.clearFocus();
		this.saveFromRecentData();
		this.saveToRecentData();
		setResult(Activity.RESULT_OK, new Intent());
		finish();
	}

	public void startAsyncTask() {
		new AsyncTaskHandler().execute(new String[]{""});
	}

	/**
	 * onPreExecute shows the progress overlay, doInBackground loads data off the main thread, and
	 * onPostExecute fills the adapters on the main thread.
	 */
	private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

		/**
		 * Exceptions are only logged, which leaves the lists empty or partly filled.
		 */
		public  String doInBackground(String... strings) {
			try {
				initializeData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return "";
		}

		public void onPostExecute(String s) {

			// mDataList is still empty here; changeView fills it.
			mAdbLanguageAdapter.addData(mDataList, -1);
			// The search adapter covers only mAllDataList, so recents are not listed twice in the
			// results.
			mSearchAdapter = new SearchListAdapter(context, mAllDataList, LanguageSelectionActivity.this);
			lvRecords.setAdapter(mSearchAdapter);
			try {
				// Exceptions are caught so that the progress overlay is still hidden.
				changeView();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mProgress_rl.setVisibility(View.GONE);
		}

		protected void onPreExecute() {
			super.onPreExecute();
			mProgress_rl.setVisibility(View.VISIBLE);
		}
	}

}
