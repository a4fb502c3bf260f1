/*
 * Drives the order list fragment inside HomeActivity under Robolectric. open() logs in an account,
 * stores the agreement flag and builds a HomeActivity, keeping its controller in homes so that
 * closeHomes can shut down every one after the test. The tests read the list through the
 * fragment's lvOrder: ids() turns adapter items into order ids and row() renders a fresh row for
 * an id, so nothing depends on which rows are on screen. Paging is driven by scrolling, refreshing
 * by posting an EventCenter or by a synthetic pull-down gesture, and searching by editor actions
 * on edSearch and the search-type popup.
 */
package com.pridezo.business.ui.order;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.bean.OrderInfoBean;
import com.pridezo.business.ui.HomeActivity;
import com.pridezo.business.widgets.MyTabLayout;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderFragTest {

    /**
     * Controllers of every HomeActivity built in a test. One test calls open() twice, so all of
     * them are kept, not only the last.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();
    /**
     * home and lv always point at the activity opened most recently.
     */
    private HomeActivity home;
    private ListView lv;

    @After
    public void closeHomes() {
        // Each activity is paused, stopped and destroyed in that order, including activities
        // replaced by a later open().
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    @Test
    public void firstPageShowsRowsTabsFilterAndRowOpensDetails() {
        open("13800000001");
        // This account's first page holds 10 orders; the third test shows the whole list is 14.
        TestSupport.waitFor(() -> ids().size() == 10);
        View row = row("T10003");
        assertTrue(text(row, R.id.tvCreateTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Six fields are joined with single spaces so that one assert checks the whole row: state,
        // item count, consignee, source, price with piece count, and the main button.
        assertEquals("待发货 共5种 王芳  13900000003 H5订单 ￥328.30 (8件) 发货", text(row, R.id.tvOrderState) + " "
                + text(row, R.id.tvTradeItemsSize) + " " + text(row, R.id.tvConsignee) + " " + text(row, R.id.tvOrderSource)
                + " " + text(row, R.id.tvTotalPriceOrPiece) + " " + text(row, R.id.btnDeliverGoods));
        assertEquals(4, ((GridView) row.findViewById(R.id.gvTradeItems)).getAdapter().getCount());
        assertEquals(View.GONE, row.findViewById(R.id.btnRejection).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnOperationTimeout).getVisibility());
        // T10014 is in delivery, so its row offers reject and confirm-receipt instead of the
        // deliver button.
        assertEquals("拒收 确认收货", text(row("T10014"), R.id.btnRejection) + " " + text(row("T10014"), R.id.btnDeliverGoods));

        // Tapping anywhere on the row opens the order details, passing the order id as the "id"
        // extra.
        row.findViewById(R.id.itemAll).performClick();
        assertEquals("T10003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
        ((OrderInfoBean) lv.getAdapter().getItem(ids().indexOf("T10014"))).tradePrice = null;
        lv.getAdapter().getView(ids().indexOf("T10014"), row, lv); // the row recycled for an order without prices
        assertEquals("", text(row, R.id.tvTotalPriceOrPiece));

        ((MyTabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        TestSupport.waitFor(() -> ids().contains("T10012"));
        for (String id : ids()) assertEquals("待发货", text(row(id), R.id.tvOrderState));
        // T10012 is the order that shows the operation-timeout button.
        assertEquals(View.VISIBLE, row("T10012").findViewById(R.id.btnOperationTimeout).getVisibility());
    }

    @Test
    public void selfDeliveryChecksThePhoneThenRejectVoidsTheOrder() {
        open("13800000001");
        TestSupport.waitFor(() -> ids().contains("T10002"));
        row("T10002").findViewById(R.id.btnDeliverGoods).performClick();
        // The form is found by its phone field. A 10-digit number such as 1391111222 is rejected
        // with a toast and leaves the form open, while the 11-digit 13911112222 closes it and
        // delivers the order.
        Dialog form = TestSupport.dialogWith(R.id.edDeliveryPhone);
        ((EditText) form.findViewById(R.id.edDeliveryName)).setText("老王");
        ((EditText) form.findViewById(R.id.edDeliveryPhone)).setText("1391111222");
        form.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        ((EditText) form.findViewById(R.id.edDeliveryPhone)).setText("13911112222");
        form.findViewById(R.id.tvConfirm).performClick();
        assertFalse(form.isShowing());
        TestSupport.waitFor(() -> "配送中".equals(text(row("T10002"), R.id.tvOrderState)));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());

        // Rejecting asks for confirmation first. Confirming with the right button voids the order,
        // which then hides its deliver button.
        row("T10002").findViewById(R.id.btnRejection).performClick();
        Dialog ask = TestSupport.dialogWith(R.id.tvDialogMsg);
        assertEquals("确定拒收吗？", ((TextView) ask.findViewById(R.id.tvDialogMsg)).getText().toString());
        ask.findViewById(R.id.tvDialogRight).performClick();
        TestSupport.waitFor(() -> "已作废".equals(text(row("T10002"), R.id.tvOrderState)));
        assertEquals("拒收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row("T10002").findViewById(R.id.btnDeliverGoods).getVisibility());
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndRefreshOrEventRestartsAtPageZero() throws Exception {
        open("13800000001");
        TestSupport.waitFor(() -> ids().size() == 10);
        // Scrolling to the end loads the next page, 10 plus 4 orders. A second scroll adds
        // nothing, because the last page has been reached, which the 300 ms pause and the count of
        // 14 confirm.
        scrollToEnd();
        TestSupport.waitFor(() -> ids().size() == 14);
        scrollToEnd();
        TestSupport.sleepAndIdle(300);
        assertEquals(14, ids().size());
        // An EventCenter with code 1, the code the details screen posts after delivery or receipt,
        // reloads the list from page zero, back to 10 orders.
        EventBus.getDefault().post(new EventCenter(1, null));
        TestSupport.waitFor(() -> ids().size() == 10);
        scrollToEnd();
        TestSupport.waitFor(() -> ids().size() == 14);

        // The list is scrolled back to its first row and laid out before the pull-down gesture.
        lv.setSelection(0);
        frame();
        View ptr = home.findViewById(R.id.pcflOrder);
        long t = SystemClock.uptimeMillis();
        // Synthetic pull: down at y 20, then moves at y 60, 100 and so on up to 380 (nine moves,
        // timed t+y), then up at y 400 at t+500.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 400; y += 40) ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // the header's scroll animation reposts itself, so the clock has to move between tasks
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Settled means the refresh has reset the list to the first page and the header has
        // closed, leaving the list's top at 0.
        BooleanSupplier settled = () -> ids().size() == 10 && lv.getTop() == 0;
        // Each round sleeps 10 ms, moves the clock 16 ms and runs pending tasks. After 500 rounds,
        // about 8 seconds of looper time, the test fails.
        for (int i = 0; !settled.getAsBoolean(); i++) {
            assertTrue("refresh timed out", i < 500);
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The cap of 100 tasks keeps the self-reposting animation from spinning forever inside
            // one round.
            for (int k = 0; k < 100 && !looper.isIdle(); k++) looper.runOneTask();
        }
    }

    @Test
    public void searchSendsOnlyTheChosenFieldAndClearingReloads() {
        open("13800000001");
        TestSupport.waitFor(() -> ids().size() == 10);
        EditText search = home.findViewById(R.id.edSearch);
        // An empty search only toasts a prompt and leaves the list as it is.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容.", ShadowToast.getTextOfLatestToast());
        // The default search type is the customer account, the one marked in the popup below, and
        // this number matches two orders.
        search.setText("13900000001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> ids().equals(List.of("T10001", "T10007")));

        ListView types = searchTypes();
        // The popup lists five search types, with exactly one marked.
        assertEquals(5, types.getAdapter().getCount());
        assertEquals("客户账号", marked(types));
        // The item view is made fresh with no parent list, so the click works only because the
        // adapter sets the listener on the item view itself. Choosing it closes the popup and
        // updates both the label and the mark.
        types.getAdapter().getView(2, null, types).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("收件人", ((TextView) home.findViewById(R.id.tvOrderSearchType)).getText().toString());
        assertEquals("收件人", marked(searchTypes()));

        // The same kind of text is now searched by recipient. A name matches two orders, and text
        // matching none empties the list and shows the no-order view with its message.
        search.setText("王芳");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> ids().equals(List.of("T10003", "T10013")));
        search.setText("nobody");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> ids().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llNoOrder).getVisibility());
        assertEquals("没有找到符合条件的内容", ((TextView) home.findViewById(R.id.tvNoOrder)).getText().toString());
        // The close icon clears the search and reloads the first page, hiding the no-order view
        // again.
        home.findViewById(R.id.imgClose).performClick();
        TestSupport.waitFor(() -> ids().size() == 10);
        assertEquals(View.GONE, home.findViewById(R.id.llNoOrder).getVisibility());
    }

    @Test
    public void rowButtonsFollowGrantedFunctionsAndNoneShowsNoOrderWithRetry() {
        // This account may deliver but has no buttons on in-delivery rows.
        open("13800000007");
        TestSupport.waitFor(() -> ids().contains("T10014"));
        assertEquals("发货", text(row("T10003"), R.id.btnDeliverGoods));
        assertEquals(View.GONE, row("T10014").findViewById(R.id.btnDeliverGoods).getVisibility());
        assertEquals(View.GONE, row("T10014").findViewById(R.id.btnRejection).getVisibility());

        open("13800000002");
        // The loading and error views are looked up in the parent of llNoOrder, where the screen
        // places them.
        ViewGroup box = (ViewGroup) home.findViewById(R.id.llNoOrder).getParent();
        TestSupport.waitFor(() -> box.findViewById(R.id.btnVaryRetry) != null);
        // For this account the list shows the no_order text in the error view, and retrying goes
        // through loading back to the same error.
        assertEquals(home.getString(R.string.no_order), ((TextView) box.findViewById(R.id.tvVaryError)).getText().toString());
        box.findViewById(R.id.btnVaryRetry).performClick();
        assertNotNull(box.findViewById(R.id.tvVaryLoading));
        TestSupport.waitFor(() -> box.findViewById(R.id.btnVaryRetry) != null);
    }

    private void open(String phone) {
        TestSupport.login(phone);
        // The agreement flag is stored before the activity is built, so it is in place when
        // HomeActivity starts.
        SpUtil.setSpValue("agreeUserAgreemen", true);
        homes.add(Robolectric.buildActivity(HomeActivity.class).setup());
        home = homes.get(homes.size() - 1).get();
        // the list is in the view only once the loading view has gone, so it is taken from the fragment
        lv = ((OrderFrag) home.getSupportFragmentManager().getFragments().get(0)).lvOrder;
    }

    private static void frame() {
        // Runs the main-looper tasks due within 50 ms of virtual time, so scrolling, layout and
        // the load triggered by them proceed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void scrollToEnd() {
        // Twenty scrolls of 300 px, 6000 px in all, reach the end of the list and trigger loading
        // the next page.
        for (int i = 0; i < 20; i++) lv.scrollListBy(300);
        frame();
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Adapter items that are not OrderInfoBean are skipped, so ids() holds only orders, in
        // adapter order.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getItem(i) instanceof OrderInfoBean) ids.add(((OrderInfoBean) lv.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    private View row(String id) {
        // A fresh view is rendered each time, with no convertView, and the id must be in the list.
        return lv.getAdapter().getView(ids().indexOf(id), null, lv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ListView searchTypes() {
        // Opens the popup by tapping the type label, checks that it is showing, and returns the
        // list inside it.
        home.findViewById(R.id.tvOrderSearchType).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.lv);
    }

    private static String marked(ListView types) {
        String marked = "";
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View item = types.getAdapter().getView(i, null, types);
            // Names of all marked items are joined, so a single expected name fails if none or
            // several are marked.
            if (item.findViewById(R.id.imgSearchTypeSelect).getVisibility() == View.VISIBLE) marked += text(item, R.id.tvSearchType);
        }
        return marked;
    }
}
