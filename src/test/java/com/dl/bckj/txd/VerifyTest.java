/*
 * Drives the verification hub, AuthenticateActivity, under Robolectric against the in-process
 * backend Store, checking each form's input checks, its toasts and what each submission writes to
 * the Store. Each test makes its own user, may mark some steps done directly in the Store, then
 * opens the hub and works its forms through views found on the hub itself. Clicks go through
 * click(), which waits for backend answers so that assertions see settled toasts, views and Store
 * entries. setUp and tearDown clear the logged-in session, the payment launcher's answer and every
 * open activity, so no test depends on another's leftovers.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.answered;
import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.customerview.ScrollerNumberPicker;
import com.dl.bckj.txd.user.UserSession;
import com.payment.sdk.launcher.PaymentLauncher;

import backend.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Basic verification (D0–D5): the hub and its five forms, each started from AuthenticateActivity. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /**
     * Used to resolve string resources for comparison with shown texts and to build the hub's
     * intent.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private Store store;
    private String userId;
    /**
     * Kept besides hub because Host.platformAnswers and Host.leave work on the controller, not on
     * the activity.
     */
    private ActivityController<AuthenticateActivity> controller;
    private Activity hub;

    @Before
    public void setUp() {
        // The Store is shared through Host.backend(), so tests read and seed verification states
        // there without going through the app.
        store = Host.backend().store;
        // Without this, a login left by an earlier test would be the session openHub's hub runs
        // under.
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        // Restores the default unpaid answer, so a test that set it to true cannot make a later
        // payment attempt succeed.
        PaymentLauncher.answerPaid(false);
        Host.closeAll();
    }

    /** A new unverified user of its own, logged in; identified users have their ID card done. */
    private void user(boolean identified) {
        userId = Host.newUser(null, null, 0.0, false);
        if (identified) {
            // The ID number is the fixed 14-character prefix, matching the birthday 2000-01-02,
            // followed by the user id without its first character; for an id such as 20001 that
            // gives 420111200001020001, 18 characters.
            store.basicDone(userId, "idNumberAuthState", "idCardInfo", Store.row("userId", userId, "name", "王芳",
                    "gender", "女", "folk", "汉", "birthday", "2000年01月02日", "address", "湖北省武汉市洪山区珞喻路1号",
                    "idNumber", "42011120000102" + userId.substring(1)));
        }
    }

    /** Opens the hub as Mine's verify button does and waits for its states. */
    private void openHub() {
        controller = Host.open(AuthenticateActivity.class, new Intent(app, AuthenticateActivity.class));
        hub = controller.get();
        answered();
    }

    /** The hub of a user with every step done but the payment account. */
    private void hubBeforeBankCard() {
        user(true);
        // School, student record and contacts are each marked done with a one-field record,
        // leaving only the bank card step open.
        store.basicDone(userId, "schoolAuthState", "apiSchool", Store.row("schoolId", 4));
        store.basicDone(userId, "xueXinAuthState", "apiXuexinAccount", Store.row("name", "wangfang"));
        store.basicDone(userId, "contactAuthState", "apiUserContact", Store.row("parentName", "王建国"));
        openHub();
    }

    private void click(int id) {
        // Waiting after every click lets any backend request the click starts answer before the
        // test looks at toasts, texts or the Store.
        hub.findViewById(id).performClick();
        answered();
    }

    /**
     * Sets the text directly with no focus or key events; the cast fails if the id is not an
     * EditText.
     */
    private void type(int id, String text) {
        ((EditText) hub.findViewById(id)).setText(text);
    }

    private static PopupWindow popup() {
        // The province, city and school pickers and the search results all appear as popup
        // windows, so the latest one is the one just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Object state(String key) {
        // Reads the state straight from the Store; in these tests 0 means not done, 1 done, and 2
        // is what the ID photo upload and the in-progress label use.
        return store.basicStates(userId).get(key);
    }

    @Test
    public void hubShowsStatesAndWantsIdCardFirst() {
        user(false);
        // A contact state of 2 must show the in-progress text rather than the unverified one.
        store.basicStates(userId).put("contactAuthState", 2);
        openHub();
        assertEquals(app.getString(R.string.title_authen), text(hub, R.id.toolbar_title));
        assertEquals("未认证", text(hub, R.id.authen_idcard_lit_text));
        assertTrue(hub.findViewById(R.id.authen_idcard_lit_text).isShown());
        assertEquals(app.getString(R.string.authen_authening), text(hub, R.id.authen_contact_lit_text));
        for (int row : new int[] {R.id.authen_choose_school_layout, R.id.authen_chis_layout,
                R.id.authen_contact_layout, R.id.authen_bank_card_layout}) {
            // Clearing shown toasts before each click makes sure the identity-first toast checked
            // next comes from this row and not from the previous one.
            ShadowToast.reset();
            click(row);
            toast(R.string.authen_identity_first);
        }
        assertTrue(hub.findViewById(R.id.authen_idcard_layout).isShown());

        // A user logged in by phone and password instead; for this account none of the five state
        // labels is shown.
        UserSession.getInstance().clearUserInfo();
        Host.login("13800000001", "abc123");
        openHub();
        for (int text : new int[] {R.id.authen_idcard_lit_text, R.id.authen_choose_school_lit_text,
                R.id.authen_chis_lit_text, R.id.authen_contact_lit_text, R.id.authen_bank_card_lit_text}) {
            assertFalse(hub.findViewById(text).isShown());
        }
    }

    @Test
    public void idCardFromPhotoToReadOnlyRecord() throws Exception {
        user(false);
        openHub();
        // Tapping the ID row of an unverified user starts an image-capture activity for result
        // rather than a backend call, so no wait follows.
        hub.findViewById(R.id.authen_idcard_layout).performClick();
        IntentForResult camera = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 64 by 40 black JPEG at the path the app put in EXTRA_OUTPUT, then hands back
        // RESULT_OK with no data, as a camera would after saving there.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(hub).receiveResult(camera.intent, Activity.RESULT_OK, null);
        answered();
        // The photo upload is stored under the user's own path and the ID state becomes 2, while
        // the form that opens has an empty name.
        assertTrue(store.uploads.containsKey("/img/idcard-" + userId + ".jpg"));
        assertEquals(2, state("idNumberAuthState"));
        assertEquals(app.getString(R.string.authen_identity), text(hub, R.id.toolbar_title));
        assertEquals("", text(hub, R.id.identify_name_textview));

        click(R.id.update_identify_button);
        toast(R.string.identify_name_not_null);
        type(R.id.identify_name_textview, "李雷");
        type(R.id.identify_sex_textview, "男");
        type(R.id.identify_nation_textview, "汉");
        type(R.id.identify_address_textview, "湖北省武汉市武昌区八一路299号");
        click(R.id.identify_birth_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker opens on the current year; accepting it unchanged is refused with the
        // birth-date toast.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), picker.getDatePicker().getYear());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work the dialog's button posted to the main looper, so the chosen date has reached
        // the form before it is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.update_identify_button);
        toast(R.string.identify_birth_error);

        click(R.id.identify_birth_layout);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 4 is May, shown as 1999年05月20日.
        picker.updateDate(1999, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1999年05月20日", text(hub, R.id.identify_birth_textview));
        // Seventeen characters are refused; the same digits with a trailing X, 18 characters, are
        // accepted, setting the ID state to 1 and the user's realName.
        type(R.id.identify_number_textview, "42010619990520123");
        click(R.id.update_identify_button);
        toast(R.string.identify_number_error);
        type(R.id.identify_number_textview, "42010619990520123X");
        click(R.id.update_identify_button);
        assertEquals(1, state("idNumberAuthState"));
        assertEquals("李雷", store.users.get(userId).get("realName"));
        assertFalse(hub.findViewById(R.id.authen_idcard_lit_text).isShown());

        // Reopening a finished step shows its saved values read-only, and submitting again only
        // gives the already-verified notice.
        click(R.id.authen_idcard_layout);
        assertEquals("42010619990520123X", text(hub, R.id.identify_number_textview));
        assertFalse(hub.findViewById(R.id.identify_name_textview).isEnabled());
        click(R.id.update_identify_button);
        toast(R.string.state_authen_click_notice);
    }

    @Test
    public void schoolFromPickerOrSearch() {
        user(true);
        openHub();
        click(R.id.authen_choose_school_layout);
        assertEquals(app.getString(R.string.authen_choose_school), text(hub, R.id.toolbar_title));
        click(R.id.school_selected_finished_button);
        toast(R.string.school_select_city);

        // The province column lists 3 entries; with index 1 chosen there and in the city column,
        // the hub shows 湖北省宜昌市.
        click(R.id.school_province_layout);
        View picker = popup().getContentView();
        ScrollerNumberPicker provinces = picker.findViewById(R.id.three_picker1);
        assertEquals(3, provinces.getListSize());
        provinces.setDefault(1);
        // A cancel touch is sent to the province picker after its selection changes, before the
        // city column is set.
        provinces.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        ScrollerNumberPicker cities = picker.findViewById(R.id.three_picker2);
        cities.setDefault(1);
        picker.findViewById(R.id.city_picker_over_text).performClick();
        assertEquals("湖北省宜昌市", text(hub, R.id.school_province_city_textview));
        click(R.id.school_selected_layout);
        PopupWindow schools = popup();
        // That city offers 2 schools; confirming without moving the picker picks 湖北三峡职业技术学院.
        assertEquals(2, ((ScrollerNumberPicker) schools.getContentView().findViewById(R.id.one_picker)).getListSize());
        schools.getContentView().findViewById(R.id.one_picker_over_text).performClick();
        assertEquals("湖北三峡职业技术学院", text(hub, R.id.school_name_textview));

        // 华中农业 finds nothing, while 华中 finds 2 schools; picking the entry at position 1 sets both
        // the city, 湖北省武汉市, and the school name.
        type(R.id.school_search_edit, "华中农业");
        click(R.id.school_search_button);
        toast(R.string.school_search_no_result);
        type(R.id.school_search_edit, "华中");
        click(R.id.school_search_button);
        ListView found = popup().getContentView().findViewById(R.id.query_school_listview);
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        assertEquals("湖北省武汉市", text(hub, R.id.school_province_city_textview));
        assertEquals("华中师范大学", text(hub, R.id.school_name_textview));

        // The 7-character text repeated 8 times is 56 characters and is refused; the 14-character
        // address that follows is accepted.
        type(R.id.school_address_edittext, "桂子山学生公寓".repeat(8));
        click(R.id.school_selected_finished_button);
        toast(R.string.school_placeholder_limit);
        type(R.id.school_address_edittext, "桂子山学生公寓12栋305室");
        click(R.id.school_selected_finished_button);
        assertEquals(1, state("schoolAuthState"));
        assertEquals("华中师范大学", store.basicRecord(userId, "apiSchool").get("schoolName"));
        assertFalse(hub.findViewById(R.id.authen_choose_school_lit_text).isShown());
    }

    @Test
    public void studentRecordAccount() {
        user(true);
        openHub();
        click(R.id.authen_chis_layout);
        // A password without an account ID is refused; once both are filled, binding stores the ID
        // as the record's name and sets the state to 1.
        type(R.id.edit_chis_password, "chsi2024");
        click(R.id.bind_btn);
        toast(R.string.input_chis_id);
        type(R.id.edit_chis_ID, "lilei1999");
        click(R.id.bind_btn);
        assertEquals(1, state("xueXinAuthState"));
        assertEquals("lilei1999", store.basicRecord(userId, "apiXuexinAccount").get("name"));
        assertFalse(hub.findViewById(R.id.authen_chis_lit_text).isShown());

        click(R.id.authen_chis_layout);
        assertEquals("lilei1999", text(hub, R.id.edit_chis_ID));
        click(R.id.bind_btn);
        toast(R.string.state_authen_click_notice);
    }

    @Test
    public void contactsWithTheirChecks() {
        user(true);
        openHub();
        click(R.id.authen_contact_layout);
        type(R.id.edit_contacts_parents_name, "王建国");
        // A 7-digit parent phone is refused, and equal parent and classmate phones are refused
        // with a literal message while the state stays 0.
        type(R.id.edit_contacts_parents_telenum, "1390000");
        type(R.id.edit_contacts_students_name, "韩梅梅");
        type(R.id.edit_contacts_student_telenum, "13712345678");
        click(R.id.add_contacts_btn);
        toast(R.string.input_partents_telenum_error);

        type(R.id.edit_contacts_parents_telenum, "13712345678");
        click(R.id.add_contacts_btn);
        assertEquals("父母与同学的手机号码不能相同", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state("contactAuthState"));

        // A landline number with an area code and dash passes the parent-phone check and is stored
        // unchanged.
        type(R.id.edit_contacts_parents_telenum, "027-87654321");
        click(R.id.add_contacts_btn);
        assertEquals(1, state("contactAuthState"));
        assertEquals("027-87654321", store.basicRecord(userId, "apiUserContact").get("parentPhone"));
        assertFalse(hub.findViewById(R.id.authen_contact_lit_text).isShown());
    }

    @Test
    public void paymentAccountThroughThePlatform() {
        hubBeforeBankCard();
        click(R.id.authen_bank_card_layout);
        // The form is prefilled from the ID card record seeded by user(true): the name and the ID
        // number.
        assertEquals("王芳", text(hub, R.id.edit_bankband_name));
        assertEquals(store.basicRecord(userId, "idCardInfo").get("idNumber"), text(hub, R.id.edit_bankband_cardnum));
        click(R.id.next_btn);
        toast(R.string.bankband_mail_not_null);
        type(R.id.edit_bankband_mail, "wangfang@example.com");
        click(R.id.next_btn);
        toast(R.string.bankband_service_check);
        hub.findViewById(R.id.radio_bankband_agreement).performClick();
        click(R.id.next_btn);
        // With the launcher answering unpaid, which tearDown restores, the platform's answer
        // leaves the bank card state at 0 and the unverified label shown.
        Host.platformAnswers(controller);
        answered();
        assertEquals(0, state("benkCardAuthState"));
        assertEquals("未认证", text(hub, R.id.authen_bank_card_lit_text));
        assertTrue(hub.findViewById(R.id.authen_bank_card_lit_text).isShown());

        // Answering paid instead: the state becomes 1, the email is kept in the user's payment
        // account record and the user's verifyState becomes 1.
        PaymentLauncher.answerPaid(true);
        click(R.id.authen_bank_card_layout);
        type(R.id.edit_bankband_mail, "wangfang@example.com");
        hub.findViewById(R.id.radio_bankband_agreement).performClick();
        click(R.id.next_btn);
        Host.platformAnswers(controller);
        answered();
        assertEquals(1, state("benkCardAuthState"));
        assertEquals("wangfang@example.com", store.ipsAccount(userId).get("pEmail"));
        assertEquals(1, store.users.get(userId).get("verifyState"));
        assertFalse(hub.findViewById(R.id.authen_bank_card_lit_text).isShown());

        click(R.id.authen_bank_card_layout);
        assertEquals("wangfang@example.com", text(hub, R.id.edit_bankband_mail));
        click(R.id.next_btn);
        toast(R.string.state_authen_click_notice);
    }

    /** The platform's answer may find the hub gone: a new hub opens on it and the account is recorded. */
    @Test
    public void platformAnswerOpensANewHub() throws Exception {
        hubBeforeBankCard();
        click(R.id.authen_bank_card_layout);
        type(R.id.edit_bankband_mail, "wangfang@example.com");
        hub.findViewById(R.id.radio_bankband_agreement).performClick();
        PaymentLauncher.answerPaid(true);
        click(R.id.next_btn);
        // The hub starts an activity for the platform's answer within 10 seconds; that intent is
        // taken, the old hub is left, and the intent is started as a new hub.
        assertTrue(Host.settle(() -> shadowOf(hub).peekNextStartedActivity() != null, 10000));
        Intent answer = Host.next(hub, AuthenticateActivity.class);
        Host.leave(controller);
        hub = Host.start(answer);
        answered();
        // The account is recorded by the new hub, whose state may arrive after it opens, so the
        // test polls for up to 10 seconds and then checks that the hub stays open.
        assertTrue(Host.settle(() -> Integer.valueOf(1).equals(state("benkCardAuthState")), 10000));
        assertFalse(hub.isFinishing());
        assertTrue(hub.findViewById(R.id.authen_bank_card_layout).isShown());
    }
}
