/*
 * Home screen that routes to the app's feature screens: voice translation, text translation,
 * camera or gallery crop, a kids menu and a second translator flow. Each button hands a callback
 * to AppManage.show_INTERSTIAL, and the target activity is started from that callback. onCreate
 * also fills the static lang array from resources, which getAllLang pairs with lang_code to build
 * a shared language list. The back button and the second translator flow both finish this
 * activity.
 */
package garvirel.chat.translator.alllanguage.appdatas.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a.Menu_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Transalate.TranslateActivity;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.ModelLanguage;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.MyCrop;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.MyUtils;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;
import garvirel.chat.translator.alllanguage.wpmodel.ExfunsSharedPrefsKt;
import garvirel.chat.translator.alllanguage.wpmodel.activities.UserGuideActivity;

import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

public class Home_Activity extends AppCompatActivity {


    /**
     * These permissions are passed to MyUtils.checkPermission before the crop screen may open.
     */
    String[] permission = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public Intent intent;
    ImageView chattranslate;
    ImageView start, buttonCamera, btnGallery, kidstranslate, wptrachate;
    /**
     * Static, so the built language list outlives this activity instance and can be reached from
     * any class through getAllLang.
     */
    public static ArrayList<ModelLanguage> alllang = new ArrayList<>();
    /**
     * Parallel to the R.array.language_in strings: the code at index i belongs to the name at
     * index i. Reordering or adding to one array without the other mismatches names and codes.
     */
    public static String lang_code[] = new String[]{"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa", "az", "ksf", "bas", "bem", "bez", "bm", "eu", "bn", "br", "brx", "bs", "be", "bg", "my", "ca", "cgg", "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl", "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff", "fo", "fr", "gl", "ka", "de", "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw", "hu", "is", "id", "ig", "ga", "it", "ln", "lag", "dyo", "ja", "kn", "ko", "nmg", "kok", "km", "kln", "kl", "kk", "ki", "khq", "kea", "kab", "kam", "la", "lv", "lt", "lu", "luo", "luy", "mr", "ml", "mua", "mgh", "mg", "mfe", "mer", "mas", "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn", "nb", "om", "or", "pa", "fa", "pl", "ps", "pt", "rm", "rn", "rof", "ro", "ru", "rw_RW", "rwk", "saq", "sbp", "seh", "sg", "si", "sn", "so", "gsw", "sr", "sk", "sl", "es", "ksb", "ii", "sw", "sv", "teo", "ti", "to", "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk", "ur", "uz", "xog", "vai", "vi", "vun", "cy", "yi", "yav", "yo", "dje", "zu"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_home_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Asks AppManage to load an interstitial ahead of the button taps that show one.
        AppManage.getInstance(this).loadintertialads(this,AppManage.ADMOB_I1,"");
        // Must run before getAllLang is called, since that method reads lang with no null check.
        lang = getResources().getStringArray(R.array.language_in);

        start = findViewById(R.id.start);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this,
                        new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Home_Activity.this, MainActivity.class));
                            }
                        },AppManage.ADMOB);
            }
        });

        chattranslate = findViewById(R.id.chattranslate);

        chattranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this,
                        new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Home_Activity.this, TranslateActivity.class));
                            }
                        },AppManage.ADMOB);
            }
        });


        buttonCamera = findViewById(R.id.buttonCamera);

        buttonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this,
                        new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // Records 1 for the camera path before the permission check, so
                                // the value is set even when the crop screen does not open.
                                pendingSource = 1;
                                // MyCrop opens only when the permissions pass and a network is
                                // connected. The camera extra is true here and false on the
                                // gallery path.
                                if (checkPermission()) {
                                    intent = new Intent(Home_Activity.this, MyCrop.class);
                                    intent.putExtra("camera", true);
                                    startActivity(intent);
                                }
                            }
                        },AppManage.ADMOB);
            }
        });

        btnGallery = findViewById(R.id.btnGallery);

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this,
                        new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                // Records 2 for the gallery path, again before the permission and
                                // network check.
                                pendingSource = 2;
                                if (checkPermission()) {
                                    intent = new Intent(Home_Activity.this, MyCrop.class);
                                    intent.putExtra("camera", false);
                                    startActivity(intent);
                                }
                            }
                        },AppManage.ADMOB);
            }
        });

        kidstranslate = findViewById(R.id.kidstranslate);

        kidstranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this,
                        new AppManage.MyCallback() {
                            @Override
                            public void callbackCall() {
                                startActivity(new Intent(Home_Activity.this, Menu_Activity.class));

                            }
                        },AppManage.ADMOB);
            }
        });

        wptrachate = findViewById(R.id.wptrachate);

        wptrachate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // Unlike the other buttons, this one leaves both the ad and the choice of screen to
              // openWpTranslator.
              openWpTranslator();

            }
        });

    }

    /**
     * Picks the target from the IsAppFirstTime integer in the preferences returned by
     * ExfunsSharedPrefsKt. A value of 0, which the default also gives when the key is missing,
     * opens UserGuideActivity with screen 0. Any other value opens the wpmodel MainActivity. Both
     * targets are started from an interstitial callback.
     */
    public final void openWpTranslator() {
        if (ExfunsSharedPrefsKt.getMyPreferences(this).getInt("IsAppFirstTime", 0) == 0) {


            AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(new Intent(Home_Activity.this, UserGuideActivity.class).putExtra("screen", 0));

                }
            },AppManage.ADMOB);

        } else {


            AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {

                    startActivity(new Intent(Home_Activity.this,
                            garvirel.chat.translator.alllanguage.wpmodel.activities.MainActivity.class));

                }
            },AppManage.ADMOB);

        }

        // finish runs right after show_INTERSTIAL returns rather than inside the callback, so this
        // path always closes the home screen.
        finish();

    }

    public static String[] lang;

    /**
     * Builds the list only while it is empty, pairing lang[i] with lang_code[i], so the first
     * entry gets code "af"; later calls return the same list. lang must already be filled by
     * onCreate, and lang_code must have at least as many entries as lang, or indexing it throws.
     */
    public static ArrayList<ModelLanguage> getAllLang() {
        if (alllang == null || alllang.size() <= 0) {
            alllang.clear();
            for (int i = 0; i < lang.length; i++) {
                alllang.add(new ModelLanguage(lang[i], Home_Activity.lang_code[i]));
            }
        }
        return alllang;
    }

    public boolean checkPermission() {
        // Both checks must pass; && skips the network check when the permission check fails.
        return MyUtils.checkPermission(Home_Activity.this, permission) && MyUtils.isNetworkConnected(Home_Activity.this);
    }

    /**
     * Set to 1 by the camera callback and to 2 by the gallery callback.
     */
    int pendingSource;

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then opens App_Main2_Activity and finishes this screen.
        super.onBackPressed();
        startActivity(new Intent(this, App_Main2_Activity.class));
        finish();
    }
}
