/*
 * Translates text between two languages chosen in spinners whose entries come from a list loaded
 * by LanguagesMapper. The chosen positions are saved through Utility under "source_pref_index" and
 * "dest_pref_index" and restored at start, falling back to the position of "English". The spinner
 * listeners and swapLangs keep inputLangCode and outputLangCode current, and the translate button
 * reads them to run a Translator behind a progress dialog. The result returns through
 * onGetTranslation into the destination field. onTap also handles the copy, share, clear and
 * speech buttons, and speech uses a TextToSpeech engine created on first use.
 */
package garvirel.chat.translator.alllanguage.appdatas.Transalate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.appdatas.helper.Translator;
import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesMapper;
import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesModel;

import com.pesonal.adsdk.AppManage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class TranslateActivity extends AppCompatActivity implements Utility.ResponseListener, TextToSpeech.OnInitListener, Translator.TranslateListener {

    /**
     * Static, so it is shared by every instance. initDataMembers resets it to 0, each result
     * increments it, and only its parity is ever checked.
     */
    public static int counter;
    static {
        // Placed in a static initializer so the setting is in effect before any instance inflates
        // its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public AppCompatSpinner spinnerSource;
    public AppCompatSpinner spinnerDest;
    public CircleImageView imgSpinnerSource;
    public CircleImageView imgSpinnerDest;
    public AppCompatEditText editTextSource;
    public AppCompatEditText editTextDest;
    private List<String> languages;
    public CircleImageView imgEditTextSource;
    public CircleImageView imgEditTextDest;
    public List<LanguagesModel> adbLanguagesList;
    public Utility adbUtility;
    /**
     * These hold language codes, not spinner positions. They are read when a translation or speech
     * request is made.
     */
    public String inputLangCode;
    public String outputLangCode;

    private ImageView back;
    private ImageView btnSwapLangs;
    private String currentString = "";
    private ArrayAdapter<String> adapter;
    private final Handler handler = new Handler();
    private TextToSpeech tts;
    private ProgressDialog mProgressDialog;

    /**
     * Holds the destination code that was active when the last result arrived. translateText
     * compares it with the current one to see whether the language changed.
     */
    public String previousOutputCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.new_activitytranslate);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppManage.getInstance(this).show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1, "");
        // Data comes first because setupAdapters needs languages. Views come before the adapters
        // and listeners, which use the spinner fields.
        initDataMembers();
        initViews();
        setupAdapters();
        setupSpinnerListeners();
    }

    private void initViews() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        spinnerSource = findViewById(R.id.spinner_source);
        spinnerDest = findViewById(R.id.spinner_dest);
        imgSpinnerSource = findViewById(R.id.img_source);
        imgSpinnerDest = findViewById(R.id.img_dest);
        imgEditTextSource = findViewById(R.id.img_inner_source);
        imgEditTextDest = findViewById(R.id.img_inner_dest);
        btnSwapLangs = findViewById(R.id.btn_swap);
        editTextSource = findViewById(R.id.edit_text_source);
        editTextDest = findViewById(R.id.edit_text_dest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Home_Activity.class));
        finish();
    }

    private void initDataMembers() {
        counter=0;
        adbUtility = new Utility(this, this);
        LanguagesMapper languagesHelper = new LanguagesMapper(this);
        adbLanguagesList = languagesHelper.loadAndParseLanguages();
        languages = LanguagesExtension.Companion.getStringsArray(adbLanguagesList);
        // When no index is saved, the list must contain "English". Otherwise indexOf returns -1
        // and get(-1) throws.
        inputLangCode = adbLanguagesList.get(adbUtility.getPref("source_pref_index", languages.indexOf("English"))).getLanguagecode();
        outputLangCode = adbLanguagesList.get(adbUtility.getPref("dest_pref_index", languages.indexOf("English"))).getLanguagecode();
    }

    private void setupAdapters() {
        adapter = new ArrayAdapter(this, R.layout.abc_spinner_item_selected, languages);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSource.setAdapter(adapter);
        spinnerDest.setAdapter(adapter);
        // Uses the same stored index and default as initDataMembers, so the selected spinner entry
        // and inputLangCode start out matching.
        spinnerSource.setSelection(adbUtility.getPref("source_pref_index", languages.indexOf("English")));
        spinnerDest.setSelection(adbUtility.getPref("dest_pref_index", languages.indexOf("English")));
    }

    private void setupSpinnerListeners() {
        spinnerSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Constants.flags is indexed by the same position as adbLanguagesList, so the two
                // must have the same order and at least as many entries.
                imgSpinnerSource.setImageResource(Constants.flags[pos]);
                imgEditTextSource.setImageResource(Constants.flags[pos]);
                inputLangCode = adbLanguagesList.get(pos).getLanguagecode();
                // A new source language clears both fields, since any earlier result no longer
                // matches.
                editTextSource.setText(null);
                editTextDest.setText(null);
                adbUtility.putPref("source_pref_index", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinnerDest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                imgSpinnerDest.setImageResource(Constants.flags[pos]);
                imgEditTextDest.setImageResource(Constants.flags[pos]);
                // The old code is saved before it is overwritten. Only the destination text is
                // cleared, and the source text is kept for retranslation.
                previousOutputCode = outputLangCode;
                outputLangCode = adbLanguagesList.get(pos).getLanguagecode();
                editTextDest.setText(null);
                adbUtility.putPref("dest_pref_index", pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Tapping a flag opens that spinner's drop-down.
        imgSpinnerSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerSource.performClick();
            }
        });
        imgSpinnerDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spinnerDest.performClick();
            }
        });
    }

    /**
     * Swaps positions, flag drawables and codes together. If the source is at 3 and the
     * destination at 7, they become 7 and 3, and when the listeners react to the new positions
     * they derive the same swapped codes from adbLanguagesList.
     */
    public void swapLangs(View view) {
        int temp = spinnerSource.getSelectedItemPosition();
        spinnerSource.setSelection(spinnerDest.getSelectedItemPosition());
        spinnerDest.setSelection(temp);

        // Both drawables are captured before any view is reassigned, otherwise the second
        // assignment would copy the image just set.
        Drawable tempImage = imgSpinnerSource.getDrawable();
        Drawable tempImageEdit = imgSpinnerDest.getDrawable();
        imgSpinnerSource.setImageDrawable(tempImageEdit);
        imgSpinnerDest.setImageDrawable(tempImage);
        imgEditTextSource.setImageDrawable(tempImageEdit);
        imgEditTextDest.setImageDrawable(tempImage);
        String tempLang = this.inputLangCode;
        this.inputLangCode = this.outputLangCode;
        this.outputLangCode = tempLang;
    }

    public void getTranslation() {
        // The dialog is built once and reused. It is not cancelable, so it stays up until
        // onGetTranslation or onDestroy dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            SpannableString message = new SpannableString("Translating. Please Wait...");
            message.setSpan(new ForegroundColorSpan(Color.BLACK), 0, message.length(), 0);
            message.setSpan(new RelativeSizeSpan(1.2f), 0, message.length(), 0);
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.show();
        // A new Translator is built for each request. The text and both codes are read at this
        // moment, so a spinner change after the tap does not affect the request already sent.
        // Results come back through onGetTranslation because this activity is passed as the
        // listener.
        Translator translate = new Translator(this, this);
        translate.getTranslation(editTextSource.getText().toString(), inputLangCode, outputLangCode);
        translate.execute("");
    }

    /**
     * The copy, share and speak buttons act only on a non-empty field. Clearing the source empties
     * both fields, while clearing the destination empties only the destination.
     */
    public void onTap(View view) {
        switch (view.getId()) {
            case R.id.btn_translate:
                getTranslation();
                break;
            case R.id.btn_copy_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString()))
                    copyText(editTextSource.getText().toString());
                break;
            case R.id.btn_copy_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString()))
                    copyText(editTextDest.getText().toString());
                break;
            case R.id.btn_delete_translate:
                editTextDest.setText(null);
                editTextSource.setText(null);
                break;
            case R.id.btn_delete_translate_dest:
                editTextDest.setText(null);
                break;
            case R.id.btn_share_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString()))
                    adbUtility.shareText(editTextSource.getText().toString());
                break;
            case R.id.btn_share_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString()))
                    adbUtility.shareText(editTextDest.getText().toString());
                break;
            case R.id.btn_speak_translate:
                if (!TextUtils.isEmpty(editTextSource.getText().toString()))
                    speakText(inputLangCode, editTextSource.getText().toString());
                break;
            case R.id.btn_speak_translate_dest:
                if (!TextUtils.isEmpty(editTextDest.getText().toString()))
                    speakText(outputLangCode, editTextDest.getText().toString());
                break;
        }
    }
    /**
     * Replaces the clipboard's primary clip with a plain-text clip labelled "Copied Text", then
     * confirms with a toast.
     */
    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(this, "Text copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a request through adbUtility only when the input is non-empty and at least one holds:
     * the trimmed input differs from currentString, the destination language changed since the
     * last result, or the destination field is empty. The keyboard is hidden first, and the reply
     * arrives in onSuccess.
     */
    private void translateText() {
        if (!TextUtils.isEmpty(editTextSource.getText())) { //if the input text is not empty
            if (!editTextSource.getText().toString().trim().equals(currentString) || //only if the input string is different and/or
                    !previousOutputCode.equals(outputLangCode) || //the output language is changed and/or
                    TextUtils.isEmpty(editTextDest.getText().toString())) { //the destination text is empty
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editTextSource.getWindowToken(), 0);
                currentString = editTextSource.getText().toString();
                adbUtility.translateText(editTextSource.getText().toString(), inputLangCode, outputLangCode);
            }
        }
    }

    /**
     * The engine is created once with the application context and then reused. Because both fields
     * share it, the language is set again on every call.
     */
    public void speakText(String languageCode, String text) {
        if (tts == null)
            tts = new TextToSpeech(getApplicationContext(), this);

        // Locale.forLanguageTag exists only from API 21. On older devices the engine keeps
        // whatever language it last had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.setLanguage(Locale.forLanguageTag(languageCode));

        // QUEUE_ADD places this text after anything already being spoken instead of interrupting
        // it.
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public void onSuccess(String response) {
        // Clearing before appending replaces any earlier result instead of adding to it.
        editTextDest.setText(null);
        editTextDest.append(response);
        counter++;
        // The parity test selects the 1st, 3rd, 5th result and so on, and each of those posts to
        // the handler with a one-second delay.
        if (counter%2>0){
            Runnable runnable= new Runnable() {
                @Override
                public void run() {

                }
            };
            handler.postDelayed(runnable, 1000);
        }
        // Recording the code lets translateText skip a repeat request for the same text and
        // language.
        previousOutputCode = outputLangCode;
    }

    @Override
    public void onInit(int status) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.drawable.ic_back)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetTranslation(String response) {
        // mProgressDialog is non-null here because getTranslation creates and shows it before
        // starting the Translator that calls back.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        editTextDest.setText(null);
        editTextDest.append(response);

        counter++;

        if (counter%2>0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000);
        }
        // Keeps previousOutputCode in step with the language of the text now shown.
        previousOutputCode = outputLangCode;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onDestroy() {
        // A translation still running when the screen goes leaves no dialog behind, and the speech
        // engine lets its service go.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (tts != null)
            tts.shutdown();
        super.onDestroy();
    }
}
