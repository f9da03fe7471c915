/*
 * Drives the app's repayment screens under Robolectric against an in-process backend store,
 * checking both what the screens show and what the store holds afterwards. Each test builds a user
 * with one order through userWithOrder, opens Main's repayment tab, and follows the started
 * intents into the detail, batch or coupon list screens through Host helpers. Coupon choices
 * travel back from the coupon list through pickCoupon as an activity result. Payment outcomes come
 * from PaymentLauncher, whose paid answer a test switches on and tearDown switches off. Worked
 * figures follow the order's 1000 principal plus 24 interest a period.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.listed;
import static com.dl.bckj.txd.Host.next;
import static com.dl.bckj.txd.Host.pullUp;
import static com.dl.bckj.txd.Host.row;
import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.ui.activity.CouponPaymentListActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.RechargeActivity;
import com.dl.bckj.txd.ui.activity.RepaymentBatchActivity;
import com.dl.bckj.txd.ui.activity.RepaymentDetailActivity;
import com.dl.bckj.txd.user.UserSession;
import com.payment.sdk.launcher.PaymentLauncher;

import backend.Store;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Repayment from Main's repayment tab (E1–E4). */
@RunWith(RobolectricTestRunner.class)
public class RepayTest {
    /**
     * Backend data the app reads and writes; tests seed it directly and inspect it after UI
     * actions.
     */
    private Store store;
    private Context context;
    private String userId;
    /**
     * Set by userWithOrder; plan() and the assertions on store.orders key on it.
     */
    private String orderId;

    @Before
    public void setUp() {
        // Clearing the session here keeps a previous test's login from carrying over into the next
        // user's screens.
        store = Host.backend().store;
        context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Resets the platform's answer to not paid, so a test that turned it on cannot make the
        // next test's payments succeed.
        PaymentLauncher.answerPaid(false);
        Host.closeAll();
    }

    /**
     * A verified user of this test's own with a payment account, the welcome coupons (10 and 5) and a
     * 30 one, logged in, with a 3000 loan over 3 months of product 2 (0.008 a month: each period 1000 +
     * 24 interest), placed through the app's request, not yet paid out.
     */
    private void userWithOrder() {
        userId = Host.newUser("赵磊", "110105199904040044", 5000.0, true);
        store.addCoupon(userId, "还款抵用券", 30.0, 30, "还款时抵扣利息");
        orderId = Host.addOrder(userId, 2, 0, 3, 1, 3000.0);
    }

    /**
     * The order's periods in order, so index 0 is the first period; as the assertions read it,
     * repayState 0 means unpaid and 1 paid.
     */
    private List<Map<String, Object>> plan() {
        return store.repayPlans.get(orderId);
    }

    private Map<String, Object> coupon(double denomination) {
        // Matches by exact double equality, which holds for the whole-number denominations used
        // here; with no match the AssertionError fails the test instead of returning null.
        for (Map<String, Object> coupon : store.coupons.get(userId)) {
            if ((Double) coupon.get("denomination") == denomination) {
                return coupon;
            }
        }
        throw new AssertionError();
    }

    private String balance() {
        // The store keeps the balance as a two-decimal string such as "1010.00", so assertions
        // compare text; one test removes the field entirely.
        return (String) store.users.get(userId).get("pBalance");
    }

    private ActivityController<MainActivity> repaymentTab() {
        ActivityController<MainActivity> main = Host.open(MainActivity.class, null);
        // Tapping the tab's radio is what loads the repayment list; the short settle lets that
        // load start before callers look at the views.
        main.get().findViewById(R.id.radio_repayment).performClick();
        Host.settle(100);
        return main;
    }

