/*
 * Drives the accessibility service under Robolectric with hand-built node trees that mimic a chat
 * app's conversation screen, then checks the overlay windows the service adds through its
 * WindowManager. Every event carries the current root as its source, and openConversation only
 * swaps that root, so a test builds the tree first and then sends the event that makes the service
 * read it. The entry and send nodes are shared by every tree of one test, so the text set on them
 * and the clicks they receive pile up and are read back in order. Translation goes to a local
 * server that is started once for the class and set as the data provider before each test.
 */
package garvirel.chat.translator.alllanguage.wp;

import static android.view.accessibility.AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK;
import static android.view.accessibility.AccessibilityNodeInfo.ACTION_SET_TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.TestSupport;
import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;
import garvirel.chat.translator.alllanguage.wpmodel.adapter.ConversationAdapter;
import garvirel.chat.translator.alllanguage.wpmodel.foreground.ForegroundService;
import garvirel.chat.translator.alllanguage.wpmodel.models.ConversationModel;
import garvirel.chat.translator.alllanguage.wpmodel.services.WhatsappChatService;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.TranslateServer;

/** The chat overlay over a WhatsApp window given as a node tree. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWpService.class, ShadowWpNode.class})
public class WpChatTest {
    // Shared by all tests of the class: started once before the first test and stopped after the
    // last.
    private static TranslateServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private WhatsappChatService service;
    private WindowManager wm;
    private AccessibilityNodeInfo root;
    // JUnit makes a new instance for each test, so each test gets fresh entry and send nodes.
    // Within one test every tree reuses these same two nodes, so their recorded actions survive
    // openConversation.
    private final AccessibilityNodeInfo entry = node("android.widget.EditText", "entry", null);
    private final AccessibilityNodeInfo send = node("android.widget.ImageButton", "send", null);

    @BeforeClass
    public static void startServer() throws Exception {
        server = TranslateServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The system's part: ForegroundService runs, the service is connected, the device is online. */
    @Before
    public void connect() throws Exception {
        // Points translation requests at the local server, then marks the device online; the
        // offline step in the first test flips this flag and must set it back.
        Constants.dataProvider = server.translateTemplate();
        TestSupport.setOnline(true);
        // Lists ForegroundService among the running services that the ActivityManager reports.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ForegroundService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        service = Robolectric.setupService(WhatsappChatService.class);
        // onServiceConnected is protected, so it is reached by reflection; invoke still dispatches
        // to the service's own override, which runs the setup the system would run on connecting.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
        // Taken from the service, because the overlay windows are added through the service's own
        // WindowManager and windows() reads them back from its shadow.
        wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a selection is reported on layout, as on a device
    }

    @After
    public void realSpinnerOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void chatOverlayReadsTranslatesAndSends() {
        // Only this test turns the chat-translation flag on; the other tests run with it unset.
        app.getSharedPreferences("wp_preferences", Context.MODE_PRIVATE).edit().putBoolean("rChatTranslation", true).apply();
        // A row that holds a status view is read as sent and the others as received, so the first
        // row uses the left layout and the second the right one.
        openConversation(row(text("message_text", "Hi there"), text("date", "10:00")),
                row(text("message_text", "Good morning"), text("date", "10:01"), text("status", null)));
        // A second, identical window-state event must not add a second icon window.
        event("com.whatsapp.Conversation");
        event("com.whatsapp.Conversation");
        assertEquals(1, windows().size());

        View chat = tapIcon();
        assertEquals("Alice", ((TextView) chat.findViewById(R.id.userName)).getText().toString());
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        assertEquals("Hi there", rowText(list, 0));
        assertEquals(R.layout.abc_conversation_item_left, list.findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals("Good morning", rowText(list, 1));
        assertEquals(R.layout.abc_conversation_item_right, list.findViewHolderForAdapterPosition(1).getItemViewType());
        Spinner spinner = chat.findViewById(R.id.languageSpinner);
        // 14 is the language the spinner starts on; choosing 17 and then idling lets the selection
        // be reported before anything is sent.
        assertEquals(14, spinner.getSelectedItemPosition());
        spinner.setSelection(17); // French
        idle();

        // The translated text reaches the entry node asynchronously, hence the wait. "fr: hello"
        // is what the local server answers for the French code, and the send node must then have
        // been clicked exactly once.
        type(chat, "hello");
        TestSupport.waitFor(() -> !shadowOf(entry).getPerformedActionsWithArgs().isEmpty());
        assertEquals("fr: hello", lastSetText());
        assertEquals(Collections.singletonList(ACTION_CLICK), shadowOf(send).getPerformedActions());
        // Offline, the typed text goes into the entry node untranslated, and the test checks it
        // right after the click with no wait.
        TestSupport.setOnline(false);
        type(chat, "bye");
        assertEquals("bye", lastSetText());
        TestSupport.setOnline(true);

        // Tapping a received row translates that message in place into the chosen language, again
        // asynchronously.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.waitFor(() -> "fr: Hi there".equals(rowText(list, 0)));

        // The back key closes only the chat window and leaves the icon; reopening the chat shows
        // the language chosen before, 17, rather than the starting 14.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, windows().size());
        assertEquals(17, ((Spinner) tapIcon().findViewById(R.id.languageSpinner)).getSelectedItemPosition());
        // The back-navigation button also closes the chat window, again leaving only the icon.
        chat.findViewById(R.id.backNav).performClick();
        idle();
        assertEquals(1, windows().size());

        // With the chat open, leaving the conversation removes both windows, and so does the
        // screen turning off.
        tapIcon();
        event("com.whatsapp.HomeActivity");
        assertEquals(0, windows().size());
        event("com.whatsapp.Conversation");
        tapIcon();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(0, windows().size());
    }

    @Test
    public void messagesAreReadFromTheRowsOfTheList() {
        // A group sender is given as a name view with two text children; only the second becomes
        // the model's sender name, without the leading mark.
        AccessibilityNodeInfo sender = node("android.widget.LinearLayout", "name_in_group", null, text(null, "~"), text(null, "Bob"));
        // Only three of the five rows become messages. The row with just a date is skipped, and so
        // is the sent row with empty text. The message nested one level deeper inside a
        // FrameLayout is still found.
        openConversation(row(text("message_text", "received"), text("date", "9:00")),
                row(text("date", "9:01")),
                row(text("message_text", "sent"), text("status", null)),
                node("android.widget.FrameLayout", null, null, row(sender, text("message_text", "group"))),
                row(text("message_text", ""), text("status", null)));
        event("com.whatsapp.Conversation");
        RecyclerView list = tapIcon().findViewById(R.id.recyclerView);
        List<String> read = new ArrayList<>();
        // Each model is flattened to text|date|direction|sender. A missing date or sender shows up
        // as an empty field and not as "null", so the model holds empty strings there.
        for (ConversationModel m : ((ConversationAdapter) list.getAdapter()).getConversationlist()) {
            read.add(m.getText() + "|" + m.getDate() + "|" + m.getSentOrRecieved() + "|" + m.getGroupMsgSenderName());
        }
        assertEquals(List.of("received|9:00|recieved|", "sent||sent|", "group||recieved|Bob"), read);

        openConversation(); // the chat is cleared: its list scrolls with no rows left, and the window shows none
        // The refresh comes from a scroll event alone, and the list checked is the one in the chat
        // window opened above.
        event(AccessibilityEvent.TYPE_VIEW_SCROLLED, "android.widget.ListView");
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void iconFollowsTheFingerAndSnapsToTheNearerSide() {
        openConversation();
        event("com.whatsapp.Conversation");
        View head = windows().get(0);
        View icon = head.findViewById(R.id.widgetIcon);
        // The test reads lp.x and lp.y again after each touch, so it expects the service to change
        // this same params object.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) head.getLayoutParams();
        Point screen = new Point();
        wm.getDefaultDisplay().getSize(screen);

        // Dragging moves the window by the finger's travel: 90 - 40 = 50 and 360 - 300 = 60. From
        // a start at x 0 and y 100, that gives 50 and 160.
        touch(icon, MotionEvent.ACTION_DOWN, 40, 300);
        touch(icon, MotionEvent.ACTION_MOVE, 90, 360);
        assertEquals(50, lp.x);
        assertEquals(160, lp.y);
        // Released left of the middle, the icon snaps to the left edge and keeps its height. The
        // main looper is idled for a second before the position is checked.
        touch(icon, MotionEvent.ACTION_UP, 90, 360);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, lp.x);
        assertEquals(160, lp.y);

        // Here the finger goes straight from down to up, ending 10 px past the middle of the
        // screen, so the icon snaps to the right edge, at the screen width less its own width. Its
        // y would be 160 + (100 - 360) = -100, and it is held at 0.
        touch(icon, MotionEvent.ACTION_DOWN, 90, 360);
        touch(icon, MotionEvent.ACTION_UP, screen.x / 2 + 10, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(screen.x - head.getWidth(), lp.x);
        assertEquals(0, lp.y);
        assertEquals(1, windows().size());

        event("com.whatsapp.HomeActivity"); // the icon, away from the left edge, is removed; then the device turns
        // Turning the device after that must not bring the icon back.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(app.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, windows().size());
    }

    // Only replaces root; the service sees the new tree on the next event. The contact name, a
    // ListView of the given rows inside a FrameLayout, and the shared entry and send nodes all sit
    // under one root; with no rows the list is empty.
    private void openConversation(AccessibilityNodeInfo... rows) {
        root = node("android.widget.FrameLayout", null, null, text("conversation_contact_name", "Alice"),
                node("android.widget.FrameLayout", null, null, node("android.widget.ListView", "list", null, rows)), entry, send);
    }

    private void event(String className) {
        event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, className);
    }

    // The source node is set through the record's shadow, and the looper is idled afterwards so
    // that work the service posts has run before the test checks anything.
    private void event(int type, String className) {
        AccessibilityEvent e = AccessibilityEvent.obtain(type);
        e.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(e)).setSourceNode(root);
        service.onAccessibilityEvent(e);
        idle();
    }

    // tapIcon relies on index 0 being the icon window and index 1 the chat window.
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** Taps the floating icon; returns the chat window it opened. */
    private View tapIcon() {
        View icon = windows().get(0).findViewById(R.id.widgetIcon);
        // A down and an up at the same point, with no move between, counts as a tap; exactly two
        // windows must exist afterwards.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 110);
        touch(icon, MotionEvent.ACTION_UP, 10, 110);
        idle();
        assertEquals(2, windows().size());
        return windows().get(1);
    }

    private static void type(View chat, String text) {
        ((EditText) chat.findViewById(R.id.etSendMsg)).setText(text);
        chat.findViewById(R.id.sendButton).performClick();
    }

    private String lastSetText() {
        // Reads the last action recorded on the entry node, which must be a set-text; it throws if
        // no action has been recorded yet.
        List<Pair<Integer, Bundle>> actions = shadowOf(entry).getPerformedActionsWithArgs();
        Pair<Integer, Bundle> last = actions.get(actions.size() - 1);
        assertEquals(ACTION_SET_TEXT, (int) last.first);
        return last.second.getCharSequence(ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
    }

    private static String rowText(RecyclerView list, int position) {
        // Needs a view holder for the position, so the list must have laid out that row; a missing
        // holder is null and ends in a NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.inputMessageTextView)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time, event time and meta state are all 0; x and y are relative to the view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AccessibilityNodeInfo row(AccessibilityNodeInfo... kids) {
        return node("android.view.ViewGroup", null, null, kids);
    }

    private static AccessibilityNodeInfo text(String id, String text) {
        return node("android.widget.TextView", id, text);
    }

    private static AccessibilityNodeInfo node(String cls, String id, String text, AccessibilityNodeInfo... kids) {
        // A given id gets the chat app's package prefix, as real view ids carry; a null id leaves
        // the node without one. Children are attached through the shadow.
        AccessibilityNodeInfo n = AccessibilityNodeInfo.obtain();
        n.setClassName(cls);
        if (id != null) {
            n.setViewIdResourceName("com.whatsapp:id/" + id);
        }
        n.setText(text);
        for (AccessibilityNodeInfo k : kids) {
            shadowOf(n).addChild(k);
        }
        return n;
    }
}
