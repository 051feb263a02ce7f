/*
 * Shows one category of picture cards in a swipeable pager: alphabet, animals, numbers, months,
 * miscellaneous or days, chosen by integer extras in the launching intent. It also reads the
 * visible card's label aloud by streaming audio over the network. onCreate fills the shared items
 * list and hands it to ImagePagerAdapter. It then attaches the page listener for the same
 * category, whose delayed tasks keep the pager looping past duplicated end cards. A tap on the
 * speak area goes through speak, which plays the label in a MediaPlayer and replays it through
 * SpeechCompletionListener up to the stored speak count. The language spinner and
 * attachBaseContext both use stored preferences for the locale, and backing out goes through the
 * ad manager before finishing.
 */
package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.KidsSettings;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.LanguageData;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.LearningItem;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.PreferenceHelper;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.Utils;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for the menu icon, the speak area and the next and previous buttons;
 * onClick dispatches on the view id, so each of those views must be registered with this instance
 * in onCreate.
 */
public class Menu_Details_Activity extends AppCompatActivity implements View.OnClickListener {
    public KidsSettings settings;
    public LinearLayout nextButton, previousButton;
    public ViewPager pager;
    public Spinner languageSpinner;
    public TextView toolbarText;
    public LinearLayout speakLayout;
    public ImageView menuButton;
    ImageView imageView;
    public AlertDialog dialog;
    /**
     * Created when the activity object is built, so it binds to that thread's looper; the page
     * listeners' delayed wrap-around tasks run there and may touch the pager.
     */
    public Handler handler = new Handler();
    /**
     * Card list for the chosen category, shared by the pager adapter, the page listeners' fixed
     * indexes and the speak handler. Its first and last entries are copies, so the real cards sit
     * at 1 through size minus 2.
     */
    public List<LearningItem> items;
    /**
     * Holds at most one live player: speak releases the previous one through stopSpeech before
     * creating another, and null means nothing is loaded.
     */
    public MediaPlayer mediaPlayer;
    public String selectedLanguage;
    public LayoutInflater inflater;
    public FrameLayout frame;
    public TextView countText;