    /** Picks the coupon of a denomination in the list the screen opened, and hands it back as a tap would. */
    private void pickCoupon(Activity from, double denomination) {
        // asked is the intent the screen itself started, so the list opens with the extras the
        // screen passed and its result can be routed back under that same intent.
        Intent asked = next(from, CouponPaymentListActivity.class);
        Activity list = Host.open(CouponPaymentListActivity.class, asked).get();
        final ListView rows = (ListView) list.findViewById(R.id.offset_coupon_listview);
        // Rows arrive asynchronously; the assertion fails the test if none appear within the 8000
        // allowed.
        assertTrue(Host.settle(() -> rows.getAdapter().getCount() > 0, 8000));
        for (int i = 0; i < rows.getCount(); i++) {
            // Only the first row with the denomination is tapped; if none matches, nothing is
            // tapped, the list does not finish and the next assertion fails.
            if (((UserClipCoupon) rows.getAdapter().getItem(i)).getDenomination() == denomination) {
                rows.performItemClick(row(rows, i), i, i);
                break;
            }
        }
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Hands the list's result intent to the calling screen as onActivityResult would receive
        // it, so the screen updates its coupon line as after a real pick.
        shadowOf(from).receiveResult(asked, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /**
     * Before payout the tab shows only its empty page; once paid out, with the first period made
     * overdue, it shows three rows where only the overdue one can be paid.
     */
    @Test
    public void repaymentTabShowsThePlanOrTheEmptyPage() {
        userWithOrder();
        ActivityController<MainActivity> main = repaymentTab();
        View empty = main.get().findViewById(R.id.repayment_empty_layout);
        assertTrue(Host.settle(() -> empty.getVisibility() == View.VISIBLE, 8000)); // not yet paid out

        Host.payOut(orderId);
        // Moving the first period's due date five days back makes it overdue, which the screen
        // prices with a late charge.
        plan().get(0).put("lastRepayTime", LocalDate.now().minusDays(5).toString()); // 5 days late
        // Switching tabs away and back makes the repayment tab load the plan again, now that the
        // order is paid out.
        main.get().findViewById(R.id.radio_home).performClick();
        main.get().findViewById(R.id.radio_repayment).performClick();
        ListView list = listed(main.get(), R.id.repayment_order_listview, 3);
        assertEquals(View.GONE, main.get().findViewById(R.id.repayment_empty_layout).getVisibility());
        assertEquals(orderId, text(main.get(), R.id.order_number_textview));
        assertEquals("¥ 3000.00", text(main.get(), R.id.loan_total_money_textview));
        // 72 is the interest of all three periods, 3 × 24, the most coupons could offset on this
        // order.
        assertEquals("¥ 72.00", text(main.get(), R.id.repayment_coupon_money_textview));
        View late = row(list, 0);
        assertEquals(context.getString(R.string.repayment_paylate_button_title), text(late, R.id.item_state_textview));
        assertEquals("¥1029.12", text(late, R.id.repayment_money_textview)); // 1024 + 1024 × 0.001 × 5
        assertEquals(View.VISIBLE, late.findViewById(R.id.repayment_remind_textview).getVisibility());
        assertTrue(late.findViewById(R.id.repayment_pay_button).isEnabled());
        View due = row(list, 1);
        assertEquals(context.getString(R.string.repayment_state_no_repayment), text(due, R.id.item_state_textview));
        assertEquals("¥1024.00", text(due, R.id.repayment_money_textview));
        // The second period is not yet due, so its pay button stays disabled while the overdue
        // first one is enabled.
        assertFalse(due.findViewById(R.id.repayment_pay_button).isEnabled());
        assertTrue(main.get().findViewById(R.id.repayment_batch_button).isEnabled());
    }

    /**
     * One period paid from the detail screen: a coupon pick, two refused attempts without funds,
     * one attempt the platform reports unpaid, then a paid one, checked on screen and in the
     * store.
     */
    @Test
    public void onePeriodRepaidWithACouponOnceThePlatformIsPaid() throws Exception {
        userWithOrder();
        Host.payOut(orderId);
        ActivityController<MainActivity> main = repaymentTab();
        row(listed(main.get(), R.id.repayment_order_listview, 3), 0).findViewById(R.id.repayment_pay_button).performClick();
        ActivityController<RepaymentDetailActivity> detail = Host.open(RepaymentDetailActivity.class,
                next(main.get(), RepaymentDetailActivity.class));
        // Pausing Main mirrors it going behind the detail screen, so resuming it later triggers
        // the reload checked at the end.
        main.pause();
        Activity screen = detail.get();
        assertEquals(orderId, text(screen, R.id.order_number_textview));
        assertEquals("¥ 3000.00", text(screen, R.id.loan_money_textview));
        assertEquals("¥ 1024.00", text(screen, R.id.period_money_textview));

        screen.findViewById(R.id.coupon_info_layout).performClick();
        pickCoupon(screen, 30.0);
        assertEquals(String.format(context.getString(R.string.repayment_coupon_real_money), 30.0, 24.0),
                text(screen, R.id.coupon_money_textview)); // capped at the period's interest
        // 1024 due less the 24 the 30 coupon can offset leaves 1000 to pay.
        assertEquals("¥ 1000.00", text(screen, R.id.real_money_textview));

        TextView repay = (TextView) screen.findViewById(R.id.dorepayment_button);
        store.users.get(userId).remove("pBalance"); // a reply without a balance: none to pay with
        // A missing balance and a 0.00 one give the same refusal, and both send the user on to the
        // recharge screen.
        toast(R.string.repayment_less, repay);
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        store.users.get(userId).put("pBalance", "0.00");
        // Clears earlier toasts so the next check can only pass on a toast raised by this tap.
        ShadowToast.reset();
        repay.performClick(); // a balance of 0
        toast(R.string.repayment_less);
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        store.addRecord(userId, "充值", null, 1010.0, null); // enough for the 1000 payable, not for the 1024 before the coupon
        repay.performClick(); // the platform answers not paid: nothing changes
        Host.platformAnswers(detail);
        Host.settle(300);
        // An unpaid answer leaves the period unpaid, the coupon still marked 1 (available) and the
        // balance untouched.
        assertEquals(0, plan().get(0).get("repayState"));
        assertEquals(1, coupon(30.0).get("isUsed"));
        assertEquals("1010.00", balance());

        PaymentLauncher.answerPaid(true);
        repay.performClick();
        Host.platformAnswers(detail);
        // The store marks the period paid only after the paid answer; the assertion waits up to
        // 8000 for it.
        assertTrue(Host.settle(() -> Integer.valueOf(1).equals(plan().get(0).get("repayState")), 8000));
        assertEquals(context.getString(R.string.repayment_ips_process), repay.getText().toString());
        // isUsed goes from 1 to 0 once the coupon is spent, and the order records 24, the capped
        // amount, not the face value 30.
        assertEquals(0, coupon(30.0).get("isUsed"));
        assertEquals(24.0, store.orders.get(orderId).get("usedClipCoupon"));
        // 1010 - 1000 leaves 10.
        assertEquals("10.00", balance());
        // Once the period is paid, the button's next tap only closes the screen.
        repay.performClick();
        assertTrue(screen.isFinishing());

        main.resume();
        final String paid = context.getString(R.string.repayment_payed_button_title);
        // Resuming Main reloads the plan; the wait ends once row 0 reads as paid.
        assertTrue(Host.settle(() -> paid.equals(text(row((ListView) main.get().findViewById(R.id.repayment_order_listview), 0),
                R.id.item_state_textview)), 8000));
        ListView list = (ListView) main.get().findViewById(R.id.repayment_order_listview);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.repayment_pay_button).getVisibility());
        // With period 1 paid, period 2 is now the earliest unpaid one, so its button is enabled.
        assertTrue(row(list, 1).findViewById(R.id.repayment_pay_button).isEnabled());
    }

