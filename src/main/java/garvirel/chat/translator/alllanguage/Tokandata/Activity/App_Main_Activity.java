/*
 * Runs the first screen: it asks for a set of runtime permissions, keeps the window out of
 * screenshots, starts SendAppToken once per install, and lists promoted apps in a three-column
 * grid under a blinking start button. The app list uses the same cache flow as App_Main2_Activity:
 * setAppInList checks the age of the cached answer, showMoreApps parses it into static lists for
 * the adapter, and a background fetch through CallAPI stores a fresh answer and reruns
 * setAppInList. Start shows an interstitial through AppManage whose callback opens
 * App_Main2_Activity; back does nothing.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Adapter.AppList_Adapter_splash1;
import garvirel.chat.translator.alllanguage.Tokandata.CallAPI;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.Tokandata.PreferencesUtils;
import garvirel.chat.translator.alllanguage.Tokandata.SendAppToken;

import com.pesonal.adsdk.AppManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_Main_Activity extends AppCompatActivity{


    ImageView ivStart;
    public RecyclerView app_list;

    /**
     * sp holds the preferences file named after the package, and gm holds its gm flag, which
     * setStoreToken uses so that SendAppToken is started only once.
     */
    private SharedPreferences sp;
    static SharedPreferences.Editor editor;
    private String gm;
    int i = 0;

    private PreferencesUtils pref;
    public static ArrayList<String> mResults = new ArrayList<String>();

    private boolean dataAvailable = false;
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    /**
     * Set when a fetch succeeds; it stops showMoreApps from fetching again for an answer with no
     * apps.
     */
    private boolean isAlreadyCall = false;

    private long diffMills = 0;
    private int totalHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app__main_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Permissions are checked from API 23, where runtime permissions start. If any one of them
        // is missing, the whole set is requested with code 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CHANGE_CONFIGURATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.CAMERA, Manifest.permission.CHANGE_CONFIGURATION, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10);
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bind();
        mResults.clear();
        // pref must be set before setAppInList, which reads the cache through it; bind runs first
        // so that app_list exists when showMoreApps sets its adapter.
        pref = PreferencesUtils.getInstance(App_Main_Activity.this);
        // The app name from resources is the value passed to SendAppToken.
        setStoreToken(getResources().getString(R.string.app_name));
        setAppInList();
        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1, "");


    }


    private void bind() {
        ivStart = findViewById(R.id.iv_start);
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // App_Main2_Activity opens only when AppManage invokes this callback; this screen
                // is not finished, so it stays under the new one in the back stack.
                AppManage.getInstance(App_Main_Activity.this).show_INTERSTIAL(App_Main_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent i = new Intent(App_Main_Activity.this, App_Main2_Activity.class);
                        startActivity(i);
                    }
                }, AppManage.ADMOB);
            }
        });
        app_list = findViewById(R.id.grid_More_Apps);

        // The grid has three columns and scrolls vertically; every entry of the data array is
        // listed, unlike the six-app strip on App_Main2_Activity.
        GridLayoutManager vertical = new GridLayoutManager(App_Main_Activity.this, 3, GridLayoutManager.VERTICAL, false);
        app_list.setLayoutManager(vertical);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        ivStart.startAnimation(animation);
    }


    private void setAppInList() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_time = fmt.format(c.getTime());
        // These key names are the same ones App_Main2_Activity uses for the fetch stamp and the
        // cached answer.
        String lastAppAddTime = pref.getPrefString("time_of_get_app_splash");
        try {
            Date date1 = fmt.parse(current_time);
            Date date2 = fmt.parse(lastAppAddTime);
            diffMills = date1.getTime() - date2.getTime();
            // The span is floored to whole hours: a stamp at 08:30:00 and now 14:29:59 the same
            // day give 5, so the cache is used; at 14:30:00 it is 6 and a fetch is tried if
            // online.
            totalHours = (int) (diffMills / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // An unparsable stamp counts as 0 hours, so the cache path runs, and an empty cache
            // then leads to a fetch.
            totalHours = 0;
        }
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                // Offline with a stale cache, the old list is still shown.
                showMoreApps();
            }
        }
    }

    private void showMoreApps() {

        String app = pref.getPrefString("splash1_json");

        if (!TextUtils.isEmpty(app)) {
            try {
                JSONObject object = new JSONObject(app);
                // optString returns an empty string for a missing key, so the Glob links are
                // overwritten only with non-empty values.
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                    Glob.acc_link = object.optString("ac_link");
                }
                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                    Glob.privacy_link = object.optString("privacy_link");
                }
                // A missing data key throws here, and the catch leaves the grid empty without
                // fetching.
                JSONArray array = object.getJSONArray("data");
                if (array.length() != 0) {
                    dataAvailable = true;
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    // There is no cap here: an answer with 20 entries fills 20 cells, which is
                    // seven rows of three.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jOBJ = array.getJSONObject(i);
                        String app_name = jOBJ.getString("application_name");
                        String app_link = jOBJ.getString("application_link");
                        String app_icon = jOBJ.getString("icon");

                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + app_icon);

                        Log.e(" data ", "photo_name -" + app_name);
                        Log.e(" data ", "photo_link -" + app_link);
                        Log.e(" data ", "photo_icon -" + app_icon);
                        // The answer holds only icon names; each is joined onto a fixed image base
                        // URL.
                        listIcon.add("http://moreapps.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);

                    }
                    final AppList_Adapter_splash1 adapter = new AppList_Adapter_splash1(App_Main_Activity.this, listUrl, listIcon, listName);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapter);
                        }
                    });
                } else {
                    // An empty data array leads to one fetch per instance; once a fetch has
                    // succeeded, an empty list is left as it is.
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!isAlreadyCall) {
            // An empty answer is cached too, so it is fetched once and not again in a loop.
            callApiForApplist();
        }
    }

    private void callApiForApplist() {
        // callGet runs on a fresh thread so that the network call stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CallAPI.callGet("", "splash_51/" + Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int code, String result) {
                        isAlreadyCall = true;
                        System.out.println("Response-" + result);
                        System.out.println("Code-" + code);
                        pref.setPrefString("splash1_json", result);
                        // The fresh stamp makes the rerun of setAppInList compute 0 hours, so it
                        // reads the answer just stored rather than fetching again.
                        setTimeForApp();
                        // The lists that the shown adapter reads are rebuilt on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAppInList();
                            }
                        });
                    }

                    // Failure and cancel leave the cache, the stamp and isAlreadyCall unchanged,
                    // so a later call can try again.
                    @Override
                    public void onFailure(int code, String result) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();
    }

    /**
     * Writes the current local time in the pattern that setAppInList parses back.
     */
    void setTimeForApp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_time = fmt.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", current_time);
    }


    private void setStoreToken(String appName) {
        sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gm = sp.getString("gm", "");
        // A missing gm value is seeded as 0, which marks the token as not yet sent; commit writes
        // it at once.
        if (i == 0) {
            if (gm.equals("")) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("gm", "0");
                editor.commit();
                gm = sp.getString("gm", "");
            }
        }
        // Offline, gm stays 0 and the send is tried again on the next onCreate; online with gm at
        // 0, SendAppToken is started and gm becomes 1, so later launches skip it.
        if (isOnline()) {
            try {
                if ((gm.equals("0"))) {
                    new SendAppToken(getApplicationContext()).execute(appName);
                    // If execute throws, these lines are skipped and gm stays 0, so the next
                    // launch tries again.
                    editor = sp.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * No active network means offline; a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

            return true;
        }
        return false;

    }

    /**
     * Empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
