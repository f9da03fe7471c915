package com.dl.bckj.txd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rewards, messages and pages (G1–G4, G6, H1, H3–H6). */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private Store store;

    @Before
    public void setUp() {
        store = Host.backend().store;
        UserSession.getInstance().clearUserInfo();
    }

    /** A user of this test's own, made as the stand-in makes every user (with the welcome rewards), logged in. */
    private String newUser(int verifyState) {
        int n = 90000;
        while (store.users.containsKey(String.valueOf(n))) {
            n++;
        }
        String userId = String.valueOf(n);
        store.addUser(userId, "139000" + n, "abc123", verifyState == 1 ? "李华" : null,
                verifyState == 1 ? "110105199901010011" : null, verifyState, 0.0);
        assertNotNull(Host.login("139000" + n, "abc123"));
        return userId;
    }

    private static MainActivity mainTab(int radioId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(radioId).performClick();
        Host.settle(100);
        return main;
    }

    /** Starts the activity the screen asked for, after checking which one it is. */
    private static Activity next(Activity from, Class<?> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Host.start(intent);
    }

    private static ListView listed(final Activity activity, int listId, final int rows) {
        final ListView list = (ListView) activity.findViewById(listId);
        assertTrue(Host.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows, 8000));
        return list;
    }

    /** A drag up at the end of the list, as a user pulls for more. */
    private static void pullUp(ListView list, int rows) {
        list.setSelection(list.getCount() - 1);
        Host.settle(100);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(Host.settle(() -> list.getAdapter().getCount() == rows, 8000));
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.msgtype_imageview)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void redPacketTabPagesWithdrawsAndOpensRules() throws Exception {
        String userId = newUser(1);
        for (int i = 1; i <= 20; i++) {
            store.addEnvelope(userId, "邀请红包" + i, "邀请好友", 1.0);
        }
        MainActivity main = mainTab(R.id.radio_packet);
        ListView list = listed(main, R.id.redpacket_listview, 20);
        assertEquals("可提现红包：22个", text(main, R.id.packet_num_textview));
        assertEquals("¥28.00", text(main, R.id.packet_money_textview));
        assertEquals("新人红包", text(list.getChildAt(0), R.id.redpacket_title_textview));
        pullUp(list, 22);

        main.findViewById(R.id.redpacket_extract_button).performClick();
        assertTrue(Host.settle(() -> "可提现红包：0个".equals(text(main, R.id.packet_num_textview)), 8000));
        assertEquals(main.getString(R.string.packet_withdraw_success), ShadowToast.getTextOfLatestToast());
        assertEquals("28.00", store.users.get(userId).get("pBalance"));
        list = listed(main, R.id.redpacket_listview, 20);
        assertEquals(main.getString(R.string.packet_withdraw), text(list.getChildAt(0), R.id.redpacket_state_textview));
        assertFalse(main.findViewById(R.id.redpacket_extract_button).isEnabled());

        main.findViewById(R.id.redpacket_ins_text).performClick();
        Activity rules = next(main, WebviewActivity.class);
        assertEquals(main.getString(R.string.packet_red_play), text(rules, R.id.toolbar_title));
        assertEquals("http://www.app-host.example/protocol/game.html",
                shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withdrawNeedsEnvelopesAndVerification() {
        String unverified = newUser(0);
        MainActivity main = mainTab(R.id.radio_packet);
        listed(main, R.id.redpacket_listview, 2);
        main.findViewById(R.id.redpacket_extract_button).performClick();
        assertEquals(main.getString(R.string.mine_verify_before), ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.envelopes.get(unverified).get(0).get("state"));

        String empty = newUser(1);
        store.envelopes.get(empty).clear();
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
        assertTrue(Host.texts(summary).contains("红包说明"));
    }

    @Test
    public void couponsFromMinePageOrShowEmpty() throws Exception {
        String userId = newUser(1);
        for (int i = 1; i <= 20; i++) {
            store.addCoupon(userId, "活动借款券" + i, 2.0, 10, "还款时抵扣利息");
        }
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_coupons_text).performClick();
        Activity coupons = next(main, CouponListActivity.class);
        ListView list = listed(coupons, R.id.offset_coupon_listview, 20);
        View first = list.getChildAt(0);
        assertEquals("新人借款券", text(first, R.id.coupon_title_text));
        assertEquals("¥10.00", text(first, R.id.coupon_money_text));
        assertEquals(coupons.getString(R.string.coupon_unused), text(first, R.id.coupon_state_text));
        pullUp(list, 22);
        pullUp(list, 22);
        String noMore = coupons.getString(R.string.pull_to_no_more_msg);
        assertTrue(Host.settle(() -> noMore.equals(ShadowToast.getTextOfLatestToast()), 8000));

        store.coupons.get(newUser(1)).clear();
        coupons = Host.start(new Intent(main, CouponListActivity.class));
        final View emptyLayout = coupons.findViewById(R.id.coupon_empty_layout);
        assertTrue(Host.settle(() -> emptyLayout.getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void shareFromMineDrawsCopiesAndSharesTheLink() throws Exception {
        String userId = newUser(1);
        String link = "http://www.app-host.example/phoneSpread/recommend?userid=" + userId;
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_share_layout).performClick();
        Activity share = next(main, ShareActivity.class);

        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_code_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        share.findViewById(R.id.share_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(share.getString(R.string.share_copy_success), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pointsFromMineShowsItsPage() throws Exception {
        newUser(1);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_integral_text).performClick();
        Activity points = next(main, IntegralActivity.class);
        assertTrue(Host.texts(points).get(Host.texts(points).size() - 1).startsWith("我的积分"));
    }

    @Test
    public void messagesFromMainPageShowMarkReadAndGoBack() throws Exception {
        String userId = newUser(1);
        for (int i = 1; i <= 20; i++) {
            store.addMessage(userId, 5, "审核提醒" + i, "您的借款申请正在审核中。");
        }
        MainActivity main = mainTab(R.id.radio_home);
        main.findViewById(R.id.toolbar_right_layout).performClick();
        Activity messages = next(main, MessageListActivity.class);
        ListView list = listed(messages, R.id.sysmessage_listview, 20);
        assertEquals(messages.getString(R.string.title_message), text(messages, R.id.toolbar_title));
        pullUp(list, 22);
        list.setSelection(0);
        Host.settle(100);
        View first = list.getChildAt(0);
        assertEquals("欢迎加入同学贷", text(first, R.id.msgtitle_textview));
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_unread_image).getVisibility());
        assertEquals(R.drawable.xitongxiaoxi, icon(first));
        assertEquals(R.drawable.shenhetixing, icon(list.getChildAt(2)));

        list.performItemClick(first, 0, 0);
        Map<String, Object> welcome = store.messages.get(userId).get(0);
        assertTrue(Host.settle(() -> Integer.valueOf(1).equals(welcome.get("isReadState")), 8000));
        assertEquals("欢迎加入同学贷", text(messages, R.id.toolbar_title));
        assertEquals(welcome.get("message"), text(messages, R.id.message_content));
        assertEquals(0, store.messages.get(userId).get(1).get("isReadState"));

        messages.onBackPressed();
        Host.settle(100);
        assertEquals(messages.getString(R.string.title_message), text(messages, R.id.toolbar_title));
        list = (ListView) messages.findViewById(R.id.sysmessage_listview);
        assertEquals(22, list.getAdapter().getCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.message_unread_image).getVisibility());
    }

    @Test
    public void helpAndAboutOpenTheirWebPages() throws Exception {
        newUser(1);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_about_layout).performClick();
        Activity about = next(main, WebviewActivity.class);
        assertEquals(main.getString(R.string.mine_about), text(about, R.id.toolbar_title));
        assertEquals("http://www.loanapp.example/protocol/about.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        main.findViewById(R.id.mine_help_layout).performClick();
        Activity help = next(main, WebviewActivity.class);
        assertEquals(main.getString(R.string.mine_help), text(help, R.id.toolbar_title));
        assertEquals("http://www.loanapp.example/protocol/help_center.html",
                shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        Activity helpCenter = Host.start(new Intent(main, HelpCenterActivity.class));
        assertTrue(Host.texts(helpCenter).get(Host.texts(helpCenter).size() - 1).startsWith("帮助中心"));
    }

    @Test
    public void feedbackChecksInOrderThenIsKept() throws Exception {
        newUser(1);
        MainActivity main = mainTab(R.id.radio_mine);
        main.findViewById(R.id.mine_feedback_layout).performClick();
        Activity feedback = next(main, FeedbackActivity.class);
        TextView title = (TextView) feedback.findViewById(R.id.feed_back_title_text);
        TextView content = (TextView) feedback.findViewById(R.id.feed_back_theme_text);
        View send = feedback.findViewById(R.id.feed_back_button);
        String longTitle = "标题".repeat(10) + "长";
        String longContent = "内容".repeat(60) + "长";
        String[][] steps = {{"", "", "feed_back_title_null"}, {"还款提醒", " ", "feed_back_theme_null"},
                {longTitle, longContent, "input_more_title"}, {"还款提醒", longContent, "input_more_theme"}};
        for (String[] step : steps) {
            title.setText(step[0]);
            content.setText(step[1]);
            send.performClick();
            int message = feedback.getResources().getIdentifier(step[2], "string", feedback.getPackageName());
            assertEquals(feedback.getString(message), ShadowToast.getTextOfLatestToast());
        }
        int kept = store.feedback.size();

        title.setText("还款提醒");
        content.setText("希望还款日前一天能收到提醒。");
        send.performClick();
        assertTrue(Host.settle(feedback::isFinishing, 8000));
        assertEquals(feedback.getString(R.string.feed_back_success), ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> all = store.feedback;
        assertEquals(kept + 1, all.size());
        assertEquals("希望还款日前一天能收到提醒。", all.get(kept).get("content"));
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
