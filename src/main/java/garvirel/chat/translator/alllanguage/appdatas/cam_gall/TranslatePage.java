/*
 * A full-screen translation screen where the user types or dictates text, picks source and target
 * languages, and sends the text for translation. Buttons speak, copy, share or clear either the
 * input or the output. onCreate binds views through init and starts the speech engine through
 * inittts before it wires the click listeners, which depend on both. The chosen languages are held
 * in fromLang and toLang, and SetSelectedLangUage copies their codes into from and toCode, which
 * the translate handler passes to AsyncTranslate. Language choices and recognition results return
 * through onActivityResult, and onDestroy releases the dialog and the speech engine.
 */
package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;

import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;
import java.util.Locale;

public class TranslatePage extends AppCompatActivity {

    EditText edtip;
    TextView setop;
    Button btnslang, btndestlang;
    RelativeLayout btntranslate;
    ImageView btnswitch, btnback;
    LinearLayout btnspeak11;

    LinearLayout btnwhats11;
    LinearLayout delete11;

    LinearLayout delete;

    LinearLayout btnspeak;
    LinearLayout btncopy11;
    LinearLayout btncopy;
    LinearLayout btnwhatsapp;
    /**
     * Both language pickers use this request code. The which extra, not the code, tells source
     * from target.
     */
    public int LANGPICK = 11;
    Context context = this;
    TextToSpeech tts;
    ProgressDialog progressDialog;

    /**
     * These codes go to AsyncTranslate. They start out matching the default English and Hindi
     * models and change only in SetSelectedLangUage.
     */
    String from = "en";
    String query;
    String toCode = "hi";

