/*
 * Drives OrderDetailsActivity under Robolectric, handing it an order id through the "id" extra
 * after TestSupport.login has picked the account. Each test opens an order with open(), which
 * waits until tvId shows that id, so the asynchronous load has finished before anything is read.
 * The tests then read views with text(), click buttons, and fill and confirm the dialog that
 * appears through confirm(). The second test registers this instance on the default EventBus, so
 * onEvent records every EventCenter code into events, and it unregisters in a finally block. The
 * expected strings are fixed by the order data that each login and order id yield.
 */
package com.pridezo.business.ui.order;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.ui.mine.ViewPictureActivity;
import com.pridezo.utils.EventCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Codes collected by onEvent while this instance is registered. The second test expects it to
     * stay empty after a remark is saved and to hold two codes of 1 after delivery and
     * confirmation.
     */
    private final List<Integer> events = new ArrayList<>();

    @Test
    public void showsTheOrderWithAllItsSections() {
        // The account chosen here decides both the order data and which buttons are granted; the
        // last test shows the same order with no buttons.
        TestSupport.login("13800000001");
        OrderDetailsActivity a = open("T10001");
        assertEquals("待发货", text(a.tvOrderType));
        // T10001 is still waiting for delivery, so the delivery-note card stays hidden; T10004 in
        // the third test is the case where it shows.
        assertEquals(View.GONE, a.cvDeliveryNoteSimpleInfo.getVisibility());
        // Four fields are joined with single spaces, so one assert checks name, phone, buyer phone
        // and buyer remark together.
        assertEquals("张伟 13900000001 13900000001 请尽快发货，谢谢", text(a.tvName) + " " + text(a.tvPhone)
                + " " + text(a.tvBuyerphone) + " " + text(a.tvBuyerRemark));
        // The enclosure placeholder is hidden because the order has pictures: the grid adapter
        // below counts two of them.
        assertEquals(View.GONE, a.tvEnclosesWu.getVisibility());
        assertEquals(2, a.gvEncloses.getAdapter().getCount());
        assertEquals(2, a.lvTradeItems.getAdapter().getCount());
        assertEquals(1, a.lvGifts.getAdapter().getCount());
        // Worked total: goods 92.30 minus the coupon 5.00 minus the tvManjian discount 10.00 plus
        // delivery 6.00 gives the 83.30 shown in tvTotalPrice.
        assertEquals("￥92.30 -￥5.00 -￥10.00 ￥6.00 ￥83.30", text(a.tvGoodsPrice) + " " + text(a.tvCouponPrice)
                + " " + text(a.tvManjian) + " " + text(a.tvDeliveryPrice) + " " + text(a.tvTotalPrice));
        // The other discount row, rlManzhe, is hidden for this order; T10003 in the third test is
        // the order that shows it.
        assertEquals(View.GONE, a.rlManzhe.getVisibility());
        assertEquals("T10001", text(a.tvId));
        // Only the yyyy-MM-dd HH:mm:ss shape of the creation time is checked, not its value.
        assertTrue(text(a.tvCreateTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("发货 添加", text(a.btnDeliverGoods) + " " + text(a.tvEditAdd));

        Application app = RuntimeEnvironment.getApplication();
        // Clicking the second picture must open ViewPictureActivity with EXTRA_IMAGE_INDEX 1, so
        // the viewer starts on the picture that was tapped and not on the first one.
        a.gvEncloses.getChildAt(1).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewPictureActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra(ViewPictureActivity.EXTRA_IMAGE_INDEX, -1));
        // The copy button puts the order id on the system clipboard and confirms with a toast.
        a.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("T10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The buyer phone is dialable: tapping it starts an activity whose data is a tel: URI
        // built from the number.
        a.tvBuyerphone.performClick();
        assertEquals("tel:13900000001", shadowOf(app).getNextStartedActivity().getDataString());

        // Blanking tvId gives the wait below something to detect, since it can only pass once the
        // refresh has reloaded the order and written the id again.
        a.tvId.setText("");
        a.pcflOrderDetails.setDurationToCloseHeader(0); // header animations would never end on the paused clock
        a.pcflOrderDetails.autoRefresh(true, 0);
        TestSupport.waitFor(() -> text(a.tvId).equals("T10001"));
    }

    @Test
    public void remarkDeliverAndConfirmChangeTheOrder() {
        TestSupport.login("13800000006");
        OrderDetailsActivity a = open("T40001");
        EventBus.getDefault().register(this);
        try {
            // With no seller remark yet, the button shows the add label; once a remark is saved it
            // switches to the edit label.
            a.tvEditAdd.performClick();
            confirm(R.id.edSellerRemark, "放门卫处");
            TestSupport.waitFor(() -> text(a.tvSellerRemark).equals("放门卫处"));
            assertEquals("编辑", text(a.tvEditAdd));
            // Saving a remark posts no EventBus event; only delivering and confirming receipt each
            // post one.
            assertEquals(0, events.size());

            // Delivery goes through a form that needs the courier name. On success the order moves
            // to in-delivery, the main button turns into confirm-receipt and the rejection button
            // appears.
            a.btnDeliverGoods.performClick();
            confirm(R.id.edDeliveryName, "沈师傅");
            TestSupport.waitFor(() -> text(a.tvOrderType).equals("配送中"));
            assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
            assertEquals("确认收货", text(a.btnDeliverGoods));
            assertEquals(View.VISIBLE, a.btnRejection.getVisibility());
            assertEquals(View.GONE, a.cvDeliveryNoteSimpleInfo.getVisibility());

            a.btnDeliverGoods.performClick();
            // The confirm-receipt question is a two-button dialog, and its right button is found
            // through com.pridezo.R rather than the business module's R.
            ShadowDialog.getLatestDialog().findViewById(com.pridezo.R.id.tvDialogRight).performClick();
            TestSupport.waitFor(() -> text(a.tvOrderType).equals("已完成"));
            assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
            // A completed order has no actions left, so the whole bottom bar hides.
            assertEquals(View.GONE, a.rlOrderDetailsBottom.getVisibility());
            // One code 1 for the delivery and one for the receipt, in that order.
            assertEquals(List.of(1, 1), events);
        } finally {
            // Unregistering in finally keeps a failed assert from leaving this instance on the
            // process-wide default bus.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void sectionsAndButtonsFollowStateAndPermissions() {
        TestSupport.login("13800000007");
        OrderDetailsActivity a = open("T10004");
        // An order in delivery shows the delivery-note card with its status, courier name and
        // delivery order id.
        assertEquals(View.VISIBLE, a.cvDeliveryNoteSimpleInfo.getVisibility());
        assertEquals("配送中 赵师傅 D10004", text(a.tvDeliveryStatus) + " " + text(a.tvDeliveryerName) + " " + text(a.tvDeliveryOrderId));
        assertEquals(View.VISIBLE, a.rlCouponPrice.getVisibility());
        assertEquals(View.GONE, a.rlManjian.getVisibility());
        // For this account the in-delivery order gets no bottom bar, matching OrderFragTest, where
        // the same account sees no buttons on in-delivery rows.
        assertEquals(View.GONE, a.rlOrderDetailsBottom.getVisibility());
        // The courier phone is dialable as well, through a tel: URI.
        a.tvDeliveryerPhone.performClick();
        assertEquals("tel:13700000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        a = open("T10003");
        // T10003 shows the tvManzhe discount instead of the tvManjian and coupon rows. It has no
        // pictures, so the placeholder shows, and its empty buyer remark is shown as a placeholder
        // text.
        assertEquals("-￥20.00", text(a.tvManzhe));
        assertEquals(View.GONE, a.rlManjian.getVisibility());
        assertEquals(View.GONE, a.rlCouponPrice.getVisibility());
        assertEquals(View.VISIBLE, a.tvEnclosesWu.getVisibility());
        assertEquals("无", text(a.tvBuyerRemark));
        assertEquals(View.VISIBLE, a.btnDeliverGoods.getVisibility());
        assertEquals(View.GONE, a.btnRejection.getVisibility());
        a.orderDataFail("网络连接失败，请检查网络设置"); // a pull-to-refresh that fails
        assertEquals(View.GONE, a.rlOrderDetailsBottom.getVisibility());

        // T10006 already carries a seller remark, so the button shows the edit label next to it.
        a = open("T10006");
        assertEquals(View.GONE, a.cvDeliveryNoteSimpleInfo.getVisibility());
        assertEquals("编辑 顾客要求下午送达", text(a.tvEditAdd) + " " + text(a.tvSellerRemark));

        // A voided order shows no delivery-note card.
        a = open("T10009");
        assertEquals("已作废", text(a.tvOrderType));
        assertEquals(View.GONE, a.cvDeliveryNoteSimpleInfo.getVisibility());

        // open() is not used here because tvId never receives an unknown id; the test waits
        // instead for the error view and its retry button.
        OrderDetailsActivity missing = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", "T99999")).setup().get();
        TestSupport.waitFor(() -> missing.findViewById(R.id.btnVaryRetry) != null);
        assertEquals("订单不存在", text(missing.findViewById(R.id.tvVaryError)));
        // Retrying shows the loading view first and then the error again, because the id still
        // matches no order.
        missing.findViewById(R.id.btnVaryRetry).performClick();
        assertTrue(missing.findViewById(R.id.tvVaryLoading) != null);
        TestSupport.waitFor(() -> missing.findViewById(R.id.btnVaryRetry) != null);

        // Logging in again switches the account within the same test, and the next open() loads
        // under it.
        TestSupport.login("13800000010"); // no functions granted: the order shows without buttons
        a = open("T10004");
        assertEquals(View.GONE, a.rlOrderDetailsBottom.getVisibility());
    }

    /**
     * Called by EventBus, which finds subscriber methods by the name onEvent, once for each
     * EventCenter posted while this instance is registered.
     */
    public void onEvent(EventCenter event) {
        events.add(event.getEventCode());
    }

    private static OrderDetailsActivity open(String id) {
        // setup() takes the activity through create, start and resume, so its load has already
        // begun when the wait starts.
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestSupport.waitFor(() -> text(a.tvId).equals(id));
        return a;
    }

    /** Fills the latest dialog's field and presses its confirm button. */
    private static void confirm(int field, String value) {
        // Takes the most recent dialog, so this must run right after the click that shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(value);
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    private static String text(View view) {
        // Buttons pass through this too, because Button is a TextView.
        return ((TextView) view).getText().toString();
    }
}
