/*
 * Runs the main translation screen. Text that is typed, pasted or spoken is sent to a Translator,
 * and each result comes back through onGetTranslation, which appends a source record and a
 * translation record to mDataList. setAdapter groups those pairs into RecordItemModel entries in
 * mDataItemList for the expandable list, and saveData writes mDataList to SharedPref as JSON so
 * that checkSavedData can rebuild the list on a later start. The chosen languages live in
 * SharedPref: initializeLanguages copies them into the two LanguageModel fields, and a swap or a
 * new pick rewrites SharedPref first and then reloads. The models created in initializeData must
 * exist before setupScreen calls initializeLanguages.
 */
package garvirel.chat.translator.alllanguage.appdatas.voicetranslator;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.appdatas.adapter.ExpandableAdapter;
import garvirel.chat.translator.alllanguage.appdatas.helper.DividerItemDecoration;
import garvirel.chat.translator.alllanguage.appdatas.helper.TextToSpeechHelper;
import garvirel.chat.translator.alllanguage.appdatas.helper.Translator;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageModel;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageParseModel;
import garvirel.chat.translator.alllanguage.appdatas.model.Record;
import garvirel.chat.translator.alllanguage.appdatas.model.RecordItemModel;
import garvirel.chat.translator.alllanguage.appdatas.model.RecordsParseModel;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SupportedLanguageListener;
import garvirel.chat.translator.alllanguage.appdatas.viewholders.ExpandableChildViewHolder;
import garvirel.chat.translator.alllanguage.appdatas.viewholders.ExpandableHeaderViewHolder;

import butterknife.BindView;

