/*
 * Drives the Android block views directly inside a running main screen, which is started fresh
 * before each test through AppTest.startApp. Each test builds a view by inflating its layout or
 * constructing an adapter, feeds it theming, images and texts, and then checks the widgets by id.
 * Callbacks are recorded in the shared events list so their order and count can be asserted. The
 * like-statistics test also goes through openDetailPage, which puts an AndroidContentScreen into
 * the main screen's page_frame.
 */
package nl.cyrator.ui.blocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.cyrator.logic.pages.Page;
import nl.cyrator.logic.pages.blocks.BlockCollection;
import nl.cyrator.logic.pages.blocks.BlockFactoryFactory;
import nl.cyrator.logic.pages.blocks.html5FeedbackStatus.HTML5FeedbackStatusTheming;
import nl.cyrator.logic.pages.blocks.likeStatistics.LikeStatisticsTheming;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListItem;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListItemCollection;
import nl.cyrator.logic.pages.blocks.searchableList.SearchableListTheming;
import nl.cyrator.ui.AppTest;
import nl.cyrator.ui.R;
import nl.cyrator.ui.activities.content.AndroidContentScreen;
import nl.cyrator.ui.activities.main.AndroidMainScreen;
import nl.cyrator.ui.blocks.html5FeedbackStatus.AndroidHTML5StatusFeedbackView;
import nl.cyrator.ui.blocks.html5FeedbackStatus.AndroidHTML5StatusFeedbackWebviewActivity;
import nl.cyrator.ui.blocks.likeStatistics.AndroidLikeStatisticsView;
import nl.cyrator.ui.blocks.link.AndroidLinkView;
import nl.cyrator.ui.blocks.searchableList.SearchableListAdapter;
import nl.cyrator.ui.blocks.searchableList.SearchableListDataSetListener;
import nl.cyrator.ui.blocks.searchableList.SearchableListRefreshListener;
import nl.cyrator.ui.logic.images.AndroidImage;
import nl.cyrator.ui.logic.theming.AndroidColor;
import nl.cyrator.ui.logic.theming.AndroidFont;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BlockViewsTest extends AppTest {
    private AndroidMainScreen main;
    /**
     * Wrapped with Collections.synchronizedList, so adds from callback threads and the test's
     * reads lock the same list.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startMainScreen() throws Exception {
        // Runs the whole launch flow, so Settings and Language are loaded before any view reads
        // theming or texts.
        main = startApp(new Intent()).get();
    }

    /**
     * Builds a BlockCollection of link blocks, one per URI in the given order, each with no nested
     * blocks; for links("a", "b") the array holds two link objects. The single-quoted JSON is
     * accepted by org.json, and each object is parsed inside a one-element array, then taken out
     * again with get(0).
     */
    private static BlockCollection links(String... uris) throws Exception {
        JSONArray blocks = new JSONArray();
        for (String uri : uris) {
            blocks.put(new JSONArray("[{'type':'link','endpoints':[{'uri':'" + uri + "'}],'options':{'blocks':[]}}]").get(0));
        }
        return BlockCollection.fromJSON(new BlockFactoryFactory(), blocks);
    }

    /**
     * Throws ClassCastException unless the background is a ColorDrawable, which is what
     * setBackgroundColor produces.
     */
    private static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void html5StatusShowsItsSidesAndPassesClicksOnlyWhileEnabled() {
        AndroidHTML5StatusFeedbackView view = (AndroidHTML5StatusFeedbackView) main.getLayoutInflater().inflate(R.layout.block_html5_feedback_status, null);
        // The five theme values are checked below as follows: the first color on the container
        // background, the first font and the second color on the left text, and the third color on
        // the right text; the second font is not checked.
        view.applyTheme(new HTML5FeedbackStatusTheming(new AndroidColor("#FF00FF00"), new AndroidFont(Typeface.DEFAULT_BOLD, 18),
                new AndroidColor("#FFFF0000"), new AndroidFont(Typeface.MONOSPACE, 12), new AndroidColor("#FF0000FF")));
        Bitmap left = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        view.leftImage(new AndroidImage(left));
        view.leftText("Registered");
        view.rightText("Change");
        view.showLeft(true);
        view.showRight(false);
        view.listenForClick(() -> events.add("click"));

        assertEquals(0xFF00FF00, color(view.findViewById(R.id.container)));
        TextView leftText = view.findViewById(R.id.leftText);
        assertEquals("Registered", leftText.getText().toString());
        assertEquals(0xFFFF0000, leftText.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, leftText.getTypeface());
        assertEquals(0xFF0000FF, ((TextView) view.findViewById(R.id.rightText)).getCurrentTextColor());
        // assertSame proves the ImageView shows the very Bitmap wrapped in AndroidImage, not a
        // copy.
        assertSame(left, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.leftImage)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, view.findViewById(R.id.leftContainer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rightContainer).getVisibility());

        // This click comes before setEnabled(true) and must leave events empty; the click after it
        // adds exactly one entry.
        view.findViewById(R.id.container).performClick();
        assertTrue(events.isEmpty());
        view.setEnabled(true);
        view.findViewById(R.id.container).performClick();
        assertEquals(List.of("click"), events);
    }

    @Test
    public void webViewLoadsWithHeadersAndBackTellsWhetherItCouldGoBack() {
        AndroidHTML5StatusFeedbackView view = (AndroidHTML5StatusFeedbackView) main.getLayoutInflater().inflate(R.layout.block_html5_feedback_status, null);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Authorization", "Bearer 42");
        headers.put("X-Guest", "1");
        // Runs the same round twice, with canGoBack true and then false, so that the callback
        // argument each round produces can be told apart in events.
        for (boolean canGoBack : new boolean[] { true, false }) {
            view.showWebView("https://example.org/status", headers, dismissed -> events.add(dismissed));
            // showWebView starts an activity; the started intent is replayed into a real
            // AndroidHTML5StatusFeedbackWebviewActivity so the test can inspect what it loads.
            Intent started = shadowOf(main).getNextStartedActivity();
            Activity web = Robolectric.buildActivity(AndroidHTML5StatusFeedbackWebviewActivity.class, started).setup().get();
            WebView webView = web.findViewById(R.id.webview);
            assertEquals("https://example.org/status", shadowOf(webView).getLastLoadedUrl());
            // Both header entries must reach the WebView's additional headers unchanged, compared
            // by map equality.
            assertEquals(headers, shadowOf(webView).getLastAdditionalHttpHeaders());

            // Back is pressed while the WebView reports canGoBack; the result code is then handed
            // to the main screen as a returned result, and idling the looper lets it reach the
            // callback.
            shadowOf(webView).setCanGoBack(canGoBack);
            web.onBackPressed();
            shadowOf(main).receiveResult(started, shadowOf(web).getResultCode(), null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One callback per round, carrying the same value as that round's canGoBack: true first,
        // then false.
        assertEquals(List.of(true, false), events);

        // A second tap before the first page returns its result.
        view.showWebView("https://example.org/status", headers, dismissed -> events.add(dismissed));
        // No assertion follows; the test only requires that this second call does not throw.
        view.showWebView("https://example.org/status", headers, dismissed -> events.add(dismissed));
    }

    @Test
    public void likeStatisticsShowsThemesClicksAndOpensTheDetailPage() throws Exception {
        // Inflated rather than constructed, so child ids such as likestat_statistics exist.
        AndroidLikeStatisticsView view = (AndroidLikeStatisticsView) main.getLayoutInflater().inflate(R.layout.block_like_statistics, null);
        Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        view.showIcon(new AndroidImage(icon));
        view.showContent("12 likes");
        // The theming's single color becomes the statistics text color, checked below as
        // 0xFF123456.
        view.applyTheme(new LikeStatisticsTheming(new AndroidColor("#FF123456")));
        view.listenForClick(() -> events.add("click"));
        // performClick on the view itself, not on a child, reaches the listener.
        view.performClick();

        TextView statistics = view.findViewById(R.id.likestat_statistics);
        assertEquals("12 likes", statistics.getText().toString());
        assertEquals(0xFF123456, statistics.getCurrentTextColor());
        assertSame(icon, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.likestat_icon)).getDrawable()).getBitmap());
        assertEquals(List.of("click"), events);

        // Opening a detail page of two links puts an AndroidContentScreen into page_frame, adds
        // one back-stack entry and shows one child per block, which is 2 here. Idling first lets
        // the fragment transaction run.
        view.openDetailPage(new Page(links("https://example.org/a", "https://example.org/b")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.page_frame) instanceof AndroidContentScreen);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.page_frame).findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void searchableListRowsFollowTheSectionsInBothModes() throws Exception {
        // Three items in two sections; the third item goes under A again and holds the two links
        // a2 and a3. The rows below show that sections keep first-seen order (A, B) and that items
        // keep insertion order within a section.
        SearchableListItem a1 = new SearchableListItem(links("https://example.org/a1"));
        SearchableListItem b1 = new SearchableListItem(links("https://example.org/b1"));
        SearchableListItemCollection items = new SearchableListItemCollection();
        items.add("A", a1);
        items.add("B", b1);
        items.add("A", new SearchableListItem(links("https://example.org/a2", "https://example.org/a3")));
        // The listener records each onDataSetChanged as a [sections, showIndex] pair in events, so
        // events.get(0) below comes from the first replaceItems call.
        SearchableListAdapter adapter = new SearchableListAdapter(main, new AndroidViewFactoryFactory(main), null, null, new SearchableListDataSetListener() {
            @Override public void onDataSetChanged(String[] sections, boolean showIndex) {
                events.add(List.of(sections, showIndex));
            }

            @Override public void onDataSetInvalidated() {
            }
        });
        adapter.applyTheme(new SearchableListTheming(new AndroidColor("#FFEEEEEE"), new AndroidColor("#FF999999")));

        // Two receivers are registered, and Set.of has no fixed iteration order, so the touch
        // check further down compares the two entries as a set.
        adapter.replaceItems(items, true, true, Set.of(item -> events.add(item), item -> events.add("other")));
        assertArrayEquals(new String[] { "A", "B" }, (String[]) ((List<?>) events.get(0)).get(0));
        assertEquals(true, ((List<?>) events.get(0)).get(1));
        // Rows: A, a1, a2, B, b1
        assertEquals(5, adapter.getCount());
        // With headers, section 1 (B) starts at row 3, row 2 (the a2 item) is in section 0 and row
        // 4 (b1) is in section 1.
        assertEquals(3, adapter.getPositionForSection(1));
        assertEquals(0, adapter.getSectionForPosition(2));
        assertEquals(1, adapter.getSectionForPosition(4));
        ViewGroup header = (ViewGroup) adapter.getView(3, null, null);
        assertEquals("B", ((TextView) header.getChildAt(0)).getText().toString());
        ViewGroup row = (ViewGroup) adapter.getView(2, null, null);
        // An item row takes the first theming color as its background and holds three children:
        // child 0 is a link view, and child 2 carries the line drawn in the second theming color.
        assertEquals(0xFFEEEEEE, color(row));
        assertEquals(3, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof AndroidLinkView);
        assertEquals(0xFF999999, color(row.getChildAt(2).findViewById(R.id.line)));
        // A single ACTION_UP is enough to report a row's item; the same event object is reused for
        // every touch in this test.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
        View itemRow = adapter.getView(4, null, null);
        itemRow.dispatchTouchEvent(up);
        // Touching row 4 passes b1 to the first receiver and makes the second add "other", so
        // events now holds 3 entries.
        assertEquals(Set.of(b1, "other"), Set.copyOf(events.subList(1, 3)));
        // The row, recycled for a header, reports no item.
        adapter.getView(0, itemRow, null).dispatchTouchEvent(up);
        assertEquals(3, events.size());

        // With both flags false the headers drop out, leaving rows a1, a2 and b1, so section 1
        // starts at row 2 and row 2 belongs to section 1. This call's data-set change takes index
        // 3 of events, which is why the touch on row 0 lands at index 4.
        adapter.replaceItems(items, false, false, Collections.singleton(item -> events.add(item)));
        // Rows: a1, a2, b1
        assertEquals(3, adapter.getCount());
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(1, adapter.getSectionForPosition(2));
        adapter.getView(0, null, null).dispatchTouchEvent(up);
        assertSame(a1, events.get(4));
    }

    @Test
    public void swipeRefreshReachesTheReceiver() {
        // A plain SwipeRefreshLayout with one child replaces the main screen's content, so only
        // SearchableListRefreshListener is under test.
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(main);
        swipe.addView(new View(main));
        main.setContentView(swipe);
        swipe.setOnRefreshListener(new SearchableListRefreshListener(() -> events.add("refresh")));

        // Runs the main thread's pending work from setContentView before the touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // Down at y 0, then moves to 20 and 400, and up at 400: a downward pull that, as the final
        // assertion shows, starts a refresh.
        for (int[] move : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
        }
        // The layout tells its listener when the spinner's animation ends, which needs drawn frames.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
        assertEquals(List.of("refresh"), events);
    }
}
