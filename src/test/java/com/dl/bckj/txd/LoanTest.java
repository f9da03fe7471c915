/*
 * Exercises the loan flow on Robolectric against the backend Store. Home banners, product rows and
 * the mini-loan tab start LoanActivity with a product id and a HomeProductType. The loan screen is
 * set up through its own amount wheels and period arc, and applying yields a contract screen.
 * Agreeing to the contract places an order, which the order list then shows. Helpers pick amounts
 * and periods the way a user would and find banner pages by adapter position. setUp takes the
 * Store from Host.backend() and logs out, tests that need a user create one with Host.newUser, and
 * tearDown closes the screens.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.row;
import static com.dl.bckj.txd.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.LoanActivity;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.activity.WebOrderPactActivity;
import com.dl.bckj.txd.ui.customerview.ScrollerNumberPicker;
import com.dl.bckj.txd.ui.customerview.SeekArc;
import com.dl.bckj.txd.ui.fragment.HomeFragment.HomeProductType;
import com.dl.bckj.txd.user.UserSession;

import backend.Store;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Home, loans, contracts and orders (C1–C7). */
@RunWith(RobolectricTestRunner.class)
public class LoanTest {
    /**
     * Backend data that the assertions compare with; tests read its maps directly and sometimes
     * edit them.
     */
    private Store store;
    private Context context;