import com.thoughtbot.expandablerecyclerview.LinearLayoutManagerWrapper;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements Translator.TranslateListener, SupportedLanguageListener,
        ExpandableChildViewHolder.iSelection, ExpandableHeaderViewHolder.iSelection {
    /**
     * The group that was expanded last. onGroupExpanded uses it to collapse the earlier group when
     * a different one opens. It is reset to null when the history is cleared or an item is
     * deleted.
     */
    ExpandableGroup selectedGroup = null;
    /**
     * Registered with TextToSpeechHelper in onResume; all three callbacks do nothing here.
     */
    TextToSpeechHelper.iTextToSpeechHelper speechListener = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechComplete(String msg) {
        }

        @Override
        public void onSpeechError(String msg) {
        }

        @Override
        public void onSpeechStart(String msg) {
        }
    };
    /**
     * Label texts for the two language buttons. A stored name containing a parenthesis is cut to
     * its first word, while the models keep the full name.
     */
    String fromLanguageName;
    String toLanguageName;
    @BindView(R.id.fromflag_img)
    ImageView fromLanguage_flag;
    @BindView(R.id.from_lang_layout)
    LinearLayout from_language_layout;
    public ExpandableAdapter mAdbExpandableAdapter;
    @BindView(R.id.rv_data)
    RecyclerView mData_rv;
    /**
     * Holds the source language when mIsToSelected is false and the target language when it is
     * true. It is created in initializeData and filled from SharedPref by initializeLanguages.
     */
    public LanguageModel mFromAdbLanguageModel;
    /**
     * Read from the is_daily preference; it is true when that preference is unset.
     */
    public boolean mIsWordDayOn;
    @BindView(R.id.press_mic_tv)
    TextView mPressMic_tv;
    private ProgressDialog mProgressDialog;
    @BindView(R.id.edtxtv_search)
    EditText mSearch_edtxtv;
    /**
     * Ordered broadcast intent sent in initializeData to ask for the recognizer's supported
     * languages.
     */
    public Intent mSpeechRecognizerIntent;
    @BindView(R.id.from_mic_btn)
    ImageView mTransFromMic_rl;
    @BindView(R.id.trans_from_txtv)
    TextView mTransFrom_tv;
    @BindView(R.id.tomic_btn)
    ImageView mTransToMic_rl;
    @BindView(R.id.trans_to_txtv)
    TextView mTransTo_tv;
    public LanguageModel mToAdbLanguageModel;
    @BindView(R.id.paste_imgbtn)
    ImageView paste_imgBtn;
    ImageView setting;
    @BindView(R.id.toflag_img)
    ImageView toLanguage_flag;
    @BindView(R.id.to_lang_layout)
    LinearLayout to_language_layout;
    @BindView(R.id.language_swap_btn)
    ImageView swap_Languages_Btn;
    @BindView(R.id.translate_btn)
    Button translate_Btn;

    /**
     * Set only by the speak option in onChildOptionClicked, so the Urdu "Coming Soon" toast in
     * speakData appears for a user tap and not for the automatic speech after a translation. The
     * swap button and speakData reset it.
     */
    public boolean isClicked =  false;
    /**
     * One expandable item per translation. The item at index i is backed by the mDataList entries
     * 2i and 2i+1.
     */
    public ArrayList<RecordItemModel> mDataItemList = new ArrayList<>();
    /**
     * A flat list of records in pairs: each even index holds the source text and the next odd
     * index holds its translation. This list is what saveData serialises.
     */
    public ArrayList<Record> mDataList = new ArrayList<>();
    /**
     * Cleared at the start of each getTranslation call.
     */
    public boolean mGetTranslation = false;
    /**
     * Direction of the next translation. When false, text goes from the from-language to the
     * to-language. When true (set by the to-side mic), speech in the to-language is translated
     * back into the from-language.
     */
    public boolean mIsToSelected = false;
    /**
     * When one of these is false, its mic button shows the speech_not_supported message instead of
     * checking the recognizer list.
     */
    public boolean mPromptFromSupported = true;
    public boolean mPromptToSupported = true;
    /**
     * Wrapper that is serialised under saved_translation_data. checkSavedData replaces it with the
     * parsed saved copy.
     */
    private RecordsParseModel mRecordsResponseModel = new RecordsParseModel();
    /**
     * Text to translate. It comes from the search field, the translate button or the first speech
     * result, and onGetTranslation may capitalise it.
     */
    public String mSentence = "";
    /**
     * Set by onGetTranslation so that the next group expansion speaks the new translation once;
     * the expand listener clears it.
     */
    public boolean mSpeakNow = false;
    private TextView titleTextView = null;

    /**
     * Shared entry point for the search action, the translate button and speech results.
     * emptyMessage is shown when mSentence is empty; otherwise a network connection is required
     * before getTranslation runs.
     */
    public void checkAndTranslate(String emptyMessage) {
        if (TextUtils.isEmpty(this.mSentence)) {
            Constants.showToast(this, emptyMessage);
        } else if (Constants.isNetworkConnected(this)) {
            getTranslation();
        } else {
            Constants.showToast(this, "Please connect internet");
        }
    }

    private void checkSavedData() {
        // Cleared first so that an empty preference leaves an empty list rather than stale
        // entries.
        this.mDataList.clear();
        String savedData = SharedPref.getInstance(this).getStringPref("saved_translation_data", "");
        if (!TextUtils.isEmpty(savedData)) {
            this.mRecordsResponseModel = Constants.fromJSON(savedData, RecordsParseModel.class);
            this.mDataList = this.mRecordsResponseModel.getData();
        }
        // The list is built only after the RecyclerView has been laid out once. The listener
        // removes itself first, so setAdapter runs a single time and not on every later layout
        // pass.
        this.mData_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MainActivity.this.mData_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MainActivity.this.setAdapter();
                // With saved records, the prompt is hidden and the list jumps to its newest item,
                // the last index of mDataItemList; with none, the "press mic" prompt is shown
                // instead.
                if (MainActivity.this.mDataList.size() > 0) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.mPressMic_tv.setVisibility(View.GONE);
                            MainActivity.this.mData_rv.setVisibility(View.VISIBLE);
                            MainActivity.this.mData_rv.scrollToPosition(MainActivity.this.mDataItemList.size() - 1);
                        }
                    });
                    return;
                }
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.mPressMic_tv.setVisibility(View.VISIBLE);
                        MainActivity.this.mData_rv.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Shows a blocking progress dialog and starts a Translator, with this activity as its
     * listener. The result arrives in onGetTranslation, which dismisses the dialog.
     */
    public void getTranslation() {
        this.mGetTranslation = false;
        // The progress dialog is built once, made non-cancelable and reused.
        if (this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this);
            this.mProgressDialog.setCancelable(false);
            SpannableString spannableString = new SpannableString("Translating. Please Wait...");
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(1.2f), 0, spannableString.length(), 0);
            this.mProgressDialog.setMessage(spannableString);
        }
        try {
            // A failure to show the dialog is only logged, and the translation still starts.
            this.mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The source and target codes follow mIsToSelected. For example, with from "en", to "fr"
        // and mIsToSelected true, mSentence is translated from "fr" to "en".
        String languageCode = !this.mIsToSelected ? this.mFromAdbLanguageModel.getLanguageCode() : this.mToAdbLanguageModel.getLanguageCode();
        Translator translator = new Translator(this, this);
        translator.getTranslation(this.mSentence, languageCode, !this.mIsToSelected ? this.mToAdbLanguageModel.getLanguageCode() : this.mFromAdbLanguageModel.getLanguageCode());
        // getTranslation above has already handed over the text and the codes; execute receives
        // only a single empty string.
        translator.execute(new String[]{""});
    }

    /**
     * Called after a successful translation, so it both empties the input field and hides the
     * keyboard.
     */
    private void hideKeyboard() {
        this.mSearch_edtxtv.setText("");
        Constants.hideSoftKeyboard(this, this.mSearch_edtxtv);
    }

    /**
     * Copies the stored from and to selections into the two models and updates the labels and
     * flags. Integer.parseInt throws NumberFormatException if a stored id is missing or not
     * numeric.
     */
    private void initializeLanguages() {
        HashMap<String, String> fromLanguage = SharedPref.getInstance(this).getFromLanguage();
        this.mFromAdbLanguageModel.setId(Integer.parseInt(fromLanguage.get("from_lang_id")));
        this.mFromAdbLanguageModel.setLanguageCode(fromLanguage.get("from_lang_code"));
        this.mFromAdbLanguageModel.setCountryCode(fromLanguage.get("from_country_code"));
        this.mFromAdbLanguageModel.setFlag(fromLanguage.get("from_flag"));
        this.fromLanguageName = fromLanguage.get("from_language");
        this.mFromAdbLanguageModel.setLanguage(this.fromLanguageName);
        // Builds the Locale that speech recognition and text-to-speech later read from the model.
        this.mFromAdbLanguageModel.initializeLocale();
        HashMap<String, String> toLanguage = SharedPref.getInstance(this).getToLanguage();
        this.mToAdbLanguageModel.setId(Integer.parseInt(toLanguage.get("to_lang_id")));
        this.mToAdbLanguageModel.setLanguageCode(toLanguage.get("to_lang_code"));
        this.mToAdbLanguageModel.setCountryCode(toLanguage.get("to_country_code"));
        this.mToAdbLanguageModel.setFlag(toLanguage.get("to_flag"));
        this.toLanguageName = toLanguage.get("to_language");
        this.mToAdbLanguageModel.setLanguage(this.toLanguageName);
        this.mToAdbLanguageModel.initializeLocale();
        // For example, "Chinese (Simplified)" becomes "Chinese" on the label only.
        if (this.fromLanguageName.contains("(")) {
            this.fromLanguageName = this.fromLanguageName.split(" ")[0];
        }
        if (this.toLanguageName.contains("(")) {
            this.toLanguageName = this.toLanguageName.split(" ")[0];
        }
        this.mTransFrom_tv.setText(this.fromLanguageName);
        this.mTransTo_tv.setText(this.toLanguageName);
        // The flag image is looked up by drawable name. getIdentifier returns 0 when no drawable
        // has that name.
        this.toLanguage_flag.setImageResource(getResources().getIdentifier("drawable/" + toLanguage.get("to_flag"), null, getPackageName()));
        this.fromLanguage_flag.setImageResource(getResources().getIdentifier("drawable/" + fromLanguage.get("from_flag"), null, getPackageName()));
        // A recent-language list is seeded with the current language as its single entry only
        // while it is still empty; an existing list is left unchanged.
        String fromRecentData = SharedPref.getInstance(this).getStringPref("from_recent_data", "");
        String toRecentData = SharedPref.getInstance(this).getStringPref("to_recent_data", "");
        if (TextUtils.isEmpty(fromRecentData)) {
            ArrayList<LanguageModel> fromRecent = new ArrayList<>();
            fromRecent.add(this.mFromAdbLanguageModel);
            LanguageParseModel languageParseModel = new LanguageParseModel();
            languageParseModel.setData(fromRecent);
            SharedPref.getInstance(this).savePref("from_recent_data", Constants.toJSON(languageParseModel));
        }
        if (TextUtils.isEmpty(toRecentData)) {
            ArrayList<LanguageModel> toRecent = new ArrayList<>();
            toRecent.add(this.mToAdbLanguageModel);
            LanguageParseModel languageParseModel2 = new LanguageParseModel();
            languageParseModel2.setData(toRecent);
            SharedPref.getInstance(this).savePref("to_recent_data", Constants.toJSON(languageParseModel2));
        }
    }

    /**
     * The record is spoken only after the engine reports that it is initialised. With a null
     * record, this only warms up the engine, and initialisation errors are ignored.
     */
    private void initializeTts(final Record record) {
        TextToSpeechHelper.getInstance().initializeTts(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitializationError() {
            }

            @Override
            public void onInitialized() {
                if (record != null) {
                    MainActivity.this.speakData(record);
                }
            }
        });
    }

    private void initializeViews() {
        // This layout manager replaces the one set in initializeData.
        this.mData_rv.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        RecyclerView.ItemAnimator itemAnimator = this.mData_rv.getItemAnimator();
        // Turning off change animations means an item updated in place is rebound without the
        // default cross-fade.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        this.mData_rv.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        this.from_language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shared static flag records which side is being picked before the selection
                // screen opens. onActivityResult reloads the languages under
                // REQ_CODE_SELECT_LANGUAGES.
                Constants.mIsFromSelected = true;
                openActivityForResult(Constants.REQ_CODE_SELECT_LANGUAGES, LanguageSelectionActivity.class);
            }
        });
        this.to_language_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Constants.mIsFromSelected = false;
                openActivityForResult(Constants.REQ_CODE_SELECT_LANGUAGES, LanguageSelectionActivity.class);
            }
        });
        this.setting = findViewById(R.id.setting);
        this.setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                // Confirming blanks the saved JSON and then empties the lists on screen;
                // cancelling only closes the dialog.
                builder.setMessage("Are you sure to clear translated history?").setCancelable(false).setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        SharedPref.getInstance(MainActivity.this).savePref("saved_translation_data", "");
                        MainActivity.this.clearTranslateHistory();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });
        this.swap_Languages_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press rotates the icon a further 180 degrees about its Y axis, and then the
                // stored languages are exchanged.
                isClicked = false;
                MainActivity.this.swap_Languages_Btn.animate().rotationYBy(180.0f);
                MainActivity.this.swapLangugesSettings();
            }
        });
        this.mTransToMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                if (MainActivity.this.mPromptToSupported) {
                    MainActivity.this.mIsToSelected = true;
                    // Locale.toString gives a form such as "en_US", which becomes "en-US" to match
                    // the tags in Constants.mSupportedLanguages. The tags "zh-tw" and "zh-cn" are
                    // accepted even when they are absent from that list.
                    String languageTag = String.valueOf(MainActivity.this.mToAdbLanguageModel.getLocale()).replace("_", "-");
                    boolean isSupported = Constants.mSupportedLanguages.contains(languageTag);
                    if (languageTag.equalsIgnoreCase("zh-tw") || languageTag.equalsIgnoreCase("zh-cn") || isSupported) {
                        MainActivity.this.promptSpeechInput();
                        return;
                    }
                    message = "Speak to text not supported for " + MainActivity.this.mToAdbLanguageModel.getLanguage();
                } else {
                    message = getString(R.string.speech_not_supported, MainActivity.this.mToAdbLanguageModel.getLanguage());
                }
                Constants.showToast(MainActivity.this, message);
            }
        });

        this.mTransFromMic_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                if (MainActivity.this.mPromptFromSupported) {
                    MainActivity.this.mIsToSelected = false;
                    // Same check as the to-side mic, but recognition runs in the from-language
                    // because mIsToSelected is false.
                    String languageTag = String.valueOf(MainActivity.this.mFromAdbLanguageModel.getLocale()).replace("_", "-");
                    boolean isSupported = Constants.mSupportedLanguages.contains(languageTag);
                    if (languageTag.equalsIgnoreCase("zh-tw") || languageTag.equalsIgnoreCase("zh-cn") || isSupported) {
                        MainActivity.this.promptSpeechInput();
                        return;
                    }
                    message = "Speak to text not Supported for " + MainActivity.this.mFromAdbLanguageModel.getLanguage();
                } else {
                    message = getString(R.string.speech_not_supported, MainActivity.this.mFromAdbLanguageModel.getLanguage());
                }
                Constants.showToast(MainActivity.this, message);
            }
        });

        this.mSearch_edtxtv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions are left to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                MainActivity.this.mIsToSelected = false;
                // The text is trimmed here, while the translate button passes the field's text
                // untrimmed.
                MainActivity.this.mSentence = textView.getText().toString().trim();
                MainActivity.this.checkAndTranslate("Please write word/sentence to alllanguage!");
                return true;
            }
        });
        this.translate_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.mSentence = String.valueOf(MainActivity.this.mSearch_edtxtv.getText());
                MainActivity.this.mIsToSelected = false;
                MainActivity.this.checkAndTranslate("Please write word/sentence to alllanguage!");
            }
        });
        this.paste_imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A null or empty clipboard gives the same toast. Otherwise the text only
                    // replaces the field content, and no translation starts.
                    String clipboardText = Constants.getClipboardText(MainActivity.this);
                    if (clipboardText == null) {
                        Constants.showToast(MainActivity.this, "Noting to paste here");
                    } else if (!clipboardText.equalsIgnoreCase("")) {
                        MainActivity.this.mSearch_edtxtv.setText(clipboardText);
                    } else {
                        Constants.showToast(MainActivity.this, "Noting to paste here");
                    }
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens settings; the result is handled under REQ_CODE_SETTINGS in onActivityResult.
     */
    public void onClickSettings(View view) {
        openActivityForResult(Constants.REQ_CODE_SETTINGS, SettingsActivity.class);
    }

    /**
     * Empties both lists, removes KEY_TRANSLATION from the "SharedPref" preferences file, shows
     * the prompt and refreshes the adapter. The dialog caller has already blanked
     * saved_translation_data.
     */
    public void clearTranslateHistory() {
        this.mDataList.clear();
        this.mDataItemList.clear();
        this.selectedGroup = null;
        getSharedPreferences("SharedPref", MODE_PRIVATE).edit().remove("KEY_TRANSLATION").apply();
        this.mPressMic_tv.setVisibility(View.VISIBLE);
        this.mData_rv.setVisibility(View.GONE);
        this.mAdbExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Requires a network connection. The recognizer uses the to-language or the from-language
     * locale according to mIsToSelected. Results return to onActivityResult under
     * REQ_CODE_SPEECH_INPUT, and a device without a recognizer gets a toast instead.
     */
    public void promptSpeechInput() {
        if (!Constants.isNetworkConnected(this)) {
            Constants.showToast(this, getString(R.string.internet_required));
            return;
        }
        Locale locale = (this.mIsToSelected ? this.mToAdbLanguageModel : this.mFromAdbLanguageModel).getLocale();
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", locale.toString());
        intent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, Constants.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException unused) {
            Constants.showToast(this, getString(R.string.speech_not_supported_simple));
        }
    }

    private void saveData() {
        // Records are stored only while is_keep_history is true, its default when unset. When it
        // is off, new items still appear on screen but are not stored.
        if (SharedPref.getInstance(this).getBooleanPref("is_keep_history", true)) {
            this.mRecordsResponseModel.setData(this.mDataList);
            SharedPref.getInstance(this).savePref("saved_translation_data", Constants.toJSON(this.mRecordsResponseModel));
        }
    }

    /**
     * Works in two modes. With mDataItemList empty, it builds one item from each pair in
     * mDataList; otherwise it appends one item built from the last two records. It also creates
     * the adapter on first use.
     */
    public void setAdapter() {
        if (this.mDataItemList.size() <= 0) {
            // This loop requires mDataList to hold an even number of records, because it reads
            // get(i + 1) for every even i. For example, 6 records give items from (0,1), (2,3) and
            // (4,5).
            for (int i = 0; i < this.mDataList.size(); i += 2) {
                Record fromRecord = this.mDataList.get(i);
                Record toRecord = this.mDataList.get(i + 1);
                ArrayList<Record> children = new ArrayList<>();
                children.add(toRecord);
                // Items built here take the source language name as their title, while items
                // appended below get an empty title.
                RecordItemModel recordItemModel = new RecordItemModel(fromRecord.getAdbLanguageModel().getLanguage(), fromRecord, toRecord, children);
                this.mDataItemList.add(recordItemModel);
            }
        } else {
            // This path follows onGetTranslation, which has just added the newest pair. For
            // example, with 8 records, entries 6 and 7 form the new item.
            Record fromRecord = this.mDataList.get(this.mDataList.size() - 2);
            Record toRecord = this.mDataList.get(this.mDataList.size() - 1);
            ArrayList<Record> children = new ArrayList<>();
            children.add(toRecord);
            this.mDataItemList.add(new RecordItemModel("", fromRecord, toRecord, children));
        }
        // The adapter is created once and gets the child and header listeners. Later calls pass
        // the grown list through addData instead.
        if (this.mAdbExpandableAdapter == null) {
            this.mAdbExpandableAdapter = new ExpandableAdapter(this, this.mDataItemList);
            this.mAdbExpandableAdapter.setListeners(this, this);
            this.mData_rv.setAdapter(this.mAdbExpandableAdapter);
            this.mAdbExpandableAdapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
                @Override
                public void onGroupCollapsed(ExpandableGroup expandableGroup) {
                    TextToSpeechHelper.getInstance().stopSpeech();
                }

                @Override
                public void onGroupExpanded(ExpandableGroup expandableGroup) {
                    // Collapses the previously selected group when a different group opens and
                    // that group is still expanded. The group that opened then becomes the
                    // selected one.
                    if (!(MainActivity.this.selectedGroup == null || MainActivity.this.selectedGroup == expandableGroup || !MainActivity.this.mAdbExpandableAdapter.isGroupExpanded(MainActivity.this.selectedGroup))) {
                        try {
                            MainActivity.this.mAdbExpandableAdapter.toggleGroup(MainActivity.this.selectedGroup);
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    MainActivity.this.selectedGroup = expandableGroup;
                    // Clearing the flag before speaking limits the automatic speech to once per
                    // translation.
                    if (MainActivity.this.mSpeakNow) {
                        MainActivity.this.mSpeakNow = false;
                        Record toRecord = ((RecordItemModel) expandableGroup).getToRecord();
                        if (toRecord != null) {
                            MainActivity.this.speakData(toRecord);
                        }
                    }
                }
            });
            if (this.mDataItemList.size() > 0) {
                // The scroll to the last item is posted 300 ms later rather than run at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.mData_rv.smoothScrollToPosition(MainActivity.this.mDataItemList.size() - 1);
                    }
                }, 300);
                return;
            }
            return;
        }
        this.mAdbExpandableAdapter.addData(this.mDataItemList);
        if (this.mDataItemList.size() > 0) {
            // Toggles the newest group. When it expands, the listener above runs and, with
            // mSpeakNow set, speaks the translation.
            this.mAdbExpandableAdapter.toggleGroup(this.mDataItemList.size() - 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.mData_rv.smoothScrollToPosition(MainActivity.this.mDataItemList.size() - 1);
                }
            }, 300);
        }
    }

    /**
     * Urdu records are never spoken; they show "Coming Soon" only after a speak tap. Other records
     * stop any current speech and are then spoken right away, or after the engine is initialised
     * if it is not yet ready.
     */
    public void speakData(Record record) {
        if (!record.getAdbLanguageModel().getLanguage().equalsIgnoreCase("Urdu")){
            TextToSpeechHelper.getInstance().stopSpeech();
            if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
                try {
                    initializeTts(record);
                } catch (Exception e) {
                    Log.i("error : ", e.toString());
                }
            } else {
                // The record's own locale is applied before speaking, so each record is read out
                // in its own language.
                TextToSpeechHelper.getInstance().setLocale(record.getAdbLanguageModel().getLocale(), true, false);
                TextToSpeechHelper.getInstance().speakData(record.getSentence());
            }
        }else {
            if (isClicked){
                Constants.showToast(MainActivity.this, "Coming Soon");
                isClicked = false;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.abc_content_main;
    }

    //**************************************** Main Functions *****************************************
    @Override
    public void initializeData(Bundle bundle) {
        this.mData_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.mFromAdbLanguageModel = new LanguageModel();
        this.mToAdbLanguageModel = new LanguageModel();
        // This ordered broadcast asks the speech recognizer for its supported languages. The
        // answer arrives in LanguageDetailsChecker's result extras.
        this.mSpeechRecognizerIntent = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
        // The broadcast is limited to the package set here, so only that package's receivers get
        // it.
        this.mSpeechRecognizerIntent.setPackage("com.google.android.googlequicksearchbox");
        // Starts with RESULT_OK and no extras. LanguageDetailsChecker is the final receiver and
        // reads whatever result extras the earlier receivers set.
        sendOrderedBroadcast(this.mSpeechRecognizerIntent, null, new LanguageDetailsChecker(), null, RESULT_OK, null, null);

    }

    @Override
    public void setupScreen(Bundle bundle) {
        // A marquee scrolls only while the view is single-line and selected, so focus and
        // selection are requested here; a repeat limit of -1 makes it repeat forever.
        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setFocusable(true);
        titleTextView.setFocusableInTouchMode(true);
        titleTextView.requestFocus();
        titleTextView.setSingleLine(true);
        titleTextView.setSelected(true);
        titleTextView.setMarqueeRepeatLimit(-1);

        this.mIsWordDayOn = SharedPref.getInstance(this).getBooleanPref("is_daily", true);
        // The daily alarm is scheduled once, and the is_alarms_set flag stops it from being
        // scheduled again on later starts.
        if (!SharedPref.getInstance(this).getBooleanPref("is_alarms_set", false)) {
            Constants.setDailyAlarm(this);
            SharedPref.getInstance(this).savePref("is_alarms_set", true);
        }
        // The views and their listeners are set first. checkSavedData then waits for the first
        // layout, the languages are loaded, and text-to-speech is warmed up with no record to
        // speak.
        initializeViews();
        checkSavedData();
        initializeLanguages();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(null);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //**************************************** Methods Listeners *****************************************
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The settings screen returns IS_CLEARED when it has cleared the history.
        if (requestCode != Constants.REQ_CODE_SPEECH_INPUT) {
            // Only the speech, language-selection and settings request codes are handled; any
            // other code returns at once.
            if (requestCode != Constants.REQ_CODE_SELECT_LANGUAGES) {
                if (requestCode != Constants.REQ_CODE_SETTINGS) {
                    return;
                }
                // The lists are emptied and the prompt is shown again when the settings result
                // carries IS_CLEARED.
                if (resultCode == RESULT_OK && intent.getBooleanExtra("IS_CLEARED", false)) {
                    this.mDataList.clear();
                    this.mDataItemList.clear();
                    this.selectedGroup = null;
                    getSharedPreferences("SharedPref", MODE_PRIVATE).edit().remove("KEY_TRANSLATION").apply();
                    this.mPressMic_tv.setVisibility(View.VISIBLE);
                    this.mData_rv.setVisibility(View.GONE);
                }
            } else if (resultCode != RESULT_OK || intent == null) {
                Constants.showToast(this, getString(R.string.general_error));
            } else {
                // The selection screen has already written the new language to SharedPref, so
                // reloading is enough here.
                initializeLanguages();
            }
        } else if (resultCode != RESULT_OK || intent == null) {
            Constants.showToast(this, getString(R.string.speech_error));
        } else {
            // The first recognizer result is taken as the sentence; mIsToSelected was already set
            // by the mic button that was pressed.
            this.mSentence = intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0);
            checkAndTranslate(getString(R.string.speech_error));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens Home_Activity and finishes this screen instead of only closing it.
        Intent intent = new Intent(MainActivity.this, Home_Activity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onChildOptionClicked(int option, int position, Record record) {
        if (option != 1) {
            if (option != 2) {
                if (option != 3) {
                    if (option == 4) {
                        share("", record.getSentence());
                    }
                } else {
                    Constants.copyText(this, record.getAdbLanguageModel().getLanguageCode(), record.getSentence());
                }
            } else {
                try {
                    // The open group is collapsed before the item is removed.
                    if (this.selectedGroup != null) {
                        this.mAdbExpandableAdapter.toggleGroup(this.selectedGroup);
                    }
                    // Each item is backed by a from/to record pair in mDataList
                    this.mDataItemList.remove(position);
                    // Each item at index position is backed by mDataList entries 2*position and
                    // 2*position+1. The higher index is removed first so the lower one still points
                    // at the same record; for position 2, entries 5 and then 4 are removed.
                    this.mDataList.remove(2 * position + 1);
                    this.mDataList.remove(2 * position);
                    if (this.mDataList.size() <= 0) {
                        this.mPressMic_tv.setVisibility(View.VISIBLE);
                        this.mData_rv.setVisibility(View.GONE);
                    }
                    // The shortened list is handed to the adapter again, and the remaining records
                    // are then stored.
                    this.mAdbExpandableAdapter.addData(this.mDataItemList);
                    this.selectedGroup = null;
                    saveData();
                } catch (Exception e) {
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Marks this as a user tap, so an Urdu record shows the "Coming Soon" toast in
            // speakData.
            isClicked = true;
            if (isClicked){
                this.speakData(record);
            }
        }
    }

    /**
     * Sends plain text through the system chooser; the delete option's caller passes an empty
     * subject.
     */
    public void share(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onDestroy() {
        // The speech engine is a shared singleton and is shut down with this screen; speakData
        // initializes it again when needed. A translation still running leaves no dialog behind.
        TextToSpeechHelper.getInstance().shutDownTts();
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onGetSupportedLanguages(List<String> list) {

    }

    @Override
    public void onGetTranslation(String sentence) {
        try {
            if (this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            }
            if (TextUtils.isEmpty(sentence)) {
                Constants.showToast(this, "No translation found!");
                return;
            }
            Record sourceRecord;
            Record translationRecord;
            // When mIsToSelected is true, mSentence is in the to-language and the result is in the
            // from-language, so the English capitalisation checks swap sides. Both strings are
            // non-empty here, because checkAndTranslate rejected an empty mSentence and an empty
            // result returned above.
            if (this.mIsToSelected) {
                if (this.mFromAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                    // The first character is upper-cased: "hello" becomes "H" + "ello".
                    sentence = sentence.toUpperCase().charAt(0) + sentence.substring(1);
                }
                if (this.mToAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                    this.mSentence = this.mSentence.toUpperCase().charAt(0) + this.mSentence.substring(1);
                }
                // Each record carries the model of the language its own text is in.
                sourceRecord = new Record(this.mSentence, this.mToAdbLanguageModel);
                translationRecord = new Record(sentence, this.mFromAdbLanguageModel);
            } else {
                if (this.mFromAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                    this.mSentence = this.mSentence.toUpperCase().charAt(0) + this.mSentence.substring(1);
                }
                if (this.mToAdbLanguageModel.getLanguageCode().equalsIgnoreCase("en")) {
                    sentence = sentence.toUpperCase().charAt(0) + sentence.substring(1);
                }
                sourceRecord = new Record(this.mSentence, this.mFromAdbLanguageModel);
                translationRecord = new Record(sentence, this.mToAdbLanguageModel);
            }
            hideKeyboard();
            // Set before setAdapter, because setAdapter expands the newest group and the expand
            // listener speaks only while this flag is true.
            this.mSpeakNow = true;
            // The source record is added before its translation, which keeps each source at an
            // even index as setAdapter and the delete option require.
            this.mDataList.add(sourceRecord);
            this.mDataList.add(translationRecord);
            setAdapter();
            this.mData_rv.smoothScrollToPosition(this.mDataList.size() - 1);
            this.mPressMic_tv.setVisibility(View.GONE);
            this.mData_rv.setVisibility(View.VISIBLE);
            saveData();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHeaderOptionClicked(int i, Record record) {
        this.mSearch_edtxtv.setText("");
        this.mSearch_edtxtv.setText(record.getSentence());
    }

    @Override
    public void onPause() {
        super.onPause();
        TextToSpeechHelper.getInstance().stopSpeech();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        try {
            super.onRestoreInstanceState(bundle);
            if (bundle != null && this.mAdbExpandableAdapter != null) {
                this.mAdbExpandableAdapter.onRestoreInstanceState(bundle);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again on every resume, so it is in place after returning from
        // other screens.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, this.speechListener);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null && this.mAdbExpandableAdapter != null) {
            this.mAdbExpandableAdapter.onSaveInstanceState(bundle);
        }
    }

    //**************************************** Other Functions *****************************************
    public void swapLangugesSettings() {
        HashMap<String, String> fromLanguage = SharedPref.getInstance(this).getFromLanguage();
        String fromLangId = fromLanguage.get("from_lang_id");
        String fromLangCode = fromLanguage.get("from_lang_code");
        String fromCountryCode = fromLanguage.get("from_country_code");
        String fromFlag = fromLanguage.get("from_flag");
        String fromLang = fromLanguage.get("from_language");
        HashMap<String, String> toLanguage = SharedPref.getInstance(this).getToLanguage();
        String toLangId = toLanguage.get("to_lang_id");
        String toLangCode = toLanguage.get("to_lang_code");
        String toCountryCode = toLanguage.get("to_country_code");
        String toFlag = toLanguage.get("to_flag");
        String toLang = toLanguage.get("to_language");
        SharedPref.getInstance(this).setToLanguage(fromLangId, fromLangCode, fromCountryCode, fromFlag, fromLang);
        SharedPref.getInstance(this).setFromLanguage(toLangId, toLangCode, toCountryCode, toFlag, toLang);
        initializeLanguages();
    }

    /**
     * Result receiver for the ordered broadcast sent in initializeData. It logs the recognizer's
     * language preference and takes its supported-language list.
     */
    public class LanguageDetailsChecker extends BroadcastReceiver {
        private String languagePreference;

        public LanguageDetailsChecker() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle resultExtras = getResultExtras(true);
            if (resultExtras.containsKey("android.speech.extra.LANGUAGE_PREFERENCE")) {
                this.languagePreference = resultExtras.getString("android.speech.extra.LANGUAGE_PREFERENCE");
                Log.e("supportedLanguages", this.languagePreference);
            }
            // The list is taken only while Constants.mSupportedLanguages is still empty, so once
            // filled it is not replaced by a later answer.
            if (resultExtras.containsKey("android.speech.extra.SUPPORTED_LANGUAGES") && Constants.mSupportedLanguages.size() == 0) {
                Constants.mSupportedLanguages = resultExtras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES");
            }
        }
    }
}