    /**
     * Filled from extras pos1 to pos6. A category is used only when its own field holds its own
     * number, 1 for alphabets through 6 for days. The fields are checked in that order, so the
     * first match wins, and if none match the list stays empty.
     */
    public int alphabetsPos, animalsPos, numbersPos, monthsPos, miscellaneousPos, daysPos;

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the stored language code is read through the incoming context;
        // when none was stored, the device's default language code is used instead.
        String lang = PreferenceHelper.getPreferences(newBase)
                .getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        // The context passed to super is the one returned by Utils.setLocale, so resources such as
        // the card labels resolve in that language.
        super.attachBaseContext(Utils.setLocale(newBase, lang));
    }

    @Override
    public void onClick(View v) {
        // R.id.spinner_id is the menu icon ImageView, not the language spinner; the spinner has
        // its own listener set in onCreate.
        switch (v.getId()) {
            case R.id.spinner_id:
                // The popup is anchored to the same ImageView that was clicked, which onCreate
                // stores in both imageView and menuButton.
                PopupMenu popup =
                        new PopupMenu(Menu_Details_Activity.this, imageView);
                popup.getMenuInflater().inflate(R.menu.menu_option_items, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.one_time:
                                // The repeat count lives in settings, so the speak tap reads it
                                // from there; countText is refreshed right away so the display
                                // matches the stored value.
                                settings.setSpeak(1);
                                countText.setText(String.valueOf(settings.getSpeak()));
                                break;
                            case R.id.two_time:
                                settings.setSpeak(2);
                                countText.setText(String.valueOf(settings.getSpeak()));
                                break;
                            case R.id.three_time:
                                settings.setSpeak(3);
                                countText.setText(String.valueOf(settings.getSpeak()));
                                break;
                        }
                        // Returns true for every menu click, including ids outside the three
                        // counts, so no other handler sees them.
                        return true;
                    }
                });
                popup.show();
                break;

            case R.id.next_side_id:
                // Moves one page forward with animation; landing on the trailing copy makes the
                // category listener schedule the jump back to index 1.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                break;
            case R.id.previous_side_id:
                // Moves one page back with animation; landing on the leading copy at 0 makes the
                // category listener schedule a move to the last real card.
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                break;
            case R.id.speak_id_layout:
                // Speaks the visible card's label, starting the play counter at 0 and repeating up
                // to settings.getSpeak() times. The speech code is picked by the stored language
                // position, so an empty code there brings up the not-supported dialog.
                speak(settings.getSpeak(), 0, items.get(pager.getCurrentItem()).label, LanguageData.speakCodes[settings.getLanguagePosition()]);
                break;

        }
    }

    /**
     * Sends the back view through onBackPressed, so it takes the same ad-then-finish path as the
     * system back key.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras every position field stays 0, no category matches below, and the pager
        // receives an empty list.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            alphabetsPos = bundle.getInt("pos1");
            animalsPos = bundle.getInt("pos2");
            numbersPos = bundle.getInt("pos3");
            monthsPos = bundle.getInt("pos4");
            miscellaneousPos = bundle.getInt("pos5");
            daysPos = bundle.getInt("pos6");
        }

        setContentView(R.layout.abc_activity_alphabets);
        // Requests a full-screen window with the status bar hidden for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Asks the ad manager to load an interstitial ad when the screen opens; onBackPressed
        // later asks the same manager to show one.
        AppManage.getInstance(this).loadintertialads(this, "", AppManage.FACEBOOK_I2);
        settings = new KidsSettings(Menu_Details_Activity.this);

        languageSpinner = findViewById(R.id.alphabets_spinner_id);
        imageView = findViewById(R.id.spinner_id);
        // Both fields refer to one view, which serves as the click target and as the popup anchor
        // in onClick.
        menuButton = imageView;
        menuButton.setOnClickListener(this);

        speakLayout = findViewById(R.id.speak_id_layout);
        speakLayout.setOnClickListener(this);

        toolbarText = findViewById(R.id.tool_text_id);

        nextButton = findViewById(R.id.next_side_id);
        nextButton.setOnClickListener(this);

        previousButton = findViewById(R.id.previous_side_id);
        previousButton.setOnClickListener(this);

        // With the stored theme flag on, both arrow buttons share one gradient drawable instance,
        // shaded top to bottom between two red colour resources and drawn as an oval.
        if (settings.getTheme()) {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{getResources().getColor(R.color.end_color_red),
                            getResources().getColor(R.color.start_color_red)});
            gd.setCornerRadius(30f);
            gd.setShape(GradientDrawable.OVAL);
            previousButton.setBackground(gd);
            nextButton.setBackground(gd);
        }

        // Shows the repeat count; it is set at the end of onCreate and updated by the popup menu.
        countText = findViewById(R.id.text_idd);
        pager = findViewById(R.id.rvItems);
        items = new ArrayList<>();

        // Each list starts with a copy of the last entry and ends with a copy of the first one,
        // so the pager can wrap around.
        if (alphabetsPos == 1) {
            // 28 entries: a Z copy at 0, A to Z at 1 to 26, and an A copy at 27.
            // AlphabetsPageListener's indexes 0, 26, 27 and 1 depend on exactly this layout.
            toolbarText.setText(getString(R.string.alphabetss));
            items.add(new LearningItem(getString(R.string.zeb), R.drawable.z_for_zebra, 0));
            items.add(new LearningItem(getString(R.string.appl), R.drawable.a_fo_apple, 1));
            items.add(new LearningItem(getString(R.string.bal), R.drawable.b_for_ball, 2));
            items.add(new LearningItem(getString(R.string.cat), R.drawable.c_for_cat, 3));
            items.add(new LearningItem(getString(R.string.dogg), R.drawable.d_for_dog, 4));
            items.add(new LearningItem(getString(R.string.ele), R.drawable.e_for_elephant, 5));
            items.add(new LearningItem(getString(R.string.fish), R.drawable.f_for_fish, 6));
            items.add(new LearningItem(getString(R.string.gor), R.drawable.g_for_gorilla, 7));
            items.add(new LearningItem(getString(R.string.hat), R.drawable.h_for_hat, 8));
            items.add(new LearningItem(getString(R.string.inkk), R.drawable.ink, 9));
            items.add(new LearningItem(getString(R.string.jug), R.drawable.j_for_jug, 10));
            items.add(new LearningItem(getString(R.string.kingg), R.drawable.k_for_king, 11));
            items.add(new LearningItem(getString(R.string.lionn), R.drawable.l_for_lion, 12));
            items.add(new LearningItem(getString(R.string.moonn), R.drawable.m_for_moon, 13));
            items.add(new LearningItem(getString(R.string.nst), R.drawable.n_for_nest, 14));
            items.add(new LearningItem(getString(R.string.orng), R.drawable.o_for_orange, 15));
            items.add(new LearningItem(getString(R.string.parrt), R.drawable.p_for_parrot, 16));
            items.add(new LearningItem(getString(R.string.quen), R.drawable.q_for_queen, 17));
            items.add(new LearningItem(getString(R.string.rabit), R.drawable.r_for_rabbit, 18));
            items.add(new LearningItem(getString(R.string.snn), R.drawable.s_for_sun, 19));
            items.add(new LearningItem(getString(R.string.tran), R.drawable.t_for_train, 20));
            items.add(new LearningItem(getString(R.string.umbr), R.drawable.u_for_umbrella, 21));
            items.add(new LearningItem(getString(R.string.van), R.drawable.v_for_van, 22));
            items.add(new LearningItem(getString(R.string.wath), R.drawable.w_for_watch, 23));
            items.add(new LearningItem(getString(R.string.xylo), R.drawable.x_for_xylophone, 24));
            items.add(new LearningItem(getString(R.string.yak), R.drawable.y_for_yak, 25));
            items.add(new LearningItem(getString(R.string.zeb), R.drawable.z_for_zebra, 26));
            items.add(new LearningItem(getString(R.string.appl), R.drawable.a_fo_apple, 27));

        } else if (animalsPos == 2) {
            // 22 entries: the real cards run from the owl at 1 to the tortoise at 20. Index 0
            // repeats the tortoise and index 21 repeats the owl, matching AnimalsPageListener's
            // indexes 0, 20, 21 and 1.
            toolbarText.setText(getString(R.string.animalls));
            items.add(new LearningItem(getString(R.string.tortis), R.drawable.tortoise_optimized, 0));
            items.add(new LearningItem(getString(R.string.owll), R.drawable.owl_optimized, 1));
            items.add(new LearningItem(getString(R.string.partt), R.drawable.parrot_optimized, 2));
            items.add(new LearningItem(getString(R.string.eagl), R.drawable.eagle_optimized, 3));
            items.add(new LearningItem(getString(R.string.turky), R.drawable.turkey_optimized, 4));
            items.add(new LearningItem(getString(R.string.beerr), R.drawable.beer_optimized, 5));
            items.add(new LearningItem(getString(R.string.corcodl), R.drawable.crocodile_optimized, 6));
            items.add(new LearningItem(getString(R.string.deerr), R.drawable.deer_optimized, 7));
            items.add(new LearningItem(getString(R.string.frogg), R.drawable.frog_optimized, 8));
            items.add(new LearningItem(getString(R.string.giraf), R.drawable.giraffe_optimized, 9));
            items.add(new LearningItem(getString(R.string.hen), R.drawable.hen_optimized, 10));
            items.add(new LearningItem(getString(R.string.hony), R.drawable.honey_bee_optimized, 11));
            items.add(new LearningItem(getString(R.string.leopardd), R.drawable.leopard_optimized, 12));
            items.add(new LearningItem(getString(R.string.monk), R.drawable.monkey_optimized, 13));
            items.add(new LearningItem(getString(R.string.ostrich), R.drawable.ostrich_optimized, 14));
            items.add(new LearningItem(getString(R.string.pand), R.drawable.panda_optimized, 15));
            items.add(new LearningItem(getString(R.string.peack), R.drawable.peacock_optimized, 16));
            items.add(new LearningItem(getString(R.string.pign), R.drawable.pigeon_optimized, 17));
            items.add(new LearningItem(getString(R.string.snak), R.drawable.snake_optimized, 18));
            items.add(new LearningItem(getString(R.string.sparo), R.drawable.sparrow_optimized, 19));

            items.add(new LearningItem(getString(R.string.tortis), R.drawable.tortoise_optimized, 20));
            items.add(new LearningItem(getString(R.string.owll), R.drawable.owl_optimized, 21));


        } else if (numbersPos == 3) {
            // 33 entries: zero to thirty at 1 to 31, a thirty copy at 0 and a zero copy at 32,
            // matching NumbersPageListener's indexes.
            toolbarText.setText(getString(R.string.numberss));
            items.add(new LearningItem(getString(R.string.thrty), R.drawable.thirty, 0));
            items.add(new LearningItem(getString(R.string.zr), R.drawable.zero, 1));
            items.add(new LearningItem(getString(R.string.on), R.drawable.one, 2));
            items.add(new LearningItem(getString(R.string.tw), R.drawable.two, 3));
            items.add(new LearningItem(getString(R.string.thr), R.drawable.three, 4));
            items.add(new LearningItem(getString(R.string.fourr), R.drawable.four, 5));
            items.add(new LearningItem(getString(R.string.fiv), R.drawable.five, 6));
            items.add(new LearningItem(getString(R.string.sixx), R.drawable.six, 7));
            items.add(new LearningItem(getString(R.string.sevn), R.drawable.seven, 8));
            items.add(new LearningItem(getString(R.string.eight), R.drawable.eight, 9));
            items.add(new LearningItem(getString(R.string.nnn), R.drawable.nine, 10));
            items.add(new LearningItem(getString(R.string.tn), R.drawable.ten, 11));
            items.add(new LearningItem(getString(R.string.elevn), R.drawable.eleven, 12));
            items.add(new LearningItem(getString(R.string.twel), R.drawable.twelve, 13));
            items.add(new LearningItem(getString(R.string.thirtn), R.drawable.thrteen, 14));
            items.add(new LearningItem(getString(R.string.fourtn), R.drawable.fourteen, 15));
            items.add(new LearningItem(getString(R.string.ffftn), R.drawable.fifteen, 16));
            items.add(new LearningItem(getString(R.string.sixtn), R.drawable.sixteen, 17));
            items.add(new LearningItem(getString(R.string.sevntnt), R.drawable.seventeen, 18));
            items.add(new LearningItem(getString(R.string.eightn), R.drawable.eighteen, 19));
            items.add(new LearningItem(getString(R.string.ninttn), R.drawable.nineteen, 20));
            items.add(new LearningItem(getString(R.string.twenty), R.drawable.twenty, 21));
            items.add(new LearningItem(getString(R.string.tone), R.drawable.twentyone, 22));
            items.add(new LearningItem(getString(R.string.ttwo), R.drawable.twentytwo, 23));
            items.add(new LearningItem(getString(R.string.tthrre), R.drawable.twentythree, 24));
            items.add(new LearningItem(getString(R.string.tforr), R.drawable.twentyfour, 25));
            items.add(new LearningItem(getString(R.string.tfiv), R.drawable.twentyfive, 26));
            items.add(new LearningItem(getString(R.string.tsixxx), R.drawable.twentysix, 27));
            items.add(new LearningItem(getString(R.string.tsevn), R.drawable.twentyseven, 28));
            items.add(new LearningItem(getString(R.string.tegtt), R.drawable.twentyeight, 29));
            items.add(new LearningItem(getString(R.string.tninn), R.drawable.twentynine, 30));
            items.add(new LearningItem(getString(R.string.thrty), R.drawable.thirty, 31));
            items.add(new LearningItem(getString(R.string.zr), R.drawable.zero, 32));

        } else if (monthsPos == 4) {
            // 14 entries: January to December at 1 to 12, a December copy at 0 and a January copy
            // at 13.
            toolbarText.setText(getString(R.string.monthh));
            items.add(new LearningItem(getString(R.string.dec), R.drawable.december, 0));
            items.add(new LearningItem(getString(R.string.jan), R.drawable.january, 1));
            items.add(new LearningItem(getString(R.string.feb), R.drawable.february, 2));
            items.add(new LearningItem(getString(R.string.marc), R.drawable.march, 3));
            items.add(new LearningItem(getString(R.string.april), R.drawable.april, 4));
            items.add(new LearningItem(getString(R.string.may), R.drawable.may, 5));
            items.add(new LearningItem(getString(R.string.jun), R.drawable.june, 6));
            items.add(new LearningItem(getString(R.string.jul), R.drawable.july, 7));
            items.add(new LearningItem(getString(R.string.aug), R.drawable.august, 8));
            items.add(new LearningItem(getString(R.string.sept), R.drawable.september, 9));
            items.add(new LearningItem(getString(R.string.oct), R.drawable.october, 10));
            items.add(new LearningItem(getString(R.string.novem), R.drawable.november, 11));
            items.add(new LearningItem(getString(R.string.dec), R.drawable.december, 12));
            items.add(new LearningItem(getString(R.string.jan), R.drawable.january, 13));

        } else if (miscellaneousPos == 5) {
            // 18 entries: the real cards run from the heart at 1 to the van at 16. Index 0 repeats
            // the van and index 17 repeats the heart.
            toolbarText.setText(getString(R.string.mmiss));

            items.add(new LearningItem(getString(R.string.vnn), R.drawable.van, 0));
            items.add(new LearningItem(getString(R.string.hrt), R.drawable.heart, 1));
            items.add(new LearningItem(getString(R.string.aero), R.drawable.aeroplane, 2));
            items.add(new LearningItem(getString(R.string.arrw), R.drawable.arrow, 3));
            items.add(new LearningItem(getString(R.string.buld), R.drawable.bulldozer, 4));
            items.add(new LearningItem(getString(R.string.buss), R.drawable.bus, 5));
            items.add(new LearningItem(getString(R.string.carr), R.drawable.car, 6));
            items.add(new LearningItem(getString(R.string.crin), R.drawable.crain, 7));
            items.add(new LearningItem(getString(R.string.bikk), R.drawable.heavy_bike, 8));
            items.add(new LearningItem(getString(R.string.jeepp), R.drawable.jeep, 9));
            items.add(new LearningItem(getString(R.string.rect), R.drawable.rectangle, 10));
            items.add(new LearningItem(getString(R.string.roundd), R.drawable.round, 11));
            items.add(new LearningItem(getString(R.string.schoolbs), R.drawable.school_bus, 12));
            items.add(new LearningItem(getString(R.string.squar), R.drawable.square, 13));
            items.add(new LearningItem(getString(R.string.triangle), R.drawable.triangle, 14));
            items.add(new LearningItem(getString(R.string.truckk), R.drawable.truck, 15));
            items.add(new LearningItem(getString(R.string.vnn), R.drawable.van, 16));
            items.add(new LearningItem(getString(R.string.hrt), R.drawable.heart, 17));

        } else if (daysPos == 6) {
            // 9 entries: Monday to Sunday at 1 to 7. Index 0 repeats Sunday and index 8 repeats
            // Monday.
            toolbarText.setText(getString(R.string.day));

            items.add(new LearningItem(getString(R.string.sunda), R.drawable.sunday, 0));
            items.add(new LearningItem(getString(R.string.mon), R.drawable.monday, 1));
            items.add(new LearningItem(getString(R.string.tues), R.drawable.tuesday, 2));
            items.add(new LearningItem(getString(R.string.wed), R.drawable.wednesday, 3));
            items.add(new LearningItem(getString(R.string.thur), R.drawable.thursday, 4));
            items.add(new LearningItem(getString(R.string.fri), R.drawable.friday, 5));
            items.add(new LearningItem(getString(R.string.sat), R.drawable.saturday, 6));
            items.add(new LearningItem(getString(R.string.sunda), R.drawable.sunday, 7));
            items.add(new LearningItem(getString(R.string.mon), R.drawable.monday, 8));
        }

        // Uses the same preference key and default as attachBaseContext, this time read through
        // the activity itself; it is compared with LanguageData.codes only in the branch below.
        selectedLanguage = PreferenceHelper.getPreferences(this)
                .getString("Locale.Helper.Selected.Language", Locale.getDefault().getLanguage());
        // Must be set before the spinner adapter is attached, because LanguageSpinnerAdapter
        // inflates its rows through this activity field rather than one of its own.
        inflater = LayoutInflater.from(Menu_Details_Activity.this);

        ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
            }
        };

        languageSpinner.setAdapter(new LanguageSpinnerAdapter());
        // The adapter constructor writes the list back into this activity's items field, so the
        // adapter and the rest of the activity read one list.
        pager.setAdapter(new ImagePagerAdapter(items, Menu_Details_Activity.this));
        pager.setPageTransformer(true, pageTransformer);
        // Opens on the first real card, skipping the leading copy at index 0; for alphabets that
        // is A at 1.
        pager.setCurrentItem(1);

        boolean hasCategory = true;
        boolean checkDetails = false;

        // Attaches only the listener matching the filled category, because each listener
        // hard-codes that category's wrap indexes. For example, an alphabet listener on the
        // 22-card animal list would never see position 27.
        if (alphabetsPos == 1) {

            pager.addOnPageChangeListener(new AlphabetsPageListener());

        } else if (animalsPos == 2) {

            pager.addOnPageChangeListener(new AnimalsPageListener());

        } else if (numbersPos == 3) {

            pager.addOnPageChangeListener(new NumbersPageListener());

        } else if (monthsPos == 4) {

            pager.addOnPageChangeListener(new MonthsPageListener());

        } else if (miscellaneousPos == 5) {

            pager.addOnPageChangeListener(new MiscellaneousPageListener());

        } else if (daysPos == 6) {

            pager.addOnPageChangeListener(new DaysPageListener());
        } else {
            hasCategory = false;
        }

        // Any exception from restoring the stored language position is swallowed, leaving the
        // spinner on whatever item it already shows.
        if (hasCategory) {
            try {
                languageSpinner.setSelection(settings.getLanguagePosition());
            } catch (Exception e) {
            }
        } else if (settings.getLanguagePosition() != -1) {
            // The matching index is not used.
            for (int i = 0; i < LanguageData.codes.length && !LanguageData.codes[i].equals(selectedLanguage); i++) {
            }
        } else {
            languageSpinner.setSelection(settings.getLanguagePosition());
            checkDetails = true;
        }

        // Attached only after the restoring setSelection call, so that restore is not handled as a
        // direct user choice here.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Only a position different from settings.getLanguagePosition() is saved and
                // changes the locale, so choosing the language already stored does nothing.
                if (settings.getLanguagePosition() != position) {
                    // Saves the chosen index under the "Alphabets" key through the settings
                    // object's shared editor; apply writes it in the background.
                    settings.editor.putInt("Alphabets", position).apply();

                    // The code is looked up by the spinner's current selection, which is the same
                    // index as the position argument here.
                    Utils.setLocale(Menu_Details_Activity.this, LanguageData.codes[languageSpinner.getSelectedItemPosition()]);
                    // Rebuilds the activity, so attachBaseContext and onCreate run again and the
                    // cards and spinner are set up anew.
                    recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The toolbar back view uses the same exit path as the hardware back key.
        findViewById(R.id.back_open_id).setOnClickListener(new BackClickListener());

        countText.setText(String.valueOf(settings.getSpeak()));

        if (checkDetails && !settings.getTransactionAppDetails().equals("")) {
        }
    }

    /**
     * Loops the alphabet pager. Landing on the Z copy at 0 schedules an animated move to the real
     * Z at 26, and landing on the A copy at 27 schedules an instant jump to the real A at 1.
     */
    public class AlphabetsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                // Posted 500 ms later rather than moved at once, so the selection of the copy
                // finishes before the pager changes page again.
                handler.postDelayed(new JumpToAlphabetsLastTask(), 500);
            } else if (position == 27) {
                handler.postDelayed(new ResetAlphabetsPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToAlphabetsLastTask implements Runnable {
            @Override
            public void run() {
                // Animated, so the swipe back from A shows the pager sliding from the Z copy to
                // the real Z at 26.
                pager.setCurrentItem(26, true);
            }
        }

        public class ResetAlphabetsPositionTask implements Runnable {
            @Override
            public void run() {
                // Jumps without animation; the A copy and the real A look identical, so swiping
                // forward past Z shows no visible jump.
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Same looping scheme for the 22 animal cards: position 0 moves to the real tortoise at 20,
     * and position 21 jumps instantly to the real owl at 1.
     */
    public class AnimalsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new JumpToAnimalsLastTask(), 500);
            } else if (position == 21) {
                handler.postDelayed(new ResetAnimalsPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToAnimalsLastTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(20, true);
            }
        }

        public class ResetAnimalsPositionTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Same looping scheme for the 33 number cards: position 0 moves to thirty at 31, and position
     * 32 jumps instantly to zero at 1.
     */
    public class NumbersPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new JumpToLastTask(), 500);
            } else if (position == 32) {
                handler.postDelayed(new ResetPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToLastTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(31, true);
            }
        }

        public class ResetPositionTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Same looping scheme for the 14 month cards: position 0 moves to December at 12, and position
     * 13 jumps instantly to January at 1.
     */
    public class MonthsPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new JumpToMonthsLastTask(), 500);
            } else if (position == 13) {
                handler.postDelayed(new ResetMonthsPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToMonthsLastTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(12, true);
            }
        }

        public class ResetMonthsPositionTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Same looping scheme for the 18 miscellaneous cards: position 0 moves to the van at 16, and
     * position 17 jumps instantly to the heart at 1.
     */
    public class MiscellaneousPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new JumpToMiscellaneousLastTask(), 500);
            } else if (position == 17) {
                handler.postDelayed(new ResetMiscellaneousPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToMiscellaneousLastTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(16, true);
            }
        }

        public class ResetMiscellaneousPositionTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Same looping scheme for the 9 day cards: position 0 moves to Sunday at 7, and position 8
     * jumps instantly to Monday at 1.
     */
    public class DaysPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                handler.postDelayed(new JumpToDaysLastTask(), 500);
            } else if (position == 8) {
                handler.postDelayed(new ResetDaysPositionTask(), 500);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        public class JumpToDaysLastTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(7, true);
            }
        }

        public class ResetDaysPositionTask implements Runnable {
            @Override
            public void run() {
                pager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Builds one card view per page from the shared list. instantiateItem returns the inflated
     * view itself as the page key, which is why isViewFromObject compares by equality and
     * destroyItem removes that same object from the container.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public Activity activity;

        public ImagePagerAdapter(List<LearningItem> items, Activity activity) {
            // Assigns the outer activity's items field, not a field of this adapter; getCount and
            // instantiateItem then read that same outer list.
            Menu_Details_Activity.this.items = items;
            this.activity = activity;
            // This adapter's own inflater field hides the activity's field of the same name inside
            // the adapter.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of abc_learning_layout to be a LinearLayout; any other
            // root type throws ClassCastException when the pager discards a page.
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added explicitly below, so the card joins the
            // container once and can be returned as the page key.
            View view = inflater.inflate(R.layout.abc_learning_layout, container, false);

            TextView textView = view.findViewById(R.id.iv_text);
            ImageView imageView = view.findViewById(R.id.iv_images);

            // Glide loads the drawable resource into the image asynchronously, tied to the
            // activity's lifecycle; the label is set directly.
            Glide.with(activity).load(items.get(position).image).into(imageView);
            textView.setText(items.get(position).label);

            container.addView(view);
            return view;
        }

    }

    /**
     * Lists one row per entry in LanguageData.flags and reads names at the same index, so names
     * must be at least as long as flags. Rows are inflated anew on each call, and getItem returns
     * null, so only positions identify languages.
     */
    public class LanguageSpinnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return LanguageData.flags.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            // Drop-down rows use abc_language_drop_down while the closed spinner uses
            // abc_language_spinner; both show the same flag and name, with Picasso loading the
            // flag.
            view = inflater.inflate(R.layout.abc_language_drop_down, null);
            ImageView flagImg = view.findViewById(R.id.flagImg_ID);
            TextView languageText = view.findViewById(R.id.language_text_ID);
            Picasso.get().load(LanguageData.flags[position]).into(flagImg);
            languageText.setText(LanguageData.names[position]);
            return view;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.abc_language_spinner, null);
            ImageView flagImg = view.findViewById(R.id.flagImg_ID);
            TextView languageText = view.findViewById(R.id.language_text_ID);
            Picasso.get().load(LanguageData.flags[position]).into(flagImg);
            languageText.setText(LanguageData.names[position]);
            return view;
        }

    }

    /**
     * Shown when the selected language's speech code is empty. The dialog sets no buttons, so it
     * closes only when cancelled.
     */
    public final void showSpeakNotSupported() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Menu_Details_Activity.this);
        builder.setMessage("This Language not supported for speak!");
        builder.setIcon(R.drawable.ic_volume_off1);
        builder.show();
    }

    /**
     * Plays text once through a fresh MediaPlayer, streaming from an online text-to-speech address
     * built from the URL-encoded text and the language code. position counts the plays already
     * started and count is the total wanted. A new call releases any running player first, so a
     * new tap cuts off an earlier repetition. Every exception is swallowed.
     */
    public final void speak(final int count, final int position, final String text, final String language) {
        try {
            // A null language code throws here; the catch swallows it, so nothing plays and no
            // dialog appears.
            if (language.equals("")) {
                showSpeakNotSupported();
                return;
            }

            // Without a connection a short message is shown instead of playing, and no repeat is
            // scheduled.
            if (Utils.isNetworkConnected(Menu_Details_Activity.this)) {

                stopSpeech();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(Menu_Details_Activity.this,
                        Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=" + URLEncoder.encode(text, "UTF-8") + "&tl=" + language + "&client=tw-ob"));
                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
                mediaPlayer.setOnCompletionListener(new SpeechCompletionListener(position, count, text, language));
                mediaPlayer.setOnErrorListener(new PlaybackErrorListener());
                // Loads in the background and returns at once; playback starts only when
                // PlayerPreparedListener runs.
                mediaPlayer.prepareAsync();

            } else {
                Utils.showMessage(Menu_Details_Activity.this, getString(R.string.pl));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Calls stop only while the player is playing, then always releases the player and clears the
     * field, so the next speak starts from null; errors from a player in a bad state are ignored.
     */
    public final void stopSpeech() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ignore) {
        }
    }

    public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                // Starts playback once prepareAsync has loaded the stream; a start failure is
                // ignored and ends the repetition, since no completion follows.
                mediaPlayer.start();
            } catch (Exception ignore) {
            }
        }
    }

    // Replays the text until it has been spoken the requested number of times.
    public class SpeechCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * Each listener keeps the arguments of the play it belongs to, so the next speak call gets
         * them back with only position advanced.
         */
        public final int position;
        public final int count;
        public final String text;
        public final String language;

        public SpeechCompletionListener(int position, int count, String text, String language) {
            this.position = position;
            this.count = count;
            this.text = text;
            this.language = language;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // position is zero-based. With count 3, plays run at positions 0, 1 and 2; after
            // position 2 the check 3 < 3 fails and the repetition stops.
            if (position + 1 < count) {
                try {
                    speak(count, position + 1, text, language);
                } catch (Exception ignore) {
                }
            }
        }

    }

    public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Returning false marks the error as unhandled, and MediaPlayer then calls the
            // completion listener, so a failed play still moves on to the next repeat.
            return false;
        }
    }

    public class DismissDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases any speech player when the activity is destroyed, so no player
        // outlives it.
        super.onDestroy();
        try {
            stopSpeech();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Also releases speech whenever the screen leaves the foreground, so audio stops when
        // another screen covers this one.
        super.onPause();
        try {
            stopSpeech();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the activity finishes only when the ad manager invokes this
        // callback after its interstitial step.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AppManage.FACEBOOK);

    }
}
