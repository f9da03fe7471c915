/*
 * Exercises the red packet, coupon, share, points, message, help and feedback screens reached from
 * Main's tabs, under Robolectric with a backend store the tests seed directly. Each test makes a
 * user through Host.newUser, adds rows to the store and opens Main on a tab with mainTab. It then
 * follows the intent a tap starts into the next screen with Host.start and checks the views and
 * the store. Lists show a first page of 20 and load further rows through pullUp. The totals of 22
 * come from the 20 rows a test adds plus two already there for the new user.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.listed;
import static com.dl.bckj.txd.Host.next;
import static com.dl.bckj.txd.Host.pullUp;
import static com.dl.bckj.txd.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dl.bckj.txd.ui.activity.CouponListActivity;
import com.dl.bckj.txd.ui.activity.FeedbackActivity;
import com.dl.bckj.txd.ui.activity.HelpCenterActivity;
import com.dl.bckj.txd.ui.activity.IntegralActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.MessageListActivity;
import com.dl.bckj.txd.ui.activity.RedpacketSummaryActivity;
import com.dl.bckj.txd.ui.activity.ShareActivity;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.user.UserSession;

import backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rewards, messages and pages (G1–G4, G6, H1, H3–H6). */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * Backend data; tests seed envelopes, coupons and messages into it and read balances and flags
     * back.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Host.backend().store;
        // Clears any login left over from an earlier test.
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    private static MainActivity mainTab(int radioId) {
        // Main opens without an intent; the radio tap switches the tab, and the short settle lets
        // its load start.
        MainActivity main = Host.open(MainActivity.class, null).get();
        main.findViewById(radioId).performClick();
        Host.settle(100);
        return main;
    }

    private static int icon(View row) {
        // Returns the drawable resource the row's type icon was created from, so rows can be told
        // apart by message type.
        return shadowOf(((ImageView) row.findViewById(R.id.msgtype_imageview)).getDrawable()).getCreatedFromResId();
    }

    /**
     * 20 envelopes of 1 each plus the two a new user starts with make 22 worth 28, so those two
     * hold 8 together.
     */
    @Test
    public void redPacketTabPagesWithdrawsAndOpensRules() throws Exception {
        String userId = Host.newUser("李华", "110105199901010011", 0, false);
        for (int i = 1; i <= 20; i++) {
            store.addEnvelope(userId, "邀请红包" + i, "邀请好友", 1.0);
        }
        MainActivity main = mainTab(R.id.radio_packet);
        ListView list = listed(main, R.id.redpacket_listview, 20);
        assertEquals("可提现红包：22个", text(main, R.id.packet_num_textview));
        assertEquals("¥28.00", text(main, R.id.packet_money_textview));
        assertEquals("新人红包", text(list.getChildAt(0), R.id.redpacket_title_textview));
        // pullUp loads the remaining rows, so all 22 are listed before withdrawing.
        pullUp(list, 22);

        main.findViewById(R.id.redpacket_extract_button).performClick();
        // Withdrawing brings the count to 0 and puts the whole 28 into the balance.
        assertTrue(Host.settle(() -> "可提现红包：0个".equals(text(main, R.id.packet_num_textview)), 8000));
        assertEquals(main.getString(R.string.packet_withdraw_success), ShadowToast.getTextOfLatestToast());
        assertEquals("28.00", store.users.get(userId).get("pBalance"));
        // The list is reloaded after withdrawal; rows now read as withdrawn, and the button is
        // disabled.
        list = listed(main, R.id.redpacket_listview, 20);
        assertEquals(main.getString(R.string.packet_withdraw), text(list.getChildAt(0), R.id.redpacket_state_textview));
        assertFalse(main.findViewById(R.id.redpacket_extract_button).isEnabled());

        // The rules link opens the web screen with its own title and page.
        main.findViewById(R.id.redpacket_ins_text).performClick();
        Activity rules = Host.start(next(main, WebviewActivity.class));
        assertEquals(main.getString(R.string.packet_red_play), text(rules, R.id.toolbar_title));
        assertEquals("http://www.app-host.example/protocol/game.html",
                shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Withdrawal is refused twice. An unverified user gets a verify-first toast and keeps envelope
     * state 0. A verified user with no envelopes sees the empty page and a packet_empty toast, and
     * the balance stays 0.00.
     */
    @Test
    public void withdrawNeedsEnvelopesAndVerification() {
        // A null name and ID make the user unverified; the user still has the two starting
        // envelopes, hence 2 rows.
        String unverified = Host.newUser(null, null, 0, false);
        MainActivity main = mainTab(R.id.radio_packet);
        listed(main, R.id.redpacket_listview, 2);
        main.findViewById(R.id.redpacket_extract_button).performClick();
        assertEquals(main.getString(R.string.mine_verify_before), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.envelopes.get(unverified).get(0).get("state"));

        String empty = Host.newUser("李华", "110105199901010011", 0, false);
        store.envelopes.get(empty).clear();
        // A new Main is opened so the tab loads for the second user, whose envelopes were cleared.
        main = mainTab(R.id.radio_packet);
        final View emptyLayout = main.findViewById(R.id.redpacket_empty_layout);
        assertTrue(Host.settle(() -> emptyLayout.getVisibility() == View.VISIBLE, 8000));
        assertEquals("¥0.00", text(main, R.id.packet_money_textview));
        main.findViewById(R.id.redpacket_extract_button).performClick();
        assertEquals(main.getString(R.string.packet_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", store.users.get(empty).get("pBalance"));
    }

    @Test
    public void redPacketSummaryShowsItsPage() throws Exception {
        // Nothing in the app starts it: started by its plain intent.
        Activity summary = Host.start(new Intent(RuntimeEnvironment.getApplication(), RedpacketSummaryActivity.class));
        // Only the page's heading is looked for among the screen's texts.
        assertTrue(Host.texts(summary).contains("红包说明"));
    }

    /**
     * 20 added coupons plus the two starting ones; the first row is the welcome 10 coupon shown as
     * unused, and paging reaches 22 and then a no-more toast. A fresh user with its coupons
     * cleared then sees the empty page.
     */
    @Test
    public void couponsFromMinePageOrShowEmpty() throws Exception {
        String userId = Host.newUser("李华", "110105199901010011", 0, false);
        for (int i = 1; i <= 20; i++) {
            store.addCoupon(userId, "活动借款券" + i, 2.0, 10, "还款时抵扣利息");
        }
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_coupons_text).performClick();
        Activity coupons = Host.start(next(main, CouponListActivity.class));
        ListView list = listed(coupons, R.id.offset_coupon_listview, 20);
        View first = list.getChildAt(0);
        assertEquals("新人借款券", text(first, R.id.coupon_title_text));
        assertEquals("¥10.00", text(first, R.id.coupon_money_text));
        assertEquals(coupons.getString(R.string.coupon_unused), text(first, R.id.coupon_state_text));
        pullUp(list, 22);
        pullUp(list, 22);
        Host.toast(R.string.pull_to_no_more_msg);

        // newUser returns the id whose coupon list is cleared before the list screen opens again.
        store.coupons.get(Host.newUser("李华", "110105199901010011", 0, false)).clear();
        coupons = Host.start(new Intent(main, CouponListActivity.class));
        final View emptyLayout = coupons.findViewById(R.id.coupon_empty_layout);
        assertTrue(Host.settle(() -> emptyLayout.getVisibility() == View.VISIBLE, 8000));
    }

    /**
     * The share link carries the user id, and the same text must come out of the QR image, the
     * clipboard and the ACTION_SEND inside the chooser.
     */
    @Test
    public void shareFromMineDrawsCopiesAndSharesTheLink() throws Exception {
        String userId = Host.newUser("李华", "110105199901010011", 0, false);
        String link = "http://www.app-host.example/phoneSpread/recommend?userid=" + userId;
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_share_layout).performClick();
        Activity share = Host.start(next(main, ShareActivity.class));

        // Host.qr returns the text encoded in the image shown.
        assertEquals(link, Host.qr((ImageView) share.findViewById(R.id.share_code_image)));

        share.findViewById(R.id.share_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(share.getString(R.string.share_copy_success), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pointsFromMineShowsItsPage() throws Exception {
        Host.newUser("李华", "110105199901010011", 0, false);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_integral_text).performClick();
        Activity points = Host.start(next(main, IntegralActivity.class));
        // Only the last text on the screen is checked, for the points heading.
        assertTrue(Host.texts(points).get(Host.texts(points).size() - 1).startsWith("我的积分"));
    }

    @Test
    public void messagesFromMainPageShowMarkReadAndGoBack() throws Exception {
        String userId = Host.newUser("李华", "110105199901010011", 0, false);
        for (int i = 1; i <= 20; i++) {
            // Type 5 messages; row 2 is one of them and shows the shenhetixing icon, while the
            // starting message at row 0 uses xitongxiaoxi.
            store.addMessage(userId, 5, "审核提醒" + i, "您的借款申请正在审核中。");
        }
        MainActivity main = mainTab(R.id.radio_home);
        main.findViewById(R.id.toolbar_right_layout).performClick();
        Activity messages = Host.start(next(main, MessageListActivity.class));
        ListView list = listed(messages, R.id.sysmessage_listview, 20);
        assertEquals(messages.getString(R.string.title_message), text(messages, R.id.toolbar_title));
        pullUp(list, 22);
        // Back to the top after paging, so row 0 is the first message again.
        list.setSelection(0);
        Host.settle(100);
        View first = list.getChildAt(0);
        assertEquals("欢迎加入同学贷", text(first, R.id.msgtitle_textview));
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_unread_image).getVisibility());
        assertEquals(R.drawable.xitongxiaoxi, icon(first));
        assertEquals(R.drawable.shenhetixing, icon(list.getChildAt(2)));

        // Tapping a message opens it in the same screen: the title becomes the message's own, and
        // the store marks it read (isReadState 1) while the next message stays unread.
        list.performItemClick(first, 0, 0);
        Map<String, Object> welcome = store.messages.get(userId).get(0);
        assertTrue(Host.settle(() -> Integer.valueOf(1).equals(welcome.get("isReadState")), 8000));
        assertEquals("欢迎加入同学贷", text(messages, R.id.toolbar_title));
        assertEquals(welcome.get("message"), text(messages, R.id.message_content));
        assertEquals(0, store.messages.get(userId).get(1).get("isReadState"));

        // Back returns from the message to the list, still holding all 22 rows, with the first
        // row's unread mark gone.
        messages.onBackPressed();
        Host.settle(100);
        assertEquals(messages.getString(R.string.title_message), text(messages, R.id.toolbar_title));
        list = (ListView) messages.findViewById(R.id.sysmessage_listview);
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.message_unread_image).getVisibility());
    }

    /**
     * About and help open the web screen with their own titles and pages; the help center screen
     * is started directly and checked by its heading.
     */
    @Test
    public void helpAndAboutOpenTheirWebPages() throws Exception {
        Host.newUser("李华", "110105199901010011", 0, false);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_about_layout).performClick();
        Activity about = Host.start(next(main, WebviewActivity.class));
        assertEquals(main.getString(R.string.mine_about), text(about, R.id.toolbar_title));
        assertEquals("http://www.loanapp.example/protocol/about.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        main.findViewById(R.id.mine_help_layout).performClick();
        Activity help = Host.start(next(main, WebviewActivity.class));
        assertEquals(main.getString(R.string.mine_help), text(help, R.id.toolbar_title));
        assertEquals("http://www.loanapp.example/protocol/help_center.html",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity helpCenter = Host.start(new Intent(main, HelpCenterActivity.class));
        assertTrue(Host.texts(helpCenter).get(Host.texts(helpCenter).size() - 1).startsWith("帮助中心"));
    }

    /**
     * Checks run one at a time in the order title empty, content blank, title too long, content
     * too long. Only a valid pair is stored, after which the screen closes with a success toast.
     */
    @Test
    public void feedbackChecksInOrderThenIsKept() throws Exception {
        Host.newUser("李华", "110105199901010011", 0, false);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_feedback_layout).performClick();
        Activity feedback = Host.start(next(main, FeedbackActivity.class));
        TextView title = (TextView) feedback.findViewById(R.id.feed_back_title_text);
        TextView content = (TextView) feedback.findViewById(R.id.feed_back_theme_text);
        View send = feedback.findViewById(R.id.feed_back_button);
        // 21 characters: ten repeats of a two-character word plus one.
        String longTitle = "标题".repeat(10) + "长";
        // 121 characters.
        String longContent = "内容".repeat(60) + "长";
        // Blank " " content is refused like empty content; the long title goes with long content
        // to show that the title is checked first.
        String[][] steps = {{"", "", "feed_back_title_null"}, {"还款提醒", " ", "feed_back_theme_null"},
                {longTitle, longContent, "input_more_title"}, {"还款提醒", longContent, "input_more_theme"}};
        for (String[] step : steps) {
            title.setText(step[0]);
            content.setText(step[1]);
            send.performClick();
            // Message names are resolved to string ids at run time, so the table can hold them as
            // text.
            int message = feedback.getResources().getIdentifier(step[2], "string", feedback.getPackageName());
            assertEquals(feedback.getString(message), ShadowToast.getTextOfLatestToast());
        }
        // Counted after the refused attempts, so the stored success lands at index kept.
        int kept = store.feedback.size();

        title.setText("还款提醒");
        content.setText("希望还款日前一天能收到提醒。");
        send.performClick();
        assertTrue(Host.settle(feedback::isFinishing, 8000));
        assertEquals(feedback.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> all = store.feedback;
        assertEquals(kept + 1, all.size());
        assertEquals("希望还款日前一天能收到提醒。", all.get(kept).get("content"));
        // A successful send starts no other screen.
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
