/*
 * Checks the kids learning screens. Menu tiles open Menu_Details_Activity, a pager of labelled
 * picture pages with a padding page at each end. It also has a language spinner that stores the
 * choice and recreates the screen, and a speak button that plays the label through MediaPlayer a
 * chosen number of times. Every MediaPlayer the app creates is recorded through a create listener.
 * Speech URLs are registered with ShadowMediaPlayer so that playback can prepare and complete
 * during idle time. The static LanguageData.speakCodes, which one test replaces, is put back after
 * each test.
 */
package garvirel.chat.translator.alllanguage.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a.Menu_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.a.Menu_Details_Activity;
import garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util.LanguageData;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;

@RunWith(RobolectricTestRunner.class)
public class KidsLearningTest {
    /**
     * Holds the array from before any test changed it, so restore can reinstate it after
     * kidsLearning swaps in its own.
     */
    private final String[] speakCodes = LanguageData.speakCodes;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Menu_Activity menu;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Collects the shadow of every MediaPlayer the app creates, so tests can count plays and
        // read each player's data source and state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
    }

    @After
    public void restore() {
        LanguageData.speakCodes = speakCodes;
    }

    /** Taps a menu tile and opens the screen it starts (the first open stores the spinner's language and recreates). */
    private ActivityController<Menu_Details_Activity> open(int tile) {
        menu.findViewById(tile).performClick();
        // The intent the tile started is passed on, so the details screen gets the category chosen
        // on the menu.
        ActivityController<Menu_Details_Activity> c =
                Robolectric.buildActivity(Menu_Details_Activity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Runs already-posted tasks without moving the clock, which lets a recreate triggered
        // during setup finish; c.get() then returns the current instance.
        idle(0);
        return c;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page on screen once the pager's scroll has been drawn. */
    private static View page(Menu_Details_Activity a) {
        // computeScroll applies the scroller's pending motion to scrollX; the page whose left edge
        // equals scrollX is then the one in view.
        a.pager.computeScroll();
        a.pager.computeScroll();
        for (int i = 0; i < a.pager.getChildCount(); i++) {
            if (a.pager.getChildAt(i).getLeft() == a.pager.getScrollX()) {
                return a.pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String label(Menu_Details_Activity a) {
        return ((TextView) page(a).findViewById(R.id.iv_text)).getText().toString();
    }

    /**
     * URLEncoder turns spaces into '+'. MediaInfo(100, 0) gives the source a 100 ms duration and
     * no preparation delay, so a play finishes well within idle(1000).
     */
    private static String url(String text, String lang) throws Exception {
        String url = "https://translate.google.com/translate_tts?ie=UTF-8&q=" + URLEncoder.encode(text, "UTF-8") + "&tl=" + lang + "&client=tw-ob";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(100, 0));
        return url;
    }

    @Test
    public void kidsLearning() throws Exception {
        ActivityController<Menu_Details_Activity> c = open(R.id.alpabets);
        Menu_Details_Activity a = c.get();
        assertEquals("Apple", label(a));
        // The picture is loaded by Picasso off the main thread, so the check waits for it instead
        // of reading the drawable at once.
        TestSupport.waitFor(() -> ((ImageView) page(a).findViewById(R.id.iv_images)).getDrawable() != null);
        a.nextButton.performClick();
        // A full second of idle lets the pager's smooth scroll finish before the label is read.
        idle(1000);
        assertEquals("Ball", label(a));
        a.previousButton.performClick();
        idle(1000);
        assertEquals("Apple", label(a));

        // the spinner lists English and French; choosing French stores it and recreates the screen in French
        assertEquals(2, a.languageSpinner.getCount());
        a.languageSpinner.setSelection(1);
        idle(0);
        Menu_Details_Activity fr = c.get();
        // The controller follows the recreate and returns the new instance, so fr differing from a
        // shows the screen was rebuilt.
        assertTrue(fr != a);
        assertEquals("Français", ((TextView) fr.languageSpinner.getSelectedView().findViewById(R.id.language_text_ID)).getText());
        assertEquals("Alphabet", fr.toolbarText.getText());
        assertEquals("Pomme", label(fr));

        // speak: offline (the device starts with no internet network) shows the message; online plays the label in French
        fr.speakLayout.performClick();
        assertEquals("Veuillez vérifier votre connexion Internet", ShadowToast.getTextOfLatestToast());
        TestSupport.setOnline(true);
        String url = url("Pomme", "fr");
        fr.speakLayout.performClick();
        idle(1000);
        // Exactly one MediaPlayer means one play, and its data source is the URL built from
        // "Pomme" and "fr".
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());

        // a language without a speak code shows the notice and requests nothing
        LanguageData.speakCodes = new String[] {"en", ""};
        fr.speakLayout.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("This Language not supported for speak!", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The count is unchanged, so no MediaPlayer was created for the unsupported language.
        assertEquals(1, players.size());

        // back closes the screen; back on the menu opens the hub
        fr.findViewById(R.id.back_open_id).performClick();
        assertTrue(fr.isFinishing());
        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    /** Landing on a padding page moves to the real page it copies after 500 ms, in every category. */
    @Test
    public void paddingPagesWrapAround() {
        // With n real pages the adapter holds n + 2: item 0 copies the last real page (count − 2)
        // and item count − 1 copies the first (item 1). Starting on item 1, previous lands on 0
        // and jumps to the last real page, and next then lands on count − 1 and jumps back to 1.
        for (int tile : new int[] {R.id.alpabets, R.id.animals, R.id.Number, R.id.Months, R.id.Micellaneous, R.id.Days}) {
            Menu_Details_Activity a = open(tile).get();
            int last = a.pager.getAdapter().getCount() - 2;
            String first = label(a);
            a.previousButton.performClick();
            // 400 ms is short of the 500 ms jump, so the pager still sits on the padding page.
            idle(400);
            assertEquals(0, a.pager.getCurrentItem());
            String copy = label(a);
            idle(1000);
            assertEquals(last, a.pager.getCurrentItem());
            assertEquals(copy, label(a));
            a.nextButton.performClick();
            idle(400);
            assertEquals(last + 1, a.pager.getCurrentItem());
            assertEquals(first, label(a));
            idle(1000);
            assertEquals(1, a.pager.getCurrentItem());
            assertEquals(first, label(a));
            if (tile == R.id.alpabets) {
                // For alphabets, the first real page is "Apple" and the copy at item 0 is "Zebra".
                assertEquals("Apple|Zebra", first + "|" + copy);
            }
        }
    }

    /** Speak plays the label as many times as the count chosen in the popup, which the screen shows. */
    @Test
    public void speakRepeatsChosenCount() throws Exception {
        TestSupport.setOnline(true);
        Menu_Details_Activity a = open(R.id.alpabets).get();
        String url = url("Apple", "en");
        for (int n = 1; n <= 3; n++) {
            a.menuButton.performClick();
            View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Descends through first children of the popup's content until the ListView that holds
            // the count choices is reached.
            while (!(v instanceof ListView)) {
                v = ((ViewGroup) v).getChildAt(0);
            }
            // Row n − 1 sets the count to n, which the screen shows in countText.
            shadowOf((ListView) v).performItemClick(n - 1);
            assertEquals(String.valueOf(n), a.countText.getText().toString());
            players.clear();
            a.speakLayout.performClick();
            idle(1000);
            assertEquals(n, players.size());
            for (ShadowMediaPlayer p : players) {
                assertEquals(DataSource.toDataSource(url), p.getDataSource());
            }
            // The last player having completed shows the whole repeat sequence ran within the
            // second of idle time.
            assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(n - 1).getState());
        }
    }
}