    /** The batch screen as the tab's batch button opens it, the tab paused behind it. */
    private ActivityController<RepaymentBatchActivity> batchScreen() {
        ActivityController<MainActivity> main = repaymentTab();
        // Waits for all three rows before tapping the batch button, so the batch screen starts
        // from a loaded plan.
        listed(main.get(), R.id.repayment_order_listview, 3);
        main.get().findViewById(R.id.repayment_batch_button).performClick();
        ActivityController<RepaymentBatchActivity> batch = Host.open(RepaymentBatchActivity.class,
                next(main.get(), RepaymentBatchActivity.class));
        main.pause();
        return batch;
    }

    /**
     * The batch total as displayed, e.g. "¥2048.00" for two ticked periods of 1024.
     */
    private String total(Activity batch) {
        return text(batch, R.id.batch_repay_money_textview);
    }

    /**
     * Two periods ticked, the 30 coupon on the first (offsetting 24) and the 10 one on the second,
     * and the platform answers paid.
     */
    @Test
    public void severalPeriodsRepaidTogetherWithCoupons() throws Exception {
        userWithOrder();
        Host.payOut(orderId);
        // 3000 recharged covers the 2014 due after coupons.
        store.addRecord(userId, "充值", null, 3000.0, null);
        ActivityController<RepaymentBatchActivity> batch = batchScreen();
        Activity screen = batch.get();
        ListView list = listed(screen, R.id.repayment_batch_listview, 3);
        // Rows are ticked in order from the first; 2 × 1024 = 2048.
        row(list, 0).performClick();
        row(list, 1).performClick();
        assertEquals("¥2048.00", total(screen));

        row(list, 0).findViewById(R.id.item_batch_coupon_layout).performClick();
        pickCoupon(screen, 30.0);
        row(list, 1).findViewById(R.id.item_batch_coupon_layout).performClick();
        pickCoupon(screen, 10.0);
        assertEquals(String.format(context.getString(R.string.repayment_coupon_real_money), 30.0, 24.0),
                text(row(list, 0), R.id.item_batch_coupon_text));
        assertEquals("¥2014.00", total(screen)); // 2048 - 24 - 10

        PaymentLauncher.answerPaid(true);
        screen.findViewById(R.id.batch_repayment_button).performClick();
        Host.platformAnswers(batch);
        toast(R.string.repayment_ips_process);
        assertTrue(screen.isFinishing());
        assertEquals(1, plan().get(0).get("repayState"));
        assertEquals(1, plan().get(1).get("repayState"));
        assertEquals(0, plan().get(2).get("repayState"));
        assertEquals(0, coupon(30.0).get("isUsed"));
        assertEquals(0, coupon(10.0).get("isUsed"));
        // The 5 coupon, never picked, stays available.
        assertEquals(1, coupon(5.0).get("isUsed"));
        // 24 + 10 = 34 offset across the two periods.
        assertEquals(34.0, store.orders.get(orderId).get("usedClipCoupon"));
        // 3000 - 2014 leaves 986.
        assertEquals("986.00", balance());
    }

