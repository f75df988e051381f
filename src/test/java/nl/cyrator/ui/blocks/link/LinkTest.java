/*
 * Tests link blocks end to end inside the main screen. A page parsed from JSON is opened as a
 * detail page through a like-statistics view, and touches on a link's content highlight nested
 * views on down and open one endpoint on up. Token links get a one-time token appended to their
 * URL, and a detail page comes back from the main screen's saved state. Before each test the app
 * is started and a browser activity is registered with the package manager.
 */
package nl.cyrator.ui.blocks.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import nl.cyrator.logic.pages.Page;
import nl.cyrator.logic.pages.blocks.BlockCollection;
import nl.cyrator.logic.pages.blocks.BlockFactoryFactory;
import nl.cyrator.logic.pages.blocks.clickable.HighlightableView;
import nl.cyrator.ui.AppTest;
import nl.cyrator.ui.R;
import nl.cyrator.ui.activities.main.AndroidMainScreen;
import nl.cyrator.ui.blocks.likeStatistics.AndroidLikeStatisticsView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends AppTest {
    /**
     * Three blocks: an outer link aliased "outer" with four endpoints and one nested link, a block
     * of unknown type, and a token link whose first endpoint uses a scheme no registered activity
     * handles. The unknown block yields no view, so the page shows 2 blocks.
     */
    private static final String PAGE = "[{'type':'link','alias':'outer','endpoints':[{'uri':'https://example.org/a#Intent;bogus;end'},"
            + "{'uri':'intent://x#Intent;scheme=share;action=android.intent.action.SEND;end'},{'uri':'https://example.org/a'},{'uri':'https://example.org/a2'}],'options':{'blocks':["
            + "{'type':'link','endpoints':[{'uri':'https://example.org/inner'}],'options':{'blocks':[]}}]}},"
            + "{'type':'unknown'},"
            + "{'type':'link','endpoints':[{'uri':'nobrowser://t?x=1'},{'uri':'https://example.org/t?x=1'}],'options':{'isTokenLink':true,'blocks':[]}}]";

    private ActivityController<AndroidMainScreen> controller;
    private AndroidMainScreen main;

    @Before
    public void startAppWithBrowser() throws Exception {
        controller = startApp(new Intent());
        main = controller.get();
        // Registers a browser activity with https VIEW intents as one of its filters, so opened
        // links have an activity to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // It shares share: links, but doesn't view them.
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.addCategory(Intent.CATEGORY_BROWSABLE);
        share.addDataScheme("share");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, share);
    }

    /**
     * Shows the page in the main screen's page_frame, as a detail page is opened, and returns the
     * views of its blocks.
     */
    private ViewGroup showPage() throws Exception {
        Page page = new Page(BlockCollection.fromJSON(new BlockFactoryFactory(), new JSONArray(PAGE)));
        ((AndroidLikeStatisticsView) main.getLayoutInflater().inflate(R.layout.block_like_statistics, null)).openDetailPage(page);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.page_frame).findViewById(R.id.content);
    }

    /**
     * Touches the link's content and returns the activity the touches started, if any.
     */
    private Intent touch(View link, int... actions) throws Exception {
        // Each action is a separate MotionEvent at (0, 0), dispatched to the link's content view
        // rather than to the link view itself.
        for (int action : actions) {
            link.findViewById(R.id.content).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        Intent started = null;
        // Polls up to 300 times with 10 ms sleeps, about 3 seconds, idling the main looper each
        // round, and returns null if no activity was started.
        for (int i = 0; i < 300 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(main).getNextStartedActivity();
        }
        return started;
    }

    static class Highlightable extends View implements HighlightableView {
        /**
         * Volatile, so a write from any thread is seen by the test thread's reads.
         */
        volatile boolean highlighted;

        Highlightable(Context context) {
            super(context);
        }

        @Override public void highlight() {
            highlighted = true;
        }

        @Override public void unhighlight() {
            highlighted = false;
        }
    }

    @Test
    public void pageJsonBecomesLinksAndATouchOpensTheFirstEndpointThatResolves() throws Exception {
        ViewGroup blocks = showPage();
        assertEquals(2, blocks.getChildCount());
        AndroidLinkView outer = (AndroidLinkView) blocks.getChildAt(0);
        ViewGroup outerContent = outer.findViewById(R.id.content);
        assertTrue(outerContent.getChildAt(0) instanceof AndroidLinkView);
        Highlightable highlightable = new Highlightable(main);
        ((ViewGroup) outerContent.getChildAt(0).findViewById(R.id.content)).addView(highlightable);

        // ACTION_DOWN alone opens nothing but highlights the nested view; the ACTION_UP that
        // follows must unhighlight it and open a link.
        assertNull(touch(outer, MotionEvent.ACTION_DOWN));
        assertTrue(highlightable.highlighted);
        Intent opened = touch(outer, MotionEvent.ACTION_UP);

        assertFalse(highlightable.highlighted);
        assertEquals("https://example.org/a", opened.getDataString());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void tokenLinkOpensWithANewTokenAndKeepsItWhenTheServerFails() throws Exception {
        // Child 1 is the token link, since the unknown block between the two links has no view.
        View tokenLink = showPage().getChildAt(1);

        String opened = touch(tokenLink, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).getDataString();
        // The query x=1 of the https endpoint is kept, and oneTimeToken, version and guestId are
        // appended after it with &.
        assertTrue(opened, opened.matches("https://example\\.org/t\\?x=1&oneTimeToken=[-0-9a-f]+&version=1&guestId=1"));

        // With the server stopped, a second ACTION_UP must open the very same URL, so the token
        // from the first open is reused.
        server.stop();
        assertEquals(opened, touch(tokenLink, MotionEvent.ACTION_UP).getDataString());
    }

    @Test
    public void aDetailPageOfLinksIsShownAgainFromTheMainScreensSavedState() throws Exception {
        showPage();
        Bundle state = new Bundle();
        // The saved Bundle is written to a Parcel and read back, so its contents are really
        // serialized and the page has to come back from that copy.
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // A new main screen built from the same intent and the restored state must show both
        // blocks again, and the nested link inside the first block must still open its own URI.
        main = Robolectric.buildActivity(AndroidMainScreen.class, controller.getIntent()).setup(restored).get();
        ViewGroup blocks = main.findViewById(R.id.page_frame).findViewById(R.id.content);
        assertEquals(2, blocks.getChildCount());
        View inner = ((ViewGroup) blocks.getChildAt(0).findViewById(R.id.content)).getChildAt(0);
        assertEquals("https://example.org/inner", touch(inner, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).getDataString());
    }
}
