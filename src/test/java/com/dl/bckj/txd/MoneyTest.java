/*
 * Covers the money screens reached from Mine, run against the backend Store and a payment SDK
 * whose answer is switched with PaymentLauncher.answerPaid. A test makes a verified user with a
 * payment account and optional records, taps an entry on the Mine tab and opens the screen that
 * entry asks for. The screen's controller is kept in screen, so the payment answer and leaving can
 * be driven on it later. submit fills the amount and taps next, returning the toast when
 * validation rejects the amount, while pay expects no toast and then has the payment answer
 * delivered back.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.answered;
import static com.dl.bckj.txd.Host.pullUp;
import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dl.bckj.txd.ui.activity.BankCradMActivity;
import com.dl.bckj.txd.ui.activity.DrawalActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.RechargeActivity;
import com.dl.bckj.txd.ui.activity.TurnoverActivity;
import com.dl.bckj.txd.user.UserSession;
import com.payment.sdk.launcher.PaymentLauncher;

import backend.Store;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Money (F1–F4): the bank-card page, recharge, withdraw and turnover, each opened from Mine. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    private Store store;
    /**
     * Controller of the last screen fromMine opened; pay and Host.leave act on it, so fromMine
     * must run first.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() {
        store = Host.backend().store;
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Some tests switch the SDK to paid; resetting keeps the next test on the not-paid
        // default.
        PaymentLauncher.answerPaid(false);
        Host.closeAll();
    }

    /** A verified user of its own with a payment account and the given records' money in it, logged in. */
    private String newUser(double... amounts) throws Exception {
        String userId = Host.newUser("赵敏", "420111200001010011", 0.0, true);
        for (double amount : amounts) {
            // Positive amounts become recharge records and the rest repayment records, moving the
            // starting balance of 0.0: 80, 40 and -20 leave 100.
            store.addRecord(userId, amount > 0 ? "充值" : "还款", null, amount, null);
        }
        return userId;
    }

    /** Taps an entry of Mine and starts the activity it asks for, as the system would. */
    private Activity fromMine(int entry, Class<? extends Activity> expected) {
        MainActivity main = Host.open(MainActivity.class, null).get();
        main.findViewById(R.id.radio_mine).performClick();
        Host.settle(100);
        main.findViewById(entry).performClick();
        // Host.next gets main and the expected class and yields the intent main started for it,
        // which is then opened as the system would.
        screen = Host.open(expected, Host.next(main, expected));
        answered();
        return screen.get();
    }

    /** Types an amount, taps next and gives the toast shown. */
    private static String submit(Activity form, String amount) {
        // Resetting first keeps a toast from an earlier submit from being read as this one's. The
        // wait ends on either a toast or a started activity, and null comes back when only an
        // activity was started.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.recharge_money_edittext)).setText(amount);
        form.findViewById(R.id.recharge_next_button).performClick();
        Host.settle(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(form).peekNextStartedActivity() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Takes the payment SDK's answer to the screen: it pauses, gets the new intent and resumes. */
    private Intent pay(Activity form, String amount) {
        // A null toast means validation passed and the payment was started.
        assertNull(submit(form, amount));
        ShadowToast.reset();
        Intent answer = Host.platformAnswers(screen);
        answered();
        return answer;
    }

    private static List<String> form(Activity form) {
        return List.of(text(form, R.id.recharge_name_textview), text(form, R.id.recharge_ipsaccount_textview),
                text(form, R.id.recharge_identify_textview), text(form, R.id.recharge_bank_textview));
    }

    @Test
    public void bankCardPageOpensPlatformSite() throws Exception {
        newUser();
        Activity page = fromMine(R.id.mine_bank_card_text, BankCradMActivity.class);
        assertEquals(List.of("银行卡", "银行卡由环迅支付账户管理，请登录环迅支付账户查看或更换银行卡：", "http://account.ips.com.cn/"),
                Host.texts(page));
        page.findViewById(R.id.bind_card_url_text).performClick();
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://account.ips.com.cn/", browser.getDataString());
    }

    @Test
    public void rechargeChecksAmountThenPays() throws Exception {
        String userId = newUser();
        Activity form = fromMine(R.id.mine_recharge_text, RechargeActivity.class);
        assertEquals(List.of("赵敏", "u" + userId + "@example.com", "420111200001010011",
                "模拟银行 (62220200" + userId + ")"), form(form));
        // An empty amount, more than two decimals, a leading zero and zero are each rejected
        // before any payment starts.
        assertEquals(form.getString(R.string.money_empty), submit(form, ""));
        assertEquals(form.getString(R.string.money_format_error), submit(form, "1.234"));
        assertEquals(form.getString(R.string.money_format_error), submit(form, "012"));
        assertEquals(form.getString(R.string.input_more_than_zero), submit(form, "0.00"));

        // Not paid by default: the screen says so and closes.
        Intent answer = pay(form, "100");
        assertEquals("100", answer.getStringExtra("pTrdAmt"));
        assertEquals(form.getString(R.string.recharge_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        PaymentLauncher.answerPaid(true);
        form = fromMine(R.id.mine_recharge_text, RechargeActivity.class);
        answer = pay(form, "200.50");
        assertEquals(form.getString(R.string.recharge_succeed), ShadowToast.getTextOfLatestToast());
        // On success the form stays open, locks the amount field and retitles next, and one more
        // tap on next closes the form.
        assertFalse(form.isFinishing());
        assertFalse(form.findViewById(R.id.recharge_money_edittext).isEnabled());
        assertEquals(form.getString(R.string.recharge_finished_title), text(form, R.id.recharge_next_button));
        // The platform's server reports the bill paid: it becomes a record and the balance moves.
        String billNo = answer.getStringExtra("pMerBillNo");
        // The bill leaves moneyBills once the platform's report is handled. This user had no
        // records, so the bill is record 0, and the balance becomes 200.50.
        assertTrue(Host.settle(() -> !store.moneyBills.containsKey(billNo), 8000));
        assertEquals(billNo, store.ipsRecords.get(userId).get(0).get("pBillNo"));
        assertEquals("200.50", store.users.get(userId).get("pBalance"));
        form.findViewById(R.id.recharge_next_button).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void withdrawChecksBalanceAndTakesFee() throws Exception {
        String userId = newUser(80, 40, -20);
        Activity form = fromMine(R.id.mine_withdraw_text, DrawalActivity.class);
        assertEquals(List.of("赵敏", "u" + userId + "@example.com", "420111200001010011",
                "模拟银行 (62220200" + userId + ")"), form(form));
        assertTrue(form.findViewById(R.id.poundage_hint).isShown());
        assertEquals(form.getString(R.string.money_about_hint_drawal), text(form, R.id.money_hint));
        assertEquals(form.getString(R.string.money_empty), submit(form, ""));
        assertEquals(form.getString(R.string.money_format_error), submit(form, "5.001"));
        // The balance is 80 + 40 - 20 = 100, so 100.01 is refused for lack of money, and 9.99 gets
        // input_more_than_three.
        assertEquals(form.getString(R.string.amount_less_no_drawal), submit(form, "100.01"));
        assertEquals(form.getString(R.string.input_more_than_three), submit(form, "9.99"));

        Intent answer = pay(form, "100");
        // The 5.00 fee comes out of the amount, so 100 is sent as 95.00 plus a 5.00 fee; the
        // unpaid answer shows drawal_failed and closes the form.
        assertEquals("95.00", answer.getStringExtra("pTrdAmt"));
        assertEquals("5.00", answer.getStringExtra("pMerFee"));
        assertEquals(form.getString(R.string.drawal_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        PaymentLauncher.answerPaid(true);
        form = fromMine(R.id.mine_withdraw_text, DrawalActivity.class);
        String billNo = pay(form, "60").getStringExtra("pMerBillNo");
        assertEquals(form.getString(R.string.drawal_succeed), ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.recharge_money_edittext).isEnabled());
        assertEquals(form.getString(R.string.drawal_finished_title), text(form, R.id.recharge_next_button));
        assertTrue(Host.settle(() -> !store.moneyBills.containsKey(billNo), 8000));
        // newUser made three records, so this bill is record 3, and the earlier unpaid 100 added
        // none.
        assertEquals(billNo, store.ipsRecords.get(userId).get(3).get("pBillNo"));
        assertEquals("40.00", store.users.get(userId).get("pBalance")); // 100 - (55.00 sent + the 5.00 fee)

        // leaving before the balance arrives: its answer finds no form
        form = fromMine(R.id.mine_withdraw_text, DrawalActivity.class);
        ((EditText) form.findViewById(R.id.recharge_money_edittext)).setText("20");
        // With the SDK still answering paid, the screen is left before the answer arrives, and the
        // 1500 ms settle lets any late work run.
        form.findViewById(R.id.recharge_next_button).performClick();
        Host.leave(screen);
        Host.settle(1500);

        // the platform's answer may find the form gone: a new one opens on it, says so and closes
        PaymentLauncher.answerPaid(false);
        form = fromMine(R.id.mine_withdraw_text, DrawalActivity.class);
        assertNull(submit(form, "20"));
        // The answer intent targets DrawalActivity, so it is taken before leaving and started on a
        // fresh instance, which must show drawal_failed and finish on its own. The balance stays
        // 40.00, so neither the abandoned 20 nor the unpaid 20 moved it.
        Intent notPaid = Host.next(form, DrawalActivity.class);
        Host.leave(screen);
        ShadowToast.reset();
        Activity fresh = Host.start(notPaid);
        toast(R.string.drawal_failed);
        assertTrue(fresh.isFinishing());
        assertEquals("40.00", store.users.get(userId).get("pBalance"));
    }

    @Test
    public void turnoverPagesRecordsNewestFirst() throws Exception {
        double[] amounts = new double[23];
        for (int i = 0; i < amounts.length; i++) {
            // Every fourth amount from index 1 is -(i+1) and the rest are 10 × (i+1), so the
            // newest two are index 22 at 230 and index 21 at -22.
            amounts[i] = i % 4 == 1 ? -(i + 1) : 10 * (i + 1);
        }
        String userId = newUser(amounts);
        Activity page = fromMine(R.id.mine_turnover_text, TurnoverActivity.class);
        ListView list = (ListView) page.findViewById(R.id.turn_over_listview);
        // The first page holds 20 of the 23 records.
        assertTrue(Host.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20, 8000));
        View newest = list.getChildAt(0);
        Object last = store.ipsRecords.get(userId).get(22).get("pBillNo");
        assertEquals(List.of("充值", "230.00元", "成功", last), List.of(text(newest, R.id.turn_over_type_text),
                text(newest, R.id.turn_over_money_text), text(newest, R.id.turn_over_state_text),
                text(newest, R.id.turn_over_num_text)));
        assertEquals("还款", text(list.getChildAt(1), R.id.turn_over_type_text));
        assertEquals("22.00元", text(list.getChildAt(1), R.id.turn_over_money_text));
        // Each pull-up asks for more; after the second pull the screen must report that there is
        // nothing more.
        pullUp(list, 23);
        pullUp(list, 23);
        toast(R.string.pull_to_no_more_msg);

        // Logging out before a second newUser gives a user with no records, for whom only the
        // empty layout shows.
        UserSession.getInstance().clearUserInfo();
        newUser();
        page = fromMine(R.id.mine_turnover_text, TurnoverActivity.class);
        assertTrue(page.findViewById(R.id.turn_over_empty_layout).isShown());
        assertFalse(page.findViewById(R.id.turn_over_layout).isShown());
    }
}