    /**
     * Rows must be ticked in order, the coupon total is capped by the order's allowance, and with
     * no balance nothing is billed.
     */
    @Test
    public void batchRowsKeepTheirOrderTheCouponAllowanceAndTheBalance() {
        userWithOrder();
        // payOut returns the order's map here, so setting maxClipCoupon on it caps coupons across
        // all periods at 30.
        Host.payOut(orderId).put("maxClipCoupon", 30.0); // approved with an allowance of 30
        Activity screen = batchScreen().get();
        ListView list = listed(screen, R.id.repayment_batch_listview, 3);
        // Ticking the second period before the first is refused with a toast, and its radio stays
        // unticked.
        row(list, 1).performClick();
        toast(R.string.repayment_step_restriction);
        assertFalse(((RadioButton) row(list, 1).findViewById(R.id.item_batch_radio)).isChecked());

        row(list, 0).performClick();
        row(list, 1).performClick();
        row(list, 2).performClick();
        // 3 × 1024 = 3072.
        assertEquals("¥3072.00", total(screen));
        row(list, 1).performClick(); // unticking the middle one clears the later ones
        assertFalse(((RadioButton) row(list, 2).findViewById(R.id.item_batch_radio)).isChecked());
        assertEquals("¥1024.00", total(screen));

        row(list, 1).performClick();
        row(list, 0).findViewById(R.id.item_batch_coupon_layout).performClick();
        pickCoupon(screen, 30.0); // 24, the interest
        row(list, 1).findViewById(R.id.item_batch_coupon_layout).performClick();
        pickCoupon(screen, 10.0); // 6, what is left of the allowance
        // 2048 - 24 - 6 = 2018.
        assertEquals("¥2018.00", total(screen));
        row(list, 2).findViewById(R.id.item_batch_coupon_layout).performClick();
        // The allowance of 30 is used up by 24 + 6, so the third row's coupon tap shows a toast
        // and opens no list.
        toast(R.string.repayment_coupon_exceed);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.batch_repayment_button).performClick(); // a balance of 0
        toast(R.string.repayment_less);
        assertEquals(RechargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // No repayment bill is recorded for the order when the balance falls short.
        assertTrue(store.repayBills.values().stream().noneMatch(bill -> orderId.equals(bill.get("orderId"))));
    }

    /**
     * 20 extra coupons of 2 plus the 10, 5 and 30 make 23; with the 30 taken by row 0, row 1's
     * list holds 22, loaded as a first page and then the rest.
     */
    @Test
    public void couponListPagesLeavesOutTakenOnesAndReturnsTheTapped() {
        userWithOrder();
        Host.payOut(orderId);
        for (int i = 1; i <= 20; i++) {
            store.addCoupon(userId, "活动借款券" + i, 2.0, 10, "还款时抵扣利息");
        }
        Activity batch = batchScreen().get();
        ListView rows = listed(batch, R.id.repayment_batch_listview, 3);
        row(rows, 0).findViewById(R.id.item_batch_coupon_layout).performClick();
        pickCoupon(batch, 30.0);
        row(rows, 1).findViewById(R.id.item_batch_coupon_layout).performClick();

        // Opened directly rather than through pickCoupon, so the test can page the list and read
        // the result itself.
        Activity coupons = Host.open(CouponPaymentListActivity.class, next(batch, CouponPaymentListActivity.class)).get();
        ListView list = listed(coupons, R.id.offset_coupon_listview, 19); // the first 20, the 30 one taken
        assertEquals("新人借款券", text(row(list, 0), R.id.coupon_title_text));
        assertEquals("¥10.00", text(row(list, 0), R.id.coupon_money_text));
        // The first pull brings the list to all 22 rows; the second finds no more and raises the
        // no-more toast.
        pullUp(list, 22);
        pullUp(list, 22);
        toast(R.string.pull_to_no_more_msg);

        // Row 21 is the last of the 22, the 20th added coupon, returned in the result under
        // "coupon_result".
        list.performItemClick(row(list, 21), 21, 21);
        assertTrue(coupons.isFinishing());
        UserClipCoupon picked = shadowOf(coupons).getResultIntent().getParcelableExtra("coupon_result");
        assertEquals("活动借款券20", picked.getClipCouponName());
    }
}
