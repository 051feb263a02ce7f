/*
 * Walks the exit chain from the start screen. Back there finishes it and opens an intermediate
 * screen, and back on that screen finishes it and opens the exit screen. Each hop builds the next
 * activity from the captured intent, so any extras carry over. On the exit screen back does
 * nothing, and its three buttons open the store page, return to the start screen, or just finish.
 */
package garvirel.chat.translator.alllanguage.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Exit_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_Main2_Activity;
import garvirel.chat.translator.alllanguage.Tokandata.Activity.App_back_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The exit flow. */
public class ExitFlowTest extends PromoBase {

    @Test
    public void backLeadsToTheExitScreenWhoseButtonsCloseReturnOrRate() {
        App_Main2_Activity main2 = launch(App_Main2_Activity.class);
        main2.onBackPressed();
        Intent toBack = next();
        assertEquals(App_back_Activity.class.getName(), toBack.getComponent().getClassName());
        assertTrue(main2.isFinishing());

        // Built from the captured intent rather than launched fresh, so it sees whatever the
        // previous screen put on it.
        App_back_Activity back = Robolectric.buildActivity(App_back_Activity.class, toBack).setup().get();
        back.onBackPressed();
        Intent toExit = next();
        assertEquals(App_Exit_Activity.class.getName(), toExit.getComponent().getClassName());
        assertTrue(back.isFinishing());

        App_Exit_Activity exit = Robolectric.buildActivity(App_Exit_Activity.class, toExit).setup().get();
        // Back is swallowed here: nothing is started and the screen stays open.
        exit.onBackPressed();
        assertNull(next());
        assertFalse(exit.isFinishing());

        // Rate opens the app's own store listing as a VIEW intent.
        exit.findViewById(R.id.btn_rets).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=garvirel.chat.translator.alllanguage", store.getDataString());

        // No returns to the start screen and finishes the exit screen.
        exit.findViewById(R.id.btn_exit_no).performClick();
        assertEquals(App_Main2_Activity.class.getName(), started());
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built, because the previous one is already finishing after the
        // return button.
        exit = Robolectric.buildActivity(App_Exit_Activity.class, toExit).setup().get();
        // Yes finishes without starting any screen.
        exit.findViewById(R.id.btn_exit_yes).performClick();
        assertTrue(exit.isFinishing());
        assertNull(next());
    }
}
