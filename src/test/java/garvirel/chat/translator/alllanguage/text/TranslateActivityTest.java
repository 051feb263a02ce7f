/*
 * Exercises the text translation screen against a local translate server. One long test enters
 * from home, picks languages, and translates behind a progress dialog. It then copies, shares,
 * speaks and clears both sides and goes back. It reopens to find the chosen pair remembered and
 * swaps it. Finally it leaves during a translation held on a paused background executor, showing
 * the dialog closes and the late answer still fills the field. Spinner positions double as indexes
 * into the flag array. A second test checks that the language list and the flag array have the
 * same size and every flag is a drawable.
 */
package garvirel.chat.translator.alllanguage.text;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.Transalate.Constants;
import garvirel.chat.translator.alllanguage.appdatas.Transalate.TranslateActivity;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesMapper;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * Spinner positions of these two languages, which are also their indexes into the flag array.
     */
    private static final int ENGLISH = 14, FRENCH = 17;

    private static TranslateActivity open(Intent intent) {
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, intent).setup().visible().get();
        // Calls waitFor with a condition already true, used to let pending main-thread work run
        // before the checks.
        TestSupport.waitFor(() -> true);
        return a;
    }

    private static void assertFlags(TranslateActivity a, int src, int dest) {
        assertEquals(src, a.spinnerSource.getSelectedItemPosition());
        assertEquals(dest, a.spinnerDest.getSelectedItemPosition());
        // Each side's flag must appear both beside its spinner and beside its text field.
        assertFlag(Constants.flags[src], a.imgSpinnerSource, a.imgEditTextSource);
        assertFlag(Constants.flags[dest], a.imgSpinnerDest, a.imgEditTextDest);
    }

    private static void assertFlag(int id, ImageView... views) {
        for (ImageView v : views) {
            // The shadow records which resource id a drawable was made from, tying each image to
            // the expected flag.
            assertEquals(id, shadowOf(v.getDrawable()).getCreatedFromResId());
        }
    }

    private static String text(TranslateActivity a, int id) {
        return String.valueOf(((android.widget.EditText) a.findViewById(id)).getText());
    }

    @Test
    public void translatesCopiesSharesSpeaksRemembersAndSwaps() throws Exception {
        TranslateServer server = TranslateServer.start();
        // Points the app's translate URL template at the local server before any request is made.
        garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants.dataProvider = server.translateTemplate();
        try {
            Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
            home.findViewById(R.id.chattranslate).performClick();
            Intent fromHub = shadowOf(home).getNextStartedActivity();
            TranslateActivity a = open(fromHub);
            assertEquals("English", a.spinnerSource.getSelectedItem());
            // A fresh start shows English on both sides.
            assertFlags(a, ENGLISH, ENGLISH);

            a.spinnerDest.setSelection(FRENCH);
            TestSupport.waitFor(() -> true);
            assertFlags(a, ENGLISH, FRENCH);
            a.editTextSource.setText("hello");
            a.findViewById(R.id.btn_translate).performClick();
            // The dialog shows while the request runs and must be gone once the answer arrives.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The server prefixes the target code to the text, so "fr: hello" shows the French
            // target reached it.
            TestSupport.waitFor(() -> text(a, R.id.edit_text_dest).equals("fr: hello"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Source and target codes travel in the query as sl and tl.
            assertTrue(server.queries().get(0).contains("sl=en&tl=fr"));

            a.findViewById(R.id.btn_copy_translate_dest).performClick();
            ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copy puts that side's text on the primary clip and toasts a confirmation.
            assertEquals("fr: hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
            a.findViewById(R.id.btn_copy_translate).performClick();
            assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());

            a.findViewById(R.id.btn_share_translate_dest).performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("fr: hello", shared.getStringExtra(Intent.EXTRA_TEXT));

            a.findViewById(R.id.btn_speak_translate_dest).performClick();
            TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
            assertEquals("fr: hello", shadowOf(tts).getLastSpokenText());
            // Speaking sets the engine's language to that side's code before speaking its text.
            assertEquals(Locale.forLanguageTag("fr"), shadowOf(tts).getCurrentLanguage());
            a.findViewById(R.id.btn_speak_translate).performClick();
            assertEquals("hello", shadowOf(tts).getLastSpokenText());
            assertEquals(Locale.forLanguageTag("en"), shadowOf(tts).getCurrentLanguage());

            // The target delete clears only the translation. The source delete clears both fields,
            // which is why the target is refilled with x first.
            a.findViewById(R.id.btn_delete_translate_dest).performClick();
            assertEquals("", text(a, R.id.edit_text_dest));
            assertEquals("hello", text(a, R.id.edit_text_source));
            a.editTextDest.setText("x");
            a.findViewById(R.id.btn_delete_translate).performClick();
            assertEquals("", text(a, R.id.edit_text_dest) + text(a, R.id.edit_text_source));

            a.findViewById(R.id.back).performClick();
            Intent back = shadowOf(a).getNextStartedActivity();
            assertEquals(Home_Activity.class.getName(), back.getComponent().getClassName());
            assertTrue(a.isFinishing());

            TranslateActivity again = open(fromHub);
            // Reopened from the same intent, the French target is still chosen, so the choice is
            // stored outside the activity.
            assertFlags(again, ENGLISH, FRENCH);
            again.findViewById(R.id.btn_swap).performClick();
            TestSupport.waitFor(() -> true);
            assertFlags(again, FRENCH, ENGLISH);
            // Swap also exchanges the language codes used for the next request.
            assertEquals("fr", again.inputLangCode);
            assertEquals("en", again.outputLangCode);

            // leaving while a translation runs closes its dialog; the late answer finds no window
            PausedExecutorService background = new PausedExecutorService();
            // AsyncTask work now queues on this executor until runAll, so the translation can be
            // held while the screen is torn down.
            ShadowPausedAsyncTask.overrideExecutor(background);
            ActivityController<TranslateActivity> leaving = Robolectric.buildActivity(TranslateActivity.class, fromHub).setup().visible();
            leaving.get().editTextSource.setText("bye");
            leaving.get().findViewById(R.id.btn_translate).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Destroying the activity closes the dialog before any answer exists.
            leaving.pause().stop().destroy();
            assertFalse(dialog.isShowing());
            // Releasing the held task still fills the field of the destroyed activity. The prefix
            // is en because the reopened screen holds the swapped French-to-English pair.
            background.runAll();
            TestSupport.waitFor(() -> text(leaving.get(), R.id.edit_text_dest).equals("en: bye"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void everyLanguageHasAFlagDrawable() {
        Application app = RuntimeEnvironment.getApplication();
        // The parsed language list and the flag array both hold 63 entries, one flag per language.
        assertEquals(63, new LanguagesMapper(app).loadAndParseLanguages().size());
        assertEquals(63, Constants.flags.length);
        for (int id : Constants.flags) {
            // Each id must name a drawable resource that actually loads.
            assertEquals("drawable", app.getResources().getResourceTypeName(id));
            assertNotNull(app.getDrawable(id));
        }
    }
}
