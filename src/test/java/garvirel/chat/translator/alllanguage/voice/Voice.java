package garvirel.chat.translator.alllanguage.voice;

import static garvirel.chat.translator.alllanguage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.shareds.SharedPref;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.LanguageSelectionActivity;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.TranslateServer;

/** Shared steps of the voice tests: a fresh start with the translate stand-in, and reading the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
abstract class Voice {
    static TranslateServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = TranslateServer.start();
        Constants.dataProvider = server.translateTemplate();
        Constants.mSupportedLanguages = new ArrayList<>();
        SharedPref.sAdbSharedPref = null; // a fresh process reads this test's preferences
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        TestSupport.setOnline(true);
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    /** The user leaves: every screen opened so far is destroyed. */
    static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        waitFor(() -> true);
        return c.get();
    }

    static MainActivity open() {
        return open(MainActivity.class, null);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The texts of the given view in the visible rows of a list. */
    static List<String> rows(ViewGroup list, int id) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(text(list.getChildAt(i), id));
            }
        }
        return rows;
    }

    /** The history items on screen, as "from / to". */
    static List<String> shown(MainActivity a) {
        List<String> from = rows(a.findViewById(R.id.rv_data), R.id.from_title_txtv);
        List<String> to = rows(a.findViewById(R.id.rv_data), R.id.to_title_txtv);
        for (int i = 0; i < from.size(); i++) {
            from.set(i, from.get(i) + " / " + to.get(i));
        }
        return from;
    }

    static View row(ViewGroup list, int id, String text) {
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && ((TextView) v).getText().toString().equals(text)) {
                found = list.getChildAt(i);
            }
        }
        return found;
    }

    /** Types the text, presses translate and waits for one more item. */
    static void translate(MainActivity a, String sentence) {
        int before = shown(a).size();
        ((EditText) a.findViewById(R.id.edtxtv_search)).setText(sentence);
        a.findViewById(R.id.translate_btn).performClick();
        waitFor(() -> shown(a).size() > before);
    }

    /** The speech engine made last finishes starting; what it has spoken since. */
    static String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.isShutdown() ? "(engine shut down)" : tts.getLastSpokenText();
    }

    /** Taps a language side of the voice translator and opens the selection screen it asks for. */
    static LanguageSelectionActivity select(MainActivity main, int side) {
        main.findViewById(side).performClick();
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Constants.REQ_CODE_SELECT_LANGUAGES, r.requestCode);
        LanguageSelectionActivity s = open(LanguageSelectionActivity.class, r.intent);
        waitFor(() -> !rows(s.findViewById(R.id.rv_data), R.id.tv_language).isEmpty());
        return s;
    }

    /** Picks a language from the full list (its last row of that name) and hands the result back. */
    static void pick(MainActivity main, LanguageSelectionActivity s, String language) {
        row(s.findViewById(R.id.rv_data), R.id.tv_language, language).performClick();
        shadowOf(main).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }
}
