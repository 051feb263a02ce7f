/*
 * Checks the four screens that show promoted apps. Each must list the served titles, request
 * exactly the expected icon URLs, and open a tile's store link when tapped. The open helper
 * destroys the previous activity and clears the recorded icons first, so each icon check sees one
 * screen's requests alone. On the second screen the tile at position 5 opens the see-more screen.
 * Rebinding that tile's holder to a plain app must restore the normal layout. Two more tests cover
 * an app id the server doesn't know and one with an empty answer; both leave the grid without an
 * adapter.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.Tokandata.Glob;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_SeeMoreAppsActivity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_back_Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Promoted apps. */
public class PromotedAppsTest extends PromoBase {

    /**
     * Common prefix of every served store link; each check appends a package suffix.
     */
    private static final String LINK = "market://details?id=com.example.";

    /**
     * Controller of the screen now open, kept so the next open can take it through pause, stop and
     * destroy.
     */
    private ActivityController<?> current;

    /** Opens the screen after closing the one before, so that only its tiles ask for icons. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Class<T> type) {
        if (current != null) {
            // Destroying the previous screen keeps its tiles from adding icon URLs after the
            // clear.
            current.pause().stop().destroy();
        }
        icons.clear();
        current = Robolectric.buildActivity(type).setup();
        return (T) current.get();
    }

    private void iconsAsked(String prefix, int count) {
        Set<String> urls = new HashSet<>();
        // Builds prefix1.png through prefixN.png. For example, count 6 expects splash_1.png to
        // splash_6.png only.
        for (int i = 1; i <= count; i++) {
            urls.add(prefix + i + ".png");
        }
        // Compared as sets: order and repeats don't matter, but any extra or missing URL fails.
        assertEquals(urls, icons);
    }

    @Test
    public void screensShowTheServedAppsAndTilesOpenTheirLinks() {
        RecyclerView grid = open(App_Main_Activity.class).app_list;
        assertEquals(SPLASH, shown(grid));
        iconsAsked("http://moreapps.example/images/splash_", 8);
        assertEquals(LINK + "splash.photoeditor", tap(grid, 0));

        grid = open(App_SeeMoreAppsActivity.class).findViewById(R.id.grid_Popular_App);
        assertEquals(SPLASH, shown(grid));
        iconsAsked("http://apps.example/images/splash_", 8);
        assertEquals(LINK + "splash.voicerecorder", tap(grid, 7));

        grid = open(App_Main2_Activity.class).findViewById(R.id.grid_More_Apps);
        // Only the first six served apps appear on this screen.
        assertEquals(SPLASH.subList(0, 6), shown(grid));
        iconsAsked("http://moreapps.example/images/splash_", 6);
        assertEquals(LINK + "splash.qrscanner", tap(grid, 2));
        // Position 5 opens the see-more screen here instead of a store link.
        tile(grid, 5).performClick();
        assertEquals(App_SeeMoreAppsActivity.class.getName(), started());
        RecyclerView.Adapter tiles = grid.getAdapter();
        // A new holder bound first to position 5 and then to 0 mimics recycling. After the second
        // bind the normal layout must show and the see-more layout must be gone.
        RecyclerView.ViewHolder recycled = tiles.createViewHolder(grid, 0);
        tiles.bindViewHolder(recycled, 5);
        tiles.bindViewHolder(recycled, 0); // the see-more tile's holder reused for the first app
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.main_lin).getVisibility());
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.main_rel).getVisibility());

        grid = open(App_back_Activity.class).findViewById(R.id.grid_More_Apps);
        assertEquals(Arrays.asList("Video Player", "File Manager", "Compass", "Unit Converter", "Alarm Clock",
                "Document Scanner"), shown(grid));
        iconsAsked("http://apps.example/images/exit_", 6);
        assertEquals(LINK + "exit.compass", tap(grid, 2));
    }

    @Test
    public void anUnknownAppIdLeavesTheGridEmpty() {
        Glob.appID = "999";
        App_Main_Activity main = launch(App_Main_Activity.class);
        // Waits until both requests reached the server, then drains the main looper so the reply
        // handling has run.
        TestSupport.waitFor(() -> server.requests() == 2); // the token and the list
        shadowOf(Looper.getMainLooper()).idle();
        // No adapter is set at all, not even an empty one, and the screen stays open.
        assertNull(main.app_list.getAdapter());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsFetchedOnceAndLeavesTheGridEmpty() throws InterruptedException {
        Glob.appID = "8";
        App_Main_Activity main = launch(App_Main_Activity.class);
        App_Main2_Activity main2 = launch(App_Main2_Activity.class);
        // Polls for one second, idling the looper between short sleeps, since an absent result has
        // no event to wait on.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Three requests show each screen asks once and neither repeats the fetch after the empty
        // answer.
        assertEquals(3, server.requests()); // the token, and the list once for each screen
        assertNull(main.app_list.getAdapter());
        assertNull(((RecyclerView) main2.findViewById(R.id.grid_More_Apps)).getAdapter());
    }
}
