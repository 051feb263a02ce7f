/*
 * Drives TranslatePage, opened with which 3 and the text "Hello.\nWorld", against a local
 * TranslateServer. As the assertions show, the server replies with the target code, a colon and
 * the query text, for example "fr: Hello  World". Language buttons open LangSelAct for result, and
 * the chosen row's result is handed back to the page by hand. translate() counts the server's
 * queries to prove that each tap sends one request. The default pair is English to Hindi; the
 * tests cover picking target and source languages, swapping, and speak, copy, share and delete on
 * each side.
 */
package garvirel.chat.translator.alllanguage.photo;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.activity.Home_Activity;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.LangSelAct;
import garvirel.chat.translator.alllanguage.appdatas.cam_gall.TranslatePage;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatePageTest {

    TranslateServer server;
    TranslatePage page;

    @Before
    public void setUp() throws Exception {
        server = TranslateServer.start();
        Constants.dataProvider = server.translateTemplate();
        // The static list is filled from resources before the page is built, since no hub runs
        // here; LangSelAct shows one row per entry.
        Home_Activity.lang = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.language_in);
        page = Robolectric.buildActivity(TranslatePage.class,
                new Intent().putExtra("which", 3).putExtra("text", "Hello.\nWorld")).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    void click(int id) {
        page.findViewById(id).performClick();
    }

    /** Taps a language button, picks row `row` in the LangSelAct it opens, returns that row's name. */
    String pick(int button, int row, int which) {
        click(button);
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LangSelAct.class.getName(), asked.getComponent().getClassName());
        LangSelAct sel = Robolectric.buildActivity(LangSelAct.class, asked).setup().get();
        ListView list = sel.findViewById(R.id.langlist);
        assertEquals(Home_Activity.lang.length, list.getCount());
        // Clicks row row with that row's own view, position and id, as a user tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(sel.isFinishing());
        assertEquals(RESULT_OK, shadowOf(sel).getResultCode());
        // The source button asks with which 0 and the target button with which 1, as the two
        // callers pass.
        assertEquals(which, shadowOf(sel).getResultIntent().getIntExtra("which", -1));
        // The activities are built separately, so LangSelAct's result is delivered to the page
        // explicitly.
        shadowOf(page).receiveResult(asked, RESULT_OK, shadowOf(sel).getResultIntent());
        return Home_Activity.lang[row];
    }

    /** Translates and returns the request the stand-in got. */
    String translate() {
        // Comparing the count before and after proves that one tap sent exactly one request, and
        // that request is the one returned.
        int before = server.queries().size();
        click(R.id.btntranslate);
        TestSupport.waitFor(() -> text(R.id.setop).length() > 0);
        List<String> q = server.queries();
        assertEquals(before + 1, q.size());
        return q.get(before);
    }

    @Test
    public void translatesIntoPickedTargetLanguage() {
        assertEquals("French", pick(R.id.btndest, 45, 1));
        assertEquals("French", text(R.id.btndest));
        // The '.' and the newline in "Hello.\nWorld" each arrive as a space, giving two spaces in
        // the query.
        assertEquals("/translate?sl=en&tl=fr&q=Hello  World", translate());
        assertEquals("fr: Hello  World", text(R.id.setop));
    }

    @Test
    public void defaultIsEnglishToHindiAndSourcePickAndSwap() {
        assertEquals("/translate?sl=en&tl=hi&q=Hello  World", translate());
        assertEquals("hi: Hello  World", text(R.id.setop));

        assertEquals("German", pick(R.id.btnlang, 48, 0));
        assertEquals("German", text(R.id.btnlang));
        // The swap moves Hindi, the old target, to the source and German to the target, and clears
        // both text fields.
        click(R.id.btnswitch);
        assertEquals("", text(R.id.edtip));
        assertEquals("", text(R.id.setop));
        assertEquals("Hindi", text(R.id.btnlang));
        assertEquals("German", text(R.id.btndest));
        ((EditText) page.findViewById(R.id.edtip)).setText("namaste");
        assertEquals("/translate?sl=hi&tl=de&q=namaste", translate());
        assertEquals("de: namaste", text(R.id.setop));
    }

    @Test
    public void speakCopyShareDeletePerSide() {
        translate();
        String in = "Hello.\nWorld", out = "hi: Hello  World";
        // The page's speech engine is the last TextToSpeech instance created.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        ClipboardManager clip = (ClipboardManager) page.getSystemService(ClipboardManager.class);
        // The first row holds the input side's buttons (ids ending in 11), the second the output
        // side's; expect gives each side's text and language.
        int[][] sides = {{R.id.btnspeak11, R.id.btncopy11, R.id.btnwhats11},
                {R.id.btnspeak, R.id.btncopy, R.id.btnwhats}};
        String[][] expect = {{in, "en"}, {out, "hi"}};
        for (int s = 0; s < 2; s++) {
            click(sides[s][0]);
            assertEquals(expect[s][0], tts.getLastSpokenText());
            // Speaking switches the engine to that side's language: English for the input, Hindi
            // for the output.
            assertEquals(new Locale(expect[s][1]), tts.getCurrentLanguage());
            click(sides[s][1]);
            assertEquals(expect[s][0], clip.getPrimaryClip().getItemAt(0).getText().toString());
            click(sides[s][2]);
            Intent send = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(expect[s][0], send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // delete clears only the output; delete11 then clears the input.
        click(R.id.delete);
        assertEquals("", text(R.id.setop));
        assertEquals(in, text(R.id.edtip));
        click(R.id.delete11);
        assertEquals("", text(R.id.edtip));
    }
}
