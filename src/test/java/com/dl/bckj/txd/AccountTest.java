/*
 * Drives the account screens under Robolectric against a backend reached through Host, whose Store
 * the tests seed and read directly. Each test starts activities through Host, types into fields,
 * clicks buttons and checks the toast that each click produces. It then confirms the outcome both
 * in UserSession and in Store maps such as users, identifyCodes, deviceTokens and referees. setUp
 * clears the session, fetches the store and resets TimeButton; tearDown calls Host.closeAll.
 * Asynchronous answers are awaited through Host.settle before anything is asserted on them.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.next;
import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static com.dl.bckj.txd.Host.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.bckj.txd.apihandler.UserLoginRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.BankCradMActivity;
import com.dl.bckj.txd.ui.activity.ChangePasswordActivity;
import com.dl.bckj.txd.ui.activity.CouponListActivity;
import com.dl.bckj.txd.ui.activity.CreditsActivity;
import com.dl.bckj.txd.ui.activity.FeedbackActivity;
import com.dl.bckj.txd.ui.activity.GetpasswordActivity;
import com.dl.bckj.txd.ui.activity.IntegralActivity;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.activity.PersonalCodeActivity;
import com.dl.bckj.txd.ui.activity.RegisterActivity;
import com.dl.bckj.txd.ui.activity.ShareActivity;
import com.dl.bckj.txd.ui.activity.UserinfoActivity;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.customerview.TimeButton;
import com.dl.bckj.txd.user.UserSession;

import backend.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Account jobs (issue 3): log in from Main's tab and back, register, reset and change the
 * password, the user-info page with its QR code, head photo and logout, and the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Backend state shared with the app under test. Tests put users and tokens in it and read back
     * what the requests changed.
     */
    private Store store;

    @Before
    public void setUp() {
        UserSession.getInstance().clearUserInfo();
        store = Host.backend().store;
        new TimeButton(RuntimeEnvironment.getApplication()).reset(); // drops a countdown an earlier test's screen kept
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    /** B1 and A3: Mine asks for login; the checks, a wrong password, success goes back to Mine. */
    @Test
    public void logsInFromMineTabAndReturnsToIt() throws Exception {
        // Removing this user's push token first means the later containsKey check proves that this
        // login registered a token.
        store.deviceTokens.remove("20001");
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.radio_mine).performClick();
        // The intent that Mine started for LoginActivity is kept so the result can later be
        // delivered back to Main for that same request.
        Intent ask = next(main, LoginActivity.class);
        Activity login = Host.start(ask);
        // The login form's checks, in order: an empty phone, a ten-digit number, and a missing
        // password are each refused with their own message. A wrong password is then refused with
        // the backend's text, and the session stays logged out.
        toast(R.string.input_telnum, login.findViewById(R.id.login_btn));
        type(login, R.id.user_name_edit, "1380000000");
        toast(R.string.input_error_telenum, login.findViewById(R.id.login_btn));
        type(login, R.id.user_name_edit, "13800000001");
        toast(R.string.input_nopassword, login.findViewById(R.id.login_btn));
        type(login, R.id.password_edit, "abc124");
        toast("密码错误", login.findViewById(R.id.login_btn));
        assertFalse(UserSession.getInstance().isLoggedIn());

        type(login, R.id.password_edit, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // Success must both finish the login page and store a device token for the user, because
        // the next lines compare that stored token with the session's push token.
        assertTrue(Host.settle(() -> login.isFinishing() && store.deviceTokens.containsKey("20001"), 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("20001", UserSession.getInstance().getUserId());
        assertEquals(UserSession.getInstance().getPushToken(), store.deviceTokens.get("20001"));

        // Gives Main the OK result for the original login intent. This has to bring the Mine tab
        // back with the user's name loaded.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(Host.settle(() -> "张明".equals(text(main, R.id.mine_username_text)), 10000));
        assertTrue(((CompoundButton) main.findViewById(R.id.radio_mine)).isChecked());
        // This account shows the verified label, and credits opens straight away, unlike mineTab's
        // unverified user, whose gated entries only toast.
        assertEquals(string(R.string.mine_authen), text(main, R.id.mine_authen_button));
        main.findViewById(R.id.mine_credits_text).performClick();
        next(main, CreditsActivity.class);

        // A fresh login page comes prefilled with the last phone that logged in.
        Activity again = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13800000001", text(again, R.id.user_name_edit));
    }

    /** B2: the code button, the form's checks in order, the refusals, success, then log in. */
    @Test
    public void registersFromLoginPage() throws Exception {
        // A phone that no stored user has, so registration can succeed and the new user can be
        // found by it afterwards.
        String phone = freePhone();
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.fast_register).performClick();
        Activity register = Host.start(next(login, RegisterActivity.class));

        toast(R.string.input_telnum, register.findViewById(R.id.register_identify_code_btn));
        type(register, R.id.edit_register_telenum, phone);
        register.findViewById(R.id.register_identify_code_btn).performClick();
        assertTrue(Host.settle(() -> store.identifyCodes.containsKey(phone), 5000));
        TextView codeButton = register.findViewById(R.id.register_identify_code_btn);
        assertFalse(codeButton.isEnabled());
        // The countdown may already have ticked once by the time this runs, so both 60 and 59 are
        // accepted in front of the retry text.
        assertTrue(codeButton.getText().toString().matches("(60|59)" + string(R.string.get_signcode_again)));
        String code = store.identifyCodes.get(phone);

        // The form checks fields in this order: empty phone, a number starting with 12, missing
        // code, missing password, a five-character password, a seven-digit referee, and the
        // unticked agreement. Each message appears only once every earlier field is valid.
        type(register, R.id.edit_register_telenum, "");
        toast(R.string.input_telnum, register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_telenum, "12800000001");
        toast(R.string.input_error_telenum, register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_telenum, "13800000001");
        toast(R.string.input_noidentify_code, register.findViewById(R.id.register_btn));
        // The typed code always differs from the real one: it is 111111, unless the real code is
        // 111111, in which case it is 222222.
        type(register, R.id.edit_register_identify_code, code.equals("111111") ? "222222" : "111111");
        toast(R.string.input_nopassword, register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_password, "abc12");
        toast(R.string.password_rule_mini, register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_password, "pass1234");
        type(register, R.id.edit_register_referee, "1380000");
        toast(R.string.input_error_refree_telenum, register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_referee, "13800000002");
        toast(R.string.aggrement_rule, register.findViewById(R.id.register_btn));
        ((CheckBox) register.findViewById(R.id.radio_register_agreement)).setChecked(true);
        // With every field valid, an already registered number is refused before the wrong code
        // is. Switching to the free phone then brings the wrong-code refusal.
        toast("该手机号已注册", register.findViewById(R.id.register_btn));
        type(register, R.id.edit_register_telenum, phone);
        toast("验证码错误", register.findViewById(R.id.register_btn));

        register.findViewById(R.id.text_register_agreement).performClick();
        // The agreement link opens the web page titled with the service title.
        assertEquals(string(R.string.service_title), next(register, WebviewActivity.class).getStringExtra("web_url_title"));

        type(register, R.id.edit_register_identify_code, code);
        // Success closes the form, stores the user with verifyState 0, records the referee under
        // the new user id and removes the phone's identify code.
        toast(R.string.register_success, register.findViewById(R.id.register_btn));
        assertTrue(register.isFinishing());
        Map<String, Object> user = userByPhone(phone);
        assertEquals(0, user.get("verifyState"));
        assertEquals("13800000002", store.referees.get(user.get("userId")));
        assertFalse(store.identifyCodes.containsKey(phone));

        // Logging in with the new phone and password confirms the stored account.
        loginOnPage(login, phone, "pass1234");
        assertEquals(phone, UserSession.getInstance().getUserInfo().getUserName());
    }

    /** Leaving the form while the answer is on its way: the account is made all the same, and the code's countdown goes on. */
    @Test
    public void registerScreenLeftBeforeTheAnswer() throws Exception {
        String phone = freePhone();
        // Host.open keeps the controller so the screen can be handed to Host.leave right after the
        // register click.
        ActivityController<RegisterActivity> left = Host.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        Activity register = left.get();
        type(register, R.id.edit_register_telenum, phone);
        register.findViewById(R.id.register_identify_code_btn).performClick();
        assertTrue(Host.settle(() -> store.identifyCodes.containsKey(phone), 5000));
        type(register, R.id.edit_register_identify_code, store.identifyCodes.get(phone));
        type(register, R.id.edit_register_password, "pass1234");
        ((CheckBox) register.findViewById(R.id.radio_register_agreement)).setChecked(true);
        register.findViewById(R.id.register_btn).performClick();
        Host.leave(left);
        // The success toast still shows, and the user is stored, even though the form was already
        // left.
        toast(R.string.register_success);
        assertEquals(0, userByPhone(phone).get("verifyState"));

        Activity again = Host.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        TextView codeButton = again.findViewById(R.id.register_identify_code_btn);
        Host.settle(100);
        assertFalse(codeButton.isEnabled());
        // A new register screen shows the countdown started on the one that was left. After
        // settle(100) the button is still disabled, and 5\d matches 50 to 59 seconds remaining.
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("5\\d" + string(R.string.get_signcode_again)));
    }

    /** B3: code, ID number and new password; a wrong ID number is refused; then only the new one works. */
    @Test
    public void resetsForgottenPassword() throws Exception {
        // The ID number on record ends in an upper-case X; the lower-case form is tried later.
        String phone = phone(Host.newUser("李雷", "11010519990101001X", 0, false));
        Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.getpassword).performClick();
        Activity page = Host.start(next(login, GetpasswordActivity.class));
        type(page, R.id.edit_getpassword_telenum, phone);
        page.findViewById(R.id.getpassword_identify_code_btn).performClick();
        assertTrue(Host.settle(() -> store.identifyCodes.containsKey(phone), 5000));
        type(page, R.id.edit_getpassword_identify_code, store.identifyCodes.get(phone));

        // Refusals in order: no ID number, a ten-character one, no new password, and then an
        // 18-character ID number that the backend rejects as not matching this account.
        toast(R.string.input_noIDcard, page.findViewById(R.id.findpassword_btn));
        type(page, R.id.edit_getpassword_IDCard, "1101051999");
        toast(R.string.input_error_IDcard, page.findViewById(R.id.findpassword_btn));
        type(page, R.id.edit_getpassword_IDCard, "110105199901010028");
        toast(R.string.input_nonewpassword, page.findViewById(R.id.findpassword_btn));
        type(page, R.id.edit_getpassword_newpassword, "new456");
        toast("身份证号与账户不符", page.findViewById(R.id.findpassword_btn));
        // After that refusal new456 cannot log in, which shows the password was not changed.
        assertTrue(Host.send(new UserLoginRequest(phone, "new456")) instanceof ApiException);

        // The recorded ID number with a lower-case x is accepted, so the comparison ignores the
        // case of that letter.
        type(page, R.id.edit_getpassword_IDCard, "11010519990101001x");
        toast(R.string.get_password_success, page.findViewById(R.id.findpassword_btn));
        assertTrue(page.isFinishing());
        // Afterwards the old abc123 fails and new456 logs in.
        assertTrue(Host.send(new UserLoginRequest(phone, "abc123")) instanceof ApiException);
        Host.login(phone, "new456");
    }

    /** B4: the checks, a wrong old password, success clears the session and opens login. */
    @Test
    public void changesPassword() throws Exception {
        String phone = phone(Host.newUser(null, null, 0, false));
        Activity page = Host.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        // Refusals in order: no old password, no new password, a 17-character new one that breaks
        // the length rule, a new one equal to the old, and then a wrong old password refused by
        // the backend.
        toast(R.string.input_nopassword, page.findViewById(R.id.change_password_button));
        type(page, R.id.edit_oldpassword, "abc124");
        toast(R.string.input_nonewpassword, page.findViewById(R.id.change_password_button));
        type(page, R.id.edit_newpassword, "new45678901234567");
        toast(R.string.password_rule_mini, page.findViewById(R.id.change_password_button));
        type(page, R.id.edit_newpassword, "abc124");
        toast(R.string.same_password_tips, page.findViewById(R.id.change_password_button));
        type(page, R.id.edit_newpassword, "new456");
        toast("原密码错误", page.findViewById(R.id.change_password_button));

        type(page, R.id.edit_oldpassword, "abc123");
        // Success ends the session, returns RESULT_OK and starts the login page, where the old
        // password is now refused.
        toast(R.string.reback_login, page.findViewById(R.id.change_password_button));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Activity login = Host.start(next(page, LoginActivity.class));
        type(login, R.id.password_edit, "abc123");
        toast("密码错误", login.findViewById(R.id.login_btn));
        loginOnPage(login, phone, "new456");

        // leaving before the answer: the password changes all the same and the session ends
        ActivityController<ChangePasswordActivity> left = Host.open(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        type(left.get(), R.id.edit_oldpassword, "new456");
        type(left.get(), R.id.edit_newpassword, "new789");
        left.get().findViewById(R.id.change_password_button).performClick();
        Host.leave(left);
        toast(R.string.reback_login);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // new789 logging in shows that the change took effect even though its screen was already
        // gone.
        Host.login(phone, "new789");
    }

    /** B5 and G5: user info from Mine's head image: the QR code, the rows, a new head photo, logout. */
    @Test
    public void userInfoPage() throws Exception {
        String userId = Host.newUser("李雷", "110105199803150015", 0, false);
        // A known token for this user lets the test check that logout deletes it.
        store.deviceTokens.put(userId, "token-" + userId);
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.radio_mine).performClick();
        assertTrue(Host.settle(() -> "李雷".equals(text(main, R.id.mine_username_text)), 10000));
        main.findViewById(R.id.mine_head_image).performClick();
        Activity page = Host.start(next(main, UserinfoActivity.class));
        // The page lists the name and ID number given to newUser.
        assertTrue(Host.texts(page).contains("李雷"));
        assertTrue(Host.texts(page).contains("110105199803150015"));

        page.findViewById(R.id.exclusive_twocode).performClick();
        Activity code = Host.start(next(page, PersonalCodeActivity.class));
        // Host.qr reads the QR image, which must hold the recommend address with this user's id.
        assertEquals("http://www.app-host.example/phoneSpread/recommend?userid=" + userId,
                Host.qr((ImageView) code.findViewById(R.id.personal_code_image)));

        page.findViewById(R.id.image_userinfo_change_password).performClick();
        next(page, ChangePasswordActivity.class);

        page.findViewById(R.id.userinfo_head_image_layout).performClick();
        // Tapping the head photo starts an ACTION_PICK intent, and the test answers it with its
        // own image.
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 16 by 16 PNG is written to a temp file and returned as a file Uri in the pick result.
        File file = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String before = (String) store.user(userId).get("headPhoto");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The upload has finished once the session's head photo differs from the one stored
        // before. It must then equal the store's value, and the bytes served at that address must
        // equal the file's bytes.
        assertTrue(Host.settle(() -> !before.equals(UserSession.getInstance().getUserInfo().getHeadPhoto()), 10000));
        String headPhoto = UserSession.getInstance().getUserInfo().getHeadPhoto();
        assertEquals(store.user(userId).get("headPhoto"), headPhoto);
        try (InputStream in = new URL(headPhoto).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }

        page.findViewById(R.id.logout_button).performClick();
        // Logout finishes the page, ends the session and removes the device token. After a further
        // settle(500), Main has moved to the home tab.
        assertTrue(Host.settle(page::isFinishing, 10000));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertFalse(store.deviceTokens.containsKey(userId));
        Host.settle(500);
        assertTrue(((CompoundButton) main.findViewById(R.id.radio_home)).isChecked());
    }

    /** B7: the summary of an unverified user, the daily sign-in once, and every menu entry. */
    @Test
    public void mineTab() throws Exception {
        // newUser's 0 and false arguments give an unverified user, so the gated entries below
        // refuse.
        String userId = Host.newUser(null, null, 0, false);
        String phone = phone(userId);
        Map<String, Object> user = store.user(userId);
        // A quota of 2000 with 500 used must show as ¥1500.00 available. The balance string 12.5
        // shows as ¥12.50, and points start at 0.
        user.put("quota", 2000.0);
        user.put("useQuota", 500.0);
        user.put("pBalance", "12.5");
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.radio_mine).performClick();
        assertTrue(Host.settle(() -> phone.equals(text(main, R.id.mine_username_text)), 10000));
        assertEquals("0", text(main, R.id.mine_integral_value_text));
        assertEquals("¥12.50", text(main, R.id.mine_balance_text));
        assertEquals("¥1500.00", text(main, R.id.mine_available_text));
        assertEquals(string(R.string.mine_unauthen), text(main, R.id.mine_authen_button));
        // The unverified label also uses the unauthen_button_corner background.
        assertEquals(main.getResources().getDrawable(R.drawable.unauthen_button_corner).getConstantState(),
                main.findViewById(R.id.mine_authen_button).getBackground().getConstantState());

        // The first sign-in adds 10 points. A second on the same day is refused, and both the
        // store total and the display stay at 10.
        toast(R.string.mine_sign_success, main.findViewById(R.id.mine_sign_button));
        assertEquals("10", text(main, R.id.mine_integral_value_text));
        toast("今天已经签到过了，明天再来吧", main.findViewById(R.id.mine_sign_button));
        assertEquals(10, store.user(userId).get("totalAccumulatePoints"));
        assertEquals("10", text(main, R.id.mine_integral_value_text));

        // For this user each of these four entries toasts the verify-first message, and
        // getNextStartedActivity returning null shows that nothing was started.
        int[] gated = {R.id.mine_credits_text, R.id.mine_recharge_text, R.id.mine_withdraw_text, R.id.mine_turnover_text};
        for (int id : gated) {
            toast(R.string.mine_verify_before, main.findViewById(id));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Pairs each menu entry with the activity its click must start. Help and about both open
        // WebviewActivity.
        Object[][] entries = {{R.id.mine_authen_button, AuthenticateActivity.class}, {R.id.mine_order_text, OrderActivity.class},
                {R.id.mine_bank_card_text, BankCradMActivity.class}, {R.id.mine_coupons_text, CouponListActivity.class},
                {R.id.mine_integral_text, IntegralActivity.class}, {R.id.mine_help_layout, WebviewActivity.class},
                {R.id.mine_feedback_layout, FeedbackActivity.class}, {R.id.mine_share_layout, ShareActivity.class},
                {R.id.mine_about_layout, WebviewActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            next(main, (Class<?>) entry[1]);
        }
        // Repayment opens no screen; it switches Main to the repayment tab.
        main.findViewById(R.id.mine_repayment_text).performClick();
        assertTrue(((CompoundButton) main.findViewById(R.id.radio_repayment)).isChecked());
    }

    private String phone(String userId) {
        return (String) store.users.get(userId).get("userName");
    }

    /**
     * Keeps drawing numbers until one matches no stored userName. With nextInt giving 0 the number
     * is 13910000000, and the largest possible is 13999999999, so every result has 11 digits.
     */
    private String freePhone() {
        String phone;
        do {
            phone = "139" + (10000000 + new Random().nextInt(90000000));
        } while (userByPhone(phone) != null);
        return phone;
    }

    /**
     * Scans every stored user and returns null when none has this phone as its userName.
     */
    private Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> user : store.users.values()) {
            if (phone.equals(user.get("userName"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Fills in and submits the login form. The page must then finish with RESULT_OK and the
     * session must hold this phone.
     */
    private static void loginOnPage(Activity login, String phone, String password) {
        type(login, R.id.user_name_edit, phone);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Host.settle(login::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, UserSession.getInstance().getUserInfo().getUserName());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