    @Before
    public void setUp() {
        store = Host.backend().store;
        context = RuntimeEnvironment.getApplication();
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    /**
     * Builds the intent the home screen sends: product_id as a long and product_type as a
     * serializable HomeProductType, the two extras assertLoan checks.
     */
    private static Intent loanIntent(long productId, HomeProductType type) {
        return new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("product_id", productId).putExtra("product_type", type);
    }

    private static void assertLoan(Intent intent, long productId, HomeProductType type) {
        assertEquals(LoanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(productId, intent.getLongExtra("product_id", -1));
        assertEquals(type, intent.getSerializableExtra("product_type"));
    }

    /** The banner page of an adapter position, made current as a swipe would. */
    private static View banner(ViewPager pager, int position) throws Exception {
        // Jumping without a smooth scroll lets the pager create the page at once. A child's index
        // need not equal its adapter position, so each child's private LayoutParams position field
        // is read by reflection to find the match, and the test fails if no child matches.
        pager.setCurrentItem(position, false);
        Field at = ViewPager.LayoutParams.class.getDeclaredField("position");
        at.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (at.getInt(page.getLayoutParams()) == position) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Opens the amount picker, turns its wheels to the amount and confirms, as a user would. */
    private static void pickAmount(LoanActivity loan, String amount) {
        loan.findViewById(R.id.loan_money_text).performClick();
        // The picker is a popup window, so it is taken as the last view added to the window
        // manager rather than searched for in the activity's hierarchy.
        WindowManager windows = (WindowManager) loan.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
        View popup = views.get(views.size() - 1);
        LinearLayout wheels = (LinearLayout) popup.findViewById(R.id.wheel_add_layout);
        // Leading wheels get an empty digit. If the popup had five wheels, 2500 gives blank = 1,
        // so wheel 0 is set to the empty entry and wheels 1 to 4 are set to 2, 5, 0 and 0.
        int blank = wheels.getChildCount() - amount.length();
        for (int i = 0; i < wheels.getChildCount(); i++) {
            ScrollerNumberPicker wheel = (ScrollerNumberPicker) wheels.getChildAt(i);
            String digit = i < blank ? "" : String.valueOf(amount.charAt(i - blank));
            // Steps through the wheel's entries until the selected text matches; if no entry
            // matches, the wheel is left on its last entry and the wrong amount surfaces in later
            // assertions.
            for (int k = 0; k < wheel.getListSize() && !digit.equals(wheel.getSelectedText()); k++) {
                wheel.setDefault(k);
            }
        }
        popup.findViewById(R.id.selected_money_over_text).performClick();
    }

    /** Drags the period arc to a progress (ten per period) and lets go. */
    private static void dragPeriod(LoanActivity loan, int progress) {
        SeekArc arc = (SeekArc) loan.findViewById(R.id.loan_date_seek);
        // The cancel event ends the gesture, and the test relies on that release for the screen to
        // round progress to whole periods, as 58 is shown as 6 months.
        arc.setProgress(progress);
        long t = SystemClock.uptimeMillis();
        arc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /** Configures a loan on the product's screen and applies; gives the contract screen's intent. */
    private Intent applyFor(long productId, HomeProductType type, String name, String amount, int progress) {
        final LoanActivity loan = Host.open(LoanActivity.class, loanIntent(productId, type)).get();
        // Waiting for the product name shows the product has loaded before the amount and period
        // are set.
        assertTrue(Host.settle(() -> Host.texts(loan).contains(name), 8000));
        pickAmount(loan, amount);
        dragPeriod(loan, progress);
        loan.findViewById(R.id.loan_apply_button).performClick();
        assertTrue(Host.settle(() -> shadowOf(loan).peekNextStartedActivity() != null, 8000));
        return shadowOf(loan).getNextStartedActivity();
    }

    private static String pactText(WebOrderPactActivity pact) {
        // The contract is loaded as HTML data, so its text is read from the WebView shadow's last
        // loadDataWithBaseURL call.
        return shadowOf((WebView) pact.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** The order list as Mine opens it, once it shows its rows. */
    private OrderActivity orderList(int rows) {
        // The rows argument is handed to Host.listed for order_listview before the list is
        // returned, so callers pass the number of orders they expect.
        OrderActivity orders = Host.open(OrderActivity.class, new Intent(context, OrderActivity.class)).get();
        Host.listed(orders, R.id.order_listview, rows);
        return orders;
    }

    @Test
    public void bannersOpenTheirProductOrTheirLink() throws Exception {
        MainActivity main = Host.open(MainActivity.class, null).get();
        // The banner view wraps its ViewPager as child 0; the wait holds until the adapter has one
        // page for each store banner.
        final ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        assertTrue(Host.settle(() -> pager.getAdapter().getCount() == store.banners.size(), 8000));

        // In the store's banner order, the first two carry products (id 4 as ACTIVE, id 1 as
        // MINI_LOAN) and the third carries a link, whose appshowUrl must be opened as a VIEW
        // intent.
        banner(pager, 0).performClick();
        assertLoan(shadowOf(main).getNextStartedActivity(), 4, HomeProductType.ACTIVE);
        banner(pager, 1).performClick();
        assertLoan(shadowOf(main).getNextStartedActivity(), 1, HomeProductType.MINI_LOAN);
        banner(pager, 2).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(store.banners.get(2).get("appshowUrl"), browser.getDataString());
    }

    @Test
    public void activityProductRowOpensItsLoan() {
        MainActivity main = Host.open(MainActivity.class, null).get();
        final ListView list = (ListView) main.findViewById(R.id.home_activities_listview);
        assertTrue(Host.settle(() -> list.getAdapter().getCount() == store.activityProducts.size(), 8000));

        // performItemClick gets row 1's view, position 1 and id 1, and the second activity product
        // must open as id 5.
        list.performItemClick(row(list, 1), 1, 1);
        assertLoan(shadowOf(main).getNextStartedActivity(), 5, HomeProductType.ACTIVE);
    }

    @Test
    public void miniLoanImageOpensTheFirstProductAndAnEmptyListSaysSo() {
        MainActivity main = Host.open(MainActivity.class, null).get();
        // Switching to the mini-loan tab starts its load; the 1500 ms settle lets the image get
        // its first product before the tap.
        main.findViewById(R.id.radio_mini_loan).performClick();
        Host.settle(1500);
        main.findViewById(R.id.home_mini_loan_image).performClick();
        assertLoan(shadowOf(main).getNextStartedActivity(), 1, HomeProductType.MINI_LOAN);

        // The products are copied out before clearing, so the finally block can put each back
        // under its id key and leave the store as it was even if the wait fails.
        List<Map<String, Object>> products = new ArrayList<>(store.miniLoanProducts.values());
        store.miniLoanProducts.clear();
        try {
            // Leaving the tab and coming back makes the screen load again, now with no products,
            // which must end in the mini_loan_error toast.
            main.findViewById(R.id.radio_activies).performClick();
            main.findViewById(R.id.radio_mini_loan).performClick();
            final String error = context.getString(R.string.mini_loan_error);
            assertTrue(Host.settle(() -> error.equals(ShadowToast.getTextOfLatestToast()), 8000));
        } finally {
            for (Map<String, Object> p : products) {
                store.miniLoanProducts.put((Long) p.get("id"), p);
            }
        }
    }

    @Test
    public void loanScreenComputesTheCostAndGivesTheContract() {
        // Product 2 as MINI_LOAN repays only by month: the month radio is checked, the day radio
        // is disabled and the period starts at 1.
        Host.newUser("王芳", "110105199902020022", 5000.0, false);
        final LoanActivity loan = Host.open(LoanActivity.class, loanIntent(2, HomeProductType.MINI_LOAN)).get();
        assertTrue(Host.settle(() -> Host.texts(loan).contains("学期周转"), 8000));
        assertTrue(((RadioButton) loan.findViewById(R.id.radio_month)).isChecked());
        assertFalse(loan.findViewById(R.id.radio_day).isEnabled());
        assertEquals("1", text(loan.getWindow().getDecorView(), R.id.loan_date_text));

        pickAmount(loan, "2500");
        assertEquals("2500", text(loan.getWindow().getDecorView(), R.id.loan_money_text));
        dragPeriod(loan, 58); // 5.8 snaps to 6 months
        View root = loan.getWindow().getDecorView();
        assertEquals("6", text(root, R.id.loan_date_text));
        assertEquals("¥120.00", text(root, R.id.loan_cost_text)); // 2500 × 0.008 × 6
        // 2500 / 6 is 416.666…, so the sum 436.666… is shown rounded to two places.
        assertEquals("¥436.67", text(root, R.id.loan_monthly_text)); // 2500 / 6 + 2500 × 0.008

        loan.findViewById(R.id.loan_apply_button).performClick();
        assertTrue(Host.settle(() -> shadowOf(loan).peekNextStartedActivity() != null, 8000));
        Intent pact = shadowOf(loan).getNextStartedActivity();
        assertEquals(WebOrderPactActivity.class.getName(), pact.getComponent().getClassName());
        // The contract intent carries the terms as extras: pact type 1 for a new application,
        // product type 0, product 2, principal 2500, 6 periods and repay type 1. Its rendered text
        // must contain the product name, the principal, the monthly payment and the sixth period.
        assertEquals(1, pact.getIntExtra("order_pact_type", -1));
        assertEquals(0, pact.getIntExtra("productType", -1));
        assertEquals(2, pact.getIntExtra("productId", -1));
        assertEquals(2500.0, pact.getDoubleExtra("principal", -1), 0);
        assertEquals(6, pact.getIntExtra("periods", -1));
        assertEquals(1, pact.getIntExtra("repayType", -1));
        String text = pact.getStringExtra("order_pact");
        assertTrue(text, text.contains("学期周转") && text.contains("2500.00") && text.contains("436.67")
                && text.contains("第6期"));
    }

    @Test
    public void applyAsksForLoginThenVerificationThenAnAmount() {
        final LoanActivity loan = Host.open(LoanActivity.class, loanIntent(4, HomeProductType.ACTIVE)).get();
        assertTrue(Host.settle(() -> Host.texts(loan).contains("开学季特惠"), 8000));
        View apply = loan.findViewById(R.id.loan_apply_button);

        // The checks run in order. With no user, the tap starts login. A user without a name and
        // id number gets the verify notice and the authenticate screen. A verified user with no
        // amount picked only sees the amount hint, and after 300 ms nothing has been started.
        apply.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loan).getNextStartedActivity().getComponent().getClassName());

        Host.newUser(null, null, 5000.0, false);
        apply.performClick();
        assertEquals(context.getString(R.string.loan_verify_state_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(AuthenticateActivity.class.getName(), shadowOf(loan).getNextStartedActivity().getComponent().getClassName());

        Host.newUser("王芳", "110105199902020022", 5000.0, false);
        apply.performClick();
        assertEquals(context.getString(R.string.loan_money_hint), ShadowToast.getTextOfLatestToast());
        Host.settle(300);
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void agreeingToTheContractPlacesTheOrder() {
        String userId = Host.newUser("王芳", "110105199902020022", 5000.0, false);
        // Product 4 with 3000 at progress 30 gives three periods.
        final WebOrderPactActivity pact = Host.open(WebOrderPactActivity.class,
                applyFor(4, HomeProductType.ACTIVE, "开学季特惠", "3000", 30)).get();
        assertTrue(pactText(pact).contains("开学季特惠"));
        View agree = pact.findViewById(R.id.order_agree_btn);
        assertEquals(View.VISIBLE, agree.getVisibility());

        agree.performClick();
        assertTrue(Host.settle(() -> shadowOf(pact).peekNextStartedActivity() != null, 8000));
        assertEquals(OrderActivity.class.getName(), shadowOf(pact).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pact.isFinishing());

        String orderId = Host.lastOrder(userId);
        Map<String, Object> order = store.orders.get(orderId);
        assertEquals(userId, order.get("userId"));
        assertEquals(0, order.get("orderState"));
        assertEquals(3, order.get("periods"));
        assertEquals(2, order.get("repayType")); // by quarter, the product's only way
        assertEquals(180.0, order.get("interest")); // 3000 × 0.02 × 3
        assertEquals(1060.0, order.get("periodRepay")); // 3000 / 3 + 3000 × 0.02
        List<Map<String, Object>> plan = store.repayPlans.get(orderId);
        assertEquals(3, plan.size());
        // Repayment is by quarter, so the third period falls due 3 × 3 = 9 months from today, and
        // each period repays the same 1060.0.
        assertEquals(LocalDate.now().plusMonths(9).toString(), plan.get(2).get("lastRepayTime"));
        assertEquals(1060.0, plan.get(2).get("periodRepay"));

        View row = row((ListView) orderList(1).findViewById(R.id.order_listview), 0);
        assertEquals(orderId, text(row, R.id.order_number_text));
        assertEquals(context.getString(R.string.order_state_noconfirm), text(row, R.id.order_status_text));
    }

    @Test
    public void orderListCancelsGoesToRepayAndCallsService() {
        String userId = Host.newUser("王芳", "110105199902020022", 5000.0, false);
        // Orders are added oldest first, so the newest-first list shows the paid order in row 0;
        // payOut makes that row show the paid state and the repay button.
        String waiting = Host.addOrder(userId, 1, 0, 14, 0, 1000.0);
        String paid = Host.addOrder(userId, 5, 1, 6, 1, 2000.0);
        Host.payOut(paid);
        MainActivity main = Host.open(MainActivity.class, null).get();

        OrderActivity orders = orderList(2);
        final ListView list = (ListView) orders.findViewById(R.id.order_listview);
        View paidRow = row(list, 0); // newest first
        assertEquals(paid, text(paidRow, R.id.order_number_text));
        assertEquals(context.getString(R.string.order_state_payed), text(paidRow, R.id.order_status_text));
        assertEquals(context.getString(R.string.order_repay), text(paidRow, R.id.order_button));
        View waitingRow = row(list, 1);
        assertEquals(String.format(context.getString(R.string.order_periods), context.getString(R.string.loan_repaytype_day), 1),
                text(waitingRow, R.id.order_installments_text));
        assertEquals("¥1007.00", text(waitingRow, R.id.order_monthly_text)); // 1000 + 1000 × 0.0005 × 14

        // Cancelling asks for confirmation first. After the sure button the row must reload as
        // cancelled, the store must hold state 8 for the order, and the contract link must leave
        // that row.
        waitingRow.findViewById(R.id.order_button).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.order_sure_cancel), text(sure.getWindow().getDecorView(), R.id.notice_message_text));
        sure.findViewById(R.id.notice_sure_button).performClick();
        final String cancelled = context.getString(R.string.order_state_canceled);
        assertTrue(Host.settle(() -> cancelled.equals(text(row(list, 1), R.id.order_status_text)), 8000));
        assertEquals(8, store.orders.get(waiting).get("orderState"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.order_pact_layout).getVisibility());

        // The service phone asks before calling; confirming starts ACTION_CALL to the number in
        // order_service_phone.
        orders.findViewById(R.id.service_phone_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_sure_button).performClick();
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + context.getString(R.string.order_service_phone), call.getDataString());

        // Main stays on the bus here, so the sticky event reaches it at once, as it would on its resume.
        paidRow.findViewById(R.id.order_button).performClick();
        // The repay tap must close the list and switch main to its repayment tab.
        Host.settle(300);
        assertTrue(orders.isFinishing());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_repayment)).isChecked());
    }

    @Test
    public void orderRowOpensItsSignedContract() {
        String userId = Host.newUser("王芳", "110105199902020022", 5000.0, false);
        // The new user has this one order, so orderList(1) shows it in row 0.
        String orderId = Host.addOrder(userId, 3, 0, 3, 2, 4000.0);
        final OrderActivity orders = orderList(1);

        row((ListView) orders.findViewById(R.id.order_listview), 0).findViewById(R.id.order_pact_layout).performClick();
        assertTrue(Host.settle(() -> shadowOf(orders).peekNextStartedActivity() != null, 8000));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // Pact type 2 opens an existing order's signed contract, unlike the 1 sent when applying.
        // The contract names the order id and its quarterly repayment, and the agree button is
        // hidden because nothing is left to sign.
        assertEquals(2, intent.getIntExtra("order_pact_type", -1));
        WebOrderPactActivity pact = Host.open(WebOrderPactActivity.class, intent).get();
        String text = pactText(pact);
        assertTrue(text, text.contains(orderId) && text.contains("灵活分期") && text.contains("按季还款")
                && text.contains("签署"));
        assertEquals(View.GONE, pact.findViewById(R.id.order_agree_btn).getVisibility());
    }
}