    ModelLanguage fromLang = new ModelLanguage("English", "en");
    ModelLanguage toLang = new ModelLanguage("Hindi", "hi");
    TextView settitle;
    /**
     * Holds the caller's which extra. A value of 3 preloads the input from the text extra, 1 only
     * sets the title, and any other value leaves the layout as it is.
     */
    int flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window features are requested before setContentView, because they can't be changed
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.abc_translate_page1);

        AppManage.getInstance(this).show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1,"");


        // The listeners wired below dereference the views that init looks up, and the speak call
        // just below needs the engine that inittts creates.
        init();
        inittts();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The four-argument speak overload exists only from Lollipop. Older devices use the
            // three-argument form, and every utterance in this class repeats this branch.
            tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
        } else {
            tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null);
        }

        flag = getIntent().getIntExtra("which", 0);
        if (flag == 3) {
            // A which of 3 needs a non-null text extra, because its length is used to put the
            // cursor at the end.
            String str = getIntent().getStringExtra("text");
            edtip.setText(str);
            edtip.setSelection(str.length());
            settitle.setText("Translator");
        } else if (flag == 1) {
            settitle.setText("Translator");
        }



        btntranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Newlines become spaces, so "a\nb" becomes "a b". Periods become
                // spaces, so "Hi.Bye" becomes "Hi Bye".
                if (edtip.getText().toString().length() > 0) {
                    query = edtip.getText().toString();
                    query = query.replace("\n", " ");
                    query = query.replace(".", " ");
                    // The shared progressDialog and the current from and toCode are passed in. The
                    // callback fills the output, or shows a retry toast when status is false.
                    new AsyncTranslate(progressDialog, from, toCode, query, new AsyncTranslate.OnResponse() {
                        @Override
                        public void GetAns(ModelAns mc, Boolean status) {
                            if (status) {
                                String out = mc.getOp();
                                // Drops the first and last character of any result of three or
                                // more characters. For example, "[hola]" (6 chars) becomes "hola",
                                // while "ok" is shown unchanged.
                                if (out.length() >= 3) {
                                    out = out.substring(1, out.length() - 1);
                                }
                                setop.setText(out);
                            } else {
                                MyUtils.Toast(context, "Try Again...");
                            }
                        }
                    }).execute();
                } else {
                    // Empty input clears the output without calling the translator.
                    setop.setText("");
                }

            }
        });

        btnslang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, LangSelAct.class);
                // 0 marks the source picker and 1 the target picker. onActivityResult reads which
                // from the result to decide which language to replace.
                intent.putExtra("which", 0);
                startActivityForResult(intent, LANGPICK);


            }
        });

        btndestlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, LangSelAct.class);
                intent.putExtra("which", 1);
                startActivityForResult(intent, LANGPICK);


            }
        });

        btnswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are cleared because their text no longer matches the swapped
                // languages. SetSelectedLangUage then relabels the buttons and refreshes the
                // codes.
                edtip.setText("");
                setop.setText("");
                ModelLanguage temp = fromLang;
                fromLang = toLang;
                toLang = temp;

                SetSelectedLangUage();

            }
        });


        btnspeak11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while speech is playing. An unsupported language only raises a
                // toast, and speaking is still attempted.
                if (!tts.isSpeaking()) {
                    // The input is spoken in the source language.
                    int result = tts.setLanguage(new Locale(fromLang.getLang_code()));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        MyUtils.Toast(context, fromLang.getLanguage() + " Language is Not Supported");
                    }

                    String speakText = edtip.getText().toString();
                    if (speakText.length() > 0) {
                        Log.e("AAA", "Speak : " + speakText);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
                        } else {
                            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            }
        });


        btnspeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!tts.isSpeaking()) {
                    // The output is spoken in the target language, the same way the input speaker
                    // above uses the source language.
                    int result = tts.setLanguage(new Locale(toLang.getLang_code()));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        MyUtils.Toast(context, toLang.getLanguage() + " Language is Not Supported");
                    }

                    String speakText = setop.getText().toString();
                    if (speakText.length() > 0) {
                        Log.e("AAA", "Speak : " + speakText);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
                        } else {
                            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }
                }
            }
        });

        // Copy, share and delete buttons come in pairs. The plain-named ones act on the output,
        // the 11-suffixed ones act on the input, and each does nothing when its text is empty.
        btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = setop.getText().toString();
                if (str.length() > 0) {
                    MyUtils.copyClipboard(context, str);
                }
            }
        });
        btncopy11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edtip.getText().toString();
                if (str.length() > 0) {
                    MyUtils.copyClipboard(context, str);
                }
            }
        });


        btnwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = setop.getText().toString();
                if (str.length() > 0) {
                    MyUtils.sharetextonWhatsApp(context, str);
                }
            }
        });
        btnwhats11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edtip.getText().toString();
                if (str.length() > 0) {
                    MyUtils.sharetextonWhatsApp(context, str);
                }
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = setop.getText().toString();
                if (str.length() > 0) {
                    // Setting null leaves the view empty, the same as an empty string.
                    setop.setText(null);
                }
            }
        });


        delete11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = edtip.getText().toString();
                if (str.length() > 0) {
                    edtip.setText(null);
                }
            }
        });




        edtip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that leaves text clears the old translation, so the output never shows
                // a result for different input. Deleting down to empty leaves the output in place.
                if (editable.length() > 0) {
                    setop.setText("");
                }
            }
        });

    }

    public void inittts() {

        // The engine binds asynchronously and onInit reports later, so setLanguage here and the
        // speak calls in onCreate may run before it is ready.
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Log.e("AAA", "TTS Status : " + status);
                }
            }
        });
        tts.setLanguage(Locale.getDefault());

        // The progress callbacks only log. No other code waits on them.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {


            @Override
            public void onStart(String utteranceId) {
                Log.e("AAA", "TTS Status Start ");
            }

            @Override
            public void onDone(String utteranceId) {
                Log.e("AAA", "TTS Status Done");
            }

            @Override
            public void onError(String utteranceId) {
                Log.e("AAA", "TTS Status Error ");

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 10 carries speech-recognition candidates. The first candidate becomes the
        // input, so the list must hold at least one entry.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {

            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (result != null) {
                for (String res : result) {
                    Log.e("AAA", res);
                }
                String str = result.get(0);
                edtip.setText(str);
                edtip.setSelection(str.length());
                // Reuses the translate button's handler, so dictated text goes through the same
                // cleanup and request path as typed text.
                btntranslate.performClick();
                Log.e("AAA", result.size() + "");

            }

        } else if (requestCode == LANGPICK && resultCode == RESULT_OK && data != null) {

            // The picked ModelLanguage arrives as the lang extra. A which of 0 replaces the
            // source, and any other value replaces the target.
            ModelLanguage lang = (ModelLanguage) data.getExtras().get("lang");
            String language = lang.getLanguage();
            String code = lang.getLang_code();
            int which = data.getIntExtra("which", 0);
            if (which == 0) {
                fromLang = lang;
            } else {
                toLang = lang;
            }
            // Has to follow any change to fromLang or toLang, or the next translation would keep
            // using the old codes.
            SetSelectedLangUage();
            Log.e("AAA", "Selected : " + language + " : " + code);


        }
    }


    public void init() {

        edtip = findViewById(R.id.edtip);
        setop = findViewById(R.id.setop);
        btntranslate = findViewById(R.id.btntranslate);
        btnslang = findViewById(R.id.btnlang);
        btndestlang = findViewById(R.id.btndest);
        btnswitch = findViewById(R.id.btnswitch);
        btnspeak = findViewById(R.id.btnspeak);
        btnspeak11 = findViewById(R.id.btnspeak11);
        btnwhats11= findViewById(R.id.btnwhats11);
        delete11= findViewById(R.id.delete11);
        btncopy = findViewById(R.id.btncopy);
        btncopy11 = findViewById(R.id.btncopy11);
        btnwhatsapp = findViewById(R.id.btnwhats);
        delete = findViewById(R.id.delete);
        btnback = findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Cannot be cancelled by the user. A single instance is created here and shared by every
        // translate request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("wait...");
        progressDialog.setCancelable(false);
        settitle = findViewById(R.id.settitle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and shuts the speech engine down when the activity is destroyed.
        progressDialog.dismiss();
        tts.shutdown();
    }

    /**
     * Keeps the codes and the button labels in step with fromLang and toLang. This is the only
     * place that changes from and toCode after creation.
     */
    public void SetSelectedLangUage() {
        from = fromLang.getLang_code();
        btnslang.setText(fromLang.getLanguage());
        toCode = toLang.getLang_code();
        btndestlang.setText(toLang.getLanguage());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }
}
