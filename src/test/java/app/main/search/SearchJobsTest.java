/*
 * Covers the search screen and its results screen under Robolectric, against a BackendServer
 * started before and stopped after every test. The first test types keywords into SearchActivity
 * and checks the saved history, its reordering and clearing, and how it handles result codes
 * coming back from the results screen. The second drives the results screen's paging, price sort,
 * stock filter and header buttons, which send those same result codes. The third opens results
 * from a push. Helpers build the results screen from an intent, read history rows and fetch the
 * hosted fragment.
 */
package app.main.search;

import static app.main.goods.GoodsListJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Goods;
import tm.zzt.app.Backend;
import tm.zzt.app.R;

/** Search with its history (G11) and the search results (G12) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    BackendServer server;

    @Before
    public void startServer() {
        // Started before each test so every screen built in it loads from this server.
        server = Backend.start();
    }

    @After
    public void stopServer() throws Exception {
        Backend.stop(server);
    }

    @Test
    public void searchKeepsTheLastFiveKeywordsNewestFirstAndClearsThem() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // Robolectric keeps the focused view apart; on a device the keyword box has the focus.
        shadowOf(search).setCurrentFocus(search.keywordEdit);
        // With an empty keyword the search button starts nothing.
        search.findViewById(R.id.actvity_search_main_searchbtn).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        // Six keywords are submitted with Enter, but only five are kept, so 奶瓶 drops out and the
        // newest comes first.
        for (String keyword : new String[] { "奶瓶", "T恤", "积木", "奶粉", "童鞋", "贝贝熊" }) {
            search.keywordEdit.setText(keyword);
            search.keywordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("贝贝熊", results.getStringExtra("keyWord"));

        // A second instance reads the history back, so the history must outlive the first
        // activity.
        SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
        ListView history = (ListView) again.findViewById(R.id.actvity_search_main_historylist);
        assertEquals("[贝贝熊, 童鞋, 奶粉, 积木, T恤, 清除历史记录]", rows(history).toString());
        // Row 3 is 积木; tapping it searches again and moves it to the front while the others keep
        // their order.
        history.performItemClick(null, 3, 3);
        assertEquals("积木", shadowOf(again).getNextStartedActivity().getStringExtra("keyWord"));
        assertEquals("[积木, 贝贝熊, 童鞋, 奶粉, T恤, 清除历史记录]", rows(history).toString());

        // RESULT_TEXT puts the keyword last searched, 积木, back in the box; RESULT_CLEAR empties
        // it.
        shadowOf(again).receiveResult(results, SearchActivity.RESULT_TEXT, null);
        assertEquals("积木", again.keywordEdit.getText().toString());
        shadowOf(again).receiveResult(results, SearchActivity.RESULT_CLEAR, null);
        assertEquals("", again.keywordEdit.getText().toString());
        // Row 5 is the clear-history row; afterwards even that row is gone, and a new
        // SearchActivity shows no history either.
        history.performItemClick(null, 5, 5);
        assertEquals("[]", rows(history).toString());
        SearchActivity cleared = Robolectric.setupActivity(SearchActivity.class);
        assertEquals("[]", rows((ListView) cleared.findViewById(R.id.actvity_search_main_historylist)).toString());

        // RESULT_HOME finishes the search screen and sets the same code as its own result.
        shadowOf(again).receiveResult(results, SearchActivity.RESULT_HOME, null);
        assertTrue(again.isFinishing());
        assertEquals(SearchActivity.RESULT_HOME, shadowOf(again).getResultCode());
    }

    @Test
    public void resultsPageSortFilterAndReturnByTheirHeaderButtons() throws Exception {
        // Adds 20 goods, G9010 to G9029, whose titles contain the keyword, each with a single spec
        // at 900 and a stock of 5.
        for (int i = 10; i < 30; i++) {
            Goods goods = new Goods();
            goods.id = "G90" + i;
            goods.title = "贝贝熊袜子" + i;
            Goods.Spec spec = new Goods.Spec();
            spec.id = "S90" + i;
            spec.sellingPrice = 900;
            spec.marketPrice = 1900;
            spec.stock = 5;
            goods.specs.add(spec);
            server.getStore().goods.put(goods.id, goods);
        }
        SearchResultActivity screen = open(new Intent().putExtra("keyWord", "贝贝熊"));
        SearchResultFragment results = results(screen);
        // The first page shows 20 rows; tapping the list's last row brings the total to 25.
        Backend.await(() -> titles(results.listView).size() == 20);
        assertEquals("贝贝熊", ((TextView) screen.findViewById(R.id.actvity_search_result_text)).getText().toString());
        ListAdapter rows = results.listView.getAdapter();
        rows.getView(rows.getCount() - 1, null, results.listView).performClick();
        Backend.await(() -> titles(results.listView).size() == 25);

        // Price goes up first here, unlike the goods lists; then down, then in stock only.
        screen.findViewById(R.id.priceBtn).performClick();
        // Every added sock costs 900, and the test expects the ascending sort to reload a first
        // page of 20 headed by 贝贝熊袜子10.
        Backend.await(() -> titles(results.listView).size() == 20 && titles(results.listView).get(0).equals("贝贝熊袜子10"));
        screen.findViewById(R.id.priceBtn).performClick();
        Backend.await(() -> "贝贝熊连帽外套".equals(titles(results.listView).get(0)));
        // layout_havagoods turns on the stock filter; the request the server saw last must carry
        // stockAvailable true.
        screen.findViewById(R.id.layout_havagoods).performClick();
        Backend.await(() -> "贝贝熊弹力牛仔裤".equals(titles(results.listView).get(0)));
        assertTrue(server.lastRequest("post:goods/intelligentSearch").contains("\"stockAvailable\":true"));

        // The header buttons end the screen with the result codes the first test feeds to
        // SearchActivity.
        screen.findViewById(R.id.actvity_search_result_home).performClick();
        assertEquals(SearchActivity.RESULT_HOME, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        SearchResultActivity brand = open(new Intent().putExtra("keyWord", "kiddo"));
        Backend.await(() -> titles(results(brand).listView).size() == 2);
        brand.findViewById(R.id.actvity_search_result_clean).performClick();
        assertEquals(SearchActivity.RESULT_CLEAR, shadowOf(brand).getResultCode());
        brand.findViewById(R.id.actvity_search_result_text).performClick();
        assertEquals(SearchActivity.RESULT_TEXT, shadowOf(brand).getResultCode());
    }

    @Test
    public void aPushedKeywordWithoutResultsSaysSo() throws Exception {
        // A push passes the keyword inside params as its kw pair, not in keyWord.
        SearchResultActivity screen = open(new Intent().putExtra("push", true).putExtra("params", "kw=滑板车"));
        SearchResultFragment results = results(screen);
        // When nothing matches, noDataView shows a message that quotes the keyword.
        Backend.await(() -> results.noDataView.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，没有找到与“滑板车”相关的商品，请简化一下关键字再试一下吧~", results.noDataText.getText().toString());
    }

    /**
     * Points the given intent at SearchResultActivity and runs it through setup, so the activity
     * is created, started and resumed.
     */
    static SearchResultActivity open(Intent extras) {
        return Robolectric.buildActivity(SearchResultActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), SearchResultActivity.class)).setup().get();
    }

    /** The texts of the history rows, newest first. */
    static List<String> rows(ListView history) {
        // Builds each row fresh with a null convertView and reads its history text, in adapter
        // order.
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            View row = history.getAdapter().getView(i, null, history);
            rows.add(((TextView) row.findViewById(R.id.item_search_history_text)).getText().toString());
        }
        return rows;
    }

    /** The results fragment the screen hosts. */
    static SearchResultFragment results(SearchResultActivity screen) {
        // Idles the main looper first so any pending fragment transaction is committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchResultFragment) screen.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }
}
