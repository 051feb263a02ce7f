/*
 * Runs the main menu screen: start, rate, privacy, more-apps and share buttons, a native ad area,
 * and a horizontal strip of at most six promoted apps. The strip comes from a JSON answer cached
 * in preferences under splash1_json, with its fetch time under time_of_get_app_splash.
 * setAppInList uses the cache while it is under six hours old and otherwise fetches on a
 * background thread through CallAPI, whose success stores the answer, stamps the time and reruns
 * setAppInList. showMoreApps parses the cache into static lists that the adapter reads. Start and
 * back go through AppManage interstitial calls whose callbacks open the next screen.
 */
package garvirel.chat.translator.alllanguage.Tokandata.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Adapter.AppList_Adapter_splash2;
import garvirel.chat.translator.alllanguage.Tokandata.CallAPI;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.Tokandata.PreferencesUtils;
import garvirel.chat.translator.alllanguage.appdatas.activity.WelcomeActivity;

import com.pesonal.adsdk.AppManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App_Main2_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivStart, ivRate, ivPrivacy, ivMore, ivShare;

    public static ArrayList<String> mResults = new ArrayList<String>();
    Animation animjump;
    /**
     * Static lists the strip adapter is built from; showMoreApps clears and refills them together,
     * so index i in each of the three describes the same app.
     */
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    long diffMills = 0;
    private int totalHours = 0;
    PreferencesUtils pref;
    /**
     * Set once a fetch succeeds; after that, showMoreApps no longer fetches again when the cached
     * answer has no apps.
     */
    public boolean isAlreadyCall = false;
    boolean dataAvailable = false;
    RecyclerView app_list;
    LinearLayout banner_layout;
    private static final int MY_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app__main2_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppManage.getInstance(this).loadintertialads(this, "", AppManage.FACEBOOK_I1);
        animjump = AnimationUtils.loadAnimation(App_Main2_Activity.this, R.anim.jump);
        mResults.clear();
        pref = PreferencesUtils.getInstance(App_Main2_Activity.this);
        // bind must run before setAppInList, because showMoreApps sets the adapter on app_list,
        // which bind finds; pref is assigned just before for the same reason, as setAppInList
        // reads the cache through it.
        bind();
        setAppInList();
        // This replaces the listener bind gave ivStart, so a start tap runs this and never reaches
        // onClick below; WelcomeActivity opens only when AppManage invokes the callback.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(App_Main2_Activity.this).show_INTERSTIAL(App_Main2_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(App_Main2_Activity.this, WelcomeActivity.class));
                    }
                }, AppManage.FACEBOOK);
            }
        });


        banner_layout = findViewById(R.id.banner_layout);
        // Online, the fallback banner is hidden, INVISIBLE so it still keeps its space, and the
        // native ad goes into native_container; offline, the banner shows instead.
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            AppManage.getInstance(this).show_NATIVE(findViewById(R.id.native_container), "", AppManage.FACEBOOK_N1);
        } else {
            banner_layout.setVisibility(View.VISIBLE);
        }
    }

    private void bind() {

        ivStart = findViewById(R.id.ivStart);
        ivRate = findViewById(R.id.ivRate);
        ivPrivacy = findViewById(R.id.ivPrivacy);
        ivMore = findViewById(R.id.ivMore);
        app_list = findViewById(R.id.grid_More_Apps);

        app_list.setLayoutManager(new GridLayoutManager(App_Main2_Activity.this, 1, GridLayoutManager.HORIZONTAL, false));

        ivStart.setOnClickListener(this);
        ivRate.setOnClickListener(this);
        ivPrivacy.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // From API 23 storage access is a runtime permission. Writing the banner into the
                // image store needs write access; without it, the tap only requests the permission
                // and does not share.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        share();
                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                } else {
                    share();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles taps from the views bind registered with this activity; ivStart has no case
        // because onCreate replaces its listener.
        switch (v.getId()) {

            case R.id.ivRate:
                RateApp();
                break;

            case R.id.ivPrivacy:
                // Privacy and more-apps both need a network; offline they only show a toast.
                if (isOnline()) {
                    startActivity(new Intent(getApplicationContext(), App_WebActivity.class));
                } else {
                    Toast.makeText(App_Main2_Activity.this, "No Internet Connection..", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ivMore:
                if (isOnline()) {
                    MoreApps();
                } else {
                    Toast.makeText(App_Main2_Activity.this, "No Internet Connection..", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.see_more:
                if (isOnline()) {
                    startActivity(new Intent(App_Main2_Activity.this, App_SeeMoreAppsActivity.class));
                } else {
                    Toast.makeText(App_Main2_Activity.this, "No Internet Connection..", Toast.LENGTH_LONG).show();
                }
                break;

        }

    }


    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The caption joins Glob.app_name and Glob.app_link and is sent along with the image.
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By :" + Glob.app_link);
        // The banner drawable is decoded and inserted into the device image store, and the content
        // URI that comes back is attached, so every share adds one more image entry.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
        startActivity(Intent.createChooser(shareIntent, "share Image using"));
    }


    public void setAppInList() {
        Calendar c = Calendar.getInstance();
        // This pattern must match the one setTimeForApp writes with; the current time is formatted
        // and parsed back so both dates are compared at seconds precision.
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_time = fmt.format(c.getTime());
        String lastAppAddTime = pref.getPrefString("time_of_get_app_splash");
        try {
            Date date1 = fmt.parse(current_time);
            Date date2 = fmt.parse(lastAppAddTime);
            diffMills = date1.getTime() - date2.getTime();
            // Integer division floors the span to whole hours: a stamp at 10:00:00 and now
            // 15:59:59 the same day give 5, so the cache is used; at 16:00:00 it gives 6 and a
            // fetch is tried when online.
            totalHours = (int) (diffMills / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            // A stored time that cannot be parsed counts as 0 hours, so the cache path runs, and
            // if the cache is empty showMoreApps starts the fetch.
            totalHours = 0;
        }
        // A negative span, from a clock set back before the stamp, fails this test and takes the
        // refresh branch. Offline, a stale cache is still shown rather than nothing.
        if (totalHours >= 0 && totalHours < 6) {
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                showMoreApps();
            }
        }
    }

    private void showMoreApps() {

        // App_Main_Activity uses the same key names for its cached answer and its time stamp.
        String app = pref.getPrefString("splash1_json");

        if (!TextUtils.isEmpty(app)) {
            try {
                JSONObject object = new JSONObject(app);
                // optString gives an empty string for a missing key, so Glob.acc_link and
                // Glob.privacy_link change only when the answer carries a non-empty value;
                // otherwise the earlier values stay.
                if (object.optString("ac_link") != null && !TextUtils.isEmpty(object.optString("ac_link"))) {
                    Glob.acc_link = object.optString("ac_link");
                }
                if (object.optString("privacy_link") != null && !TextUtils.isEmpty(object.optString("privacy_link"))) {
                    Glob.privacy_link = object.optString("privacy_link");
                }
                // getJSONArray throws when data is missing or not an array; the catch below then
                // only logs, so no apps are shown and no fetch is started.
                JSONArray array = object.getJSONArray("data");
                if (array.length() != 0) {
                    dataAvailable = true;
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();

                    // show at most 6 apps
                    for (int i = 0; i < Math.min(6, array.length()); i++) {
                        JSONObject jOBJ = array.getJSONObject(i);
                        // getString throws if an entry lacks one of these keys, which stops the
                        // loop with the lists partly filled and leaves the adapter unset.
                        String app_name = jOBJ.getString("application_name");
                        String app_link = jOBJ.getString("application_link");
                        String app_icon = jOBJ.getString("icon");

                        System.out.println("photo_name -" + app_name);
                        System.out.println("photo_link -" + app_link);
                        System.out.println("photo_icon -" + app_icon);

                        Log.e(" data ", "photo_name -" + app_name);
                        Log.e(" data ", "photo_link -" + app_link);
                        Log.e(" data ", "photo_icon -" + app_icon);
                        // The answer carries only icon names; each one is joined onto a fixed
                        // image base URL, while names and links are kept as given.
                        listIcon.add("http://moreapps.example/images/" + app_icon);
                        listName.add(app_name);
                        listUrl.add(app_link);

                    }
                    final AppList_Adapter_splash2 adapter = new AppList_Adapter_splash2(App_Main2_Activity.this, listUrl, listIcon, listName);
                    // Posting the call means the adapter is set on the UI thread, whatever thread
                    // showMoreApps runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapter);
                        }
                    });
                } else {
                    // With an empty data array, a fetch runs only if none has succeeded yet in
                    // this instance; after one success an empty list is left as it is.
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
        // Each call starts a new thread, so callGet runs off the UI thread; two quick calls can
        // run two fetches.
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
                        // Stamping now makes the rerun of setAppInList compute 0 hours, so it
                        // takes the cache branch and shows the answer just stored instead of
                        // fetching again.
                        setTimeForApp();
                        // The lists that the shown adapter reads are rebuilt on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setAppInList();
                            }
                        });
                    }

                    // Failure and cancel change nothing: the cache, the stamp and isAlreadyCall
                    // stay as they were, so a later setAppInList or showMoreApps may try again.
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
     * Writes the current local time in the pattern setAppInList parses; in this class it is the
     * only writer of the time key.
     */
    void setTimeForApp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current_time = fmt.format(c.getTime());
        pref.setPrefString("time_of_get_app_splash", current_time);
    }

    /**
     * Opens this package's store listing through a market: URI in a new, cleared task; if no app
     * handles it, a toast is shown.
     */
    public void RateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoStore = new Intent(Intent.ACTION_VIEW, uri);
        gotoStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(gotoStore);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens Glob.acc_link, which showMoreApps may set from the cached answer's ac_link; if nothing
     * handles that URI, a toast is shown.
     */
    private void MoreApps() {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.acc_link));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null active network counts as offline; a network that is still connecting already counts
     * as online.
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
     * Back shows an interstitial through AppManage; App_back_Activity opens and this screen
     * finishes only when the callback runs.
     */
    @Override
    public void onBackPressed() {
        AppManage.getInstance(this).show_INTERSTIAL(App_Main2_Activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(App_Main2_Activity.this, App_back_Activity.class));
                finish();
            }
        }, AppManage.FACEBOOK);
    }

}
