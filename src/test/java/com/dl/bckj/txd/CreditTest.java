/*
 * Robolectric tests for the credits page and its six forms. setUp gives each test a new verified
 * user with basic contacts done, and Host.newUser logs that user in. Each test opens
 * CreditsActivity and waits for the quota text. It then taps a grid item, fills the form that
 * opens and checks four things: the toasts, what the store saved for the user, the quota rising
 * from ¥5000.00 to ¥5500.00, and the item's icon turning from gray to green. Host.settle runs the
 * main looper between steps so server answers can arrive, and tearDown closes every screen so none
 * of them answers a later test's events.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static com.dl.bckj.txd.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.CreditsActivity;
import com.dl.bckj.txd.ui.customerview.ScrollerNumberPicker;
import com.dl.bckj.txd.user.UserSession;

import backend.Store;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Credit items (D6–D12): the credits page and its six forms, each started from CreditsActivity. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The backend's data, set in setUp and read to check what each form saved for the user.
     */
    private Store store;
    /**
     * Set in setUp; the QQ test replaces it with a second user, so state and record then read that
     * user.
     */
    private String userId;

    @Before
    public void setUp() {
        // Host.backend starts the backend once per process and sets the API URL property, so it
        // has to run before any request is sent.
        store = Host.backend().store;
        // Clears any user left logged in by an earlier test before newUser logs in the new one.
        UserSession.getInstance().clearUserInfo();
        userId = user();
    }

    /** A verified user of its own (quota 5000, like seed user 20001) with basic contacts, logged in. */
    private String user() {
        // newUser takes the first free id from 40000 upward, so each call makes a distinct user. A
        // non-null real name marks the user verified, and a quota of 5000 gives the "¥5000.00"
        // that credits() waits for.
        String id = Host.newUser("张明", "110105199803150015", 5000.0, false);
        // The parent saved here is what the more-contacts form later shows, locked, as its first
        // parent.
        store.basicDone(id, "contactAuthState", "apiUserContact", Store.row("userId", id,
                "parentName", "王建军", "parentPhone", "13912345678", "classmateName", "刘洋", "classmatePhone", "13787654321"));
        return id;
    }

    @After
    public void tearDown() {
        // closeAll pauses, stops and destroys every screen Host started.
        Host.closeAll();
    }

    private Activity credits() throws Exception {
        // Host.start loads the intent's component class and runs the activity through setup.
        Activity activity = Host.start(new Intent(app, CreditsActivity.class));
        // Waiting for the quota makes sure the page has loaded before a test taps an item.
        loaded(activity, "¥5000.00");
        return activity;
    }

    /** Waits for the credits page to show this available quota. */
    private static void loaded(Activity activity, String quota) {
        // settle runs the looper in 50 ms steps for up to 10 s; assertTrue fails the test if the
        // quota text never matches.
        assertTrue(Host.settle(() -> quota.equals(text(activity, R.id.credits_available_text)), 10000));
    }

    private static void tap(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.credits_gridview);
        // Clicks the grid child at that index, passing the position as the item id; the 500 ms
        // settle gives the form time to open.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Host.settle(500);
    }

    private static int icon(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.credits_gridview);
        ImageView image = grid.getChildAt(position).findViewById(R.id.credits_item_image);
        // The drawable's shadow records which resource it was made from, so icons can be compared
        // with the gray and green drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // 300 ms lets the click's handlers and any resulting toast run.
        Host.settle(300);
    }

    private String string(int id) {
        return app.getString(id);
    }

    /** Opens the popup picker by its row and completes it on the item at index. */
    private static void pick(Activity activity, int row, int index) {
        click(activity, row);
        // The latest popup known to the application is the one the row click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ScrollerNumberPicker) popup.getContentView().findViewById(R.id.one_picker)).setDefault(index);
        // Tapping the picker's finish text confirms the item set as default. For example, index 3
        // in the fund-use list is saved as id 4, "培训考证".
        popup.getContentView().findViewById(R.id.one_picker_over_text).performClick();
    }

    private Object state(String key) throws Exception {
        // Reads one of the user's credit states from the store; the face test expects 1 once the
        // upload is done.
        return store.creditStates(userId).get(key);
    }

    private Map<String, Object> record(String key) {
        // The user's saved records, keyed by record name such as apiPhone or apiMoreContact.
        return store.creditRecords.get(userId).get(key);
    }

    @Test
    public void creditsPageFromTheHubShowsQuotaAndSixItems() throws Exception {
        // Reaches the page as a user would: from the authentication hub through its "more" text.
        Activity hub = Host.start(new Intent(app, AuthenticateActivity.class));
        click(hub, R.id.authen_more_text);
        // Waits until the hub has queued an activity to start; Host.next then checks that it is
        // CreditsActivity.
        Host.settle(() -> shadowOf(hub).peekNextStartedActivity() != null, 10000);
        Activity activity = Host.start(Host.next(hub, CreditsActivity.class));
        loaded(activity, "¥5000.00");
        // Host.texts gathers every shown, non-empty text, which must include all six item names
        // from R.array.credits.
        assertTrue(Host.texts(activity).containsAll(Arrays.asList(app.getResources().getStringArray(R.array.credits))));
        // Before any form is done, the first and last items show their gray icons.
        assertEquals(R.drawable.credits_face_gray, icon(activity, 0));
        assertEquals(R.drawable.credits_purpose_gray, icon(activity, 5));

        // leaving before the states arrive: their answer finds no page to fill (no resume, whose
        // looper idling could let the answer in before the page is left)
        Robolectric.buildActivity(CreditsActivity.class, new Intent(app, CreditsActivity.class)).create().start().stop().destroy();
        // Gives the pending answer time to arrive after the page is destroyed; the test passes if
        // nothing throws.
        Host.settle(1500);
    }

    @Test
    public void facePhotoIsPickedAndUploaded() throws Exception {
        Activity activity = credits();
        tap(activity, 0);
        // Uploading before an image is chosen shows no_image_choice.
        click(activity, R.id.face_upload_button);
        assertEquals(string(R.string.no_image_choice), ShadowToast.getTextOfLatestToast());

        click(activity, R.id.face_upload_image);
        // Tapping the image asks, for a result, to pick from external images.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File picture = new File(app.getCacheDir(), "face.png");
        // Copies a PNG from the app's drawables into the cache to act as the picked photo.
        Files.write(picture.toPath(), Files.readAllBytes(new File("src/main/res/drawable/camera.png").toPath()));
        // Hands the file's URI back as the gallery's answer.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(activity, R.id.face_upload_button);

        loaded(activity, "¥5500.00");
        assertEquals(1, state("faceAuthState"));
        // The uploaded bytes, stored under /img/face-<userId>.jpg, must equal the picked file's
        // bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), store.uploads.get("/img/face-" + userId + ".jpg")));
        assertEquals(R.drawable.credits_face_green, icon(activity, 0));
    }

    @Test
    public void phoneIsVerifiedWithItsServiceCode() throws Exception {
        Activity activity = credits();
        tap(activity, 2);
        assertEquals(UserSession.getInstance().getUserInfo().getUserName(), text(activity, R.id.bind_phone_text));
        click(activity, R.id.bind_identify_btn);
        assertEquals(string(R.string.empty_phone_code), ShadowToast.getTextOfLatestToast());
        // A 5-digit code is refused with phone_code_error; the 6-digit code below is accepted.
        type(activity, R.id.bind_service_number_edit, "12345");
        click(activity, R.id.bind_identify_btn);
        assertEquals(string(R.string.phone_code_error), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.bind_service_number_edit, "123456");
        click(activity, R.id.bind_identify_btn);
        // Host.toast waits up to 10 s for the success toast, then asserts it.
        toast(R.string.bind_successd);
        loaded(activity, "¥5500.00");
        assertEquals("123456", record("apiPhone").get("serviceCode"));
        assertEquals(R.drawable.credits_phone_green, icon(activity, 2));
    }

    @Test
    public void qqLinkIsRecordedOnceAndOnlyForOneUser() throws Exception {
        Activity activity = credits();
        tap(activity, 3);
        // The QQ item needs no form: tapping it is enough to get the success toast and raise the
        // quota.
        toast(R.string.oauth_success);
        loaded(activity, "¥5500.00");
        assertEquals(1, state("commerceAuthState"));
        assertEquals(R.drawable.credits_qq_green, icon(activity, 3));
        // Tapping an item that is already done only shows state_authen_click_notice.
        tap(activity, 3);
        assertEquals(string(R.string.state_authen_click_notice), ShadowToast.getTextOfLatestToast());

        // The same QQ account (this install's) cannot be linked to a second user.
        userId = user();
        activity = credits();
        tap(activity, 3);
        // The second user is refused, so their state stays 0 and no record is saved for them.
        toast("该QQ已绑定其他账号");
        assertEquals(0, state("commerceAuthState"));
        assertEquals(null, store.creditRecords.get(userId));
    }

    @Test
    public void parentsJobsComeFromThePickerAndAreChecked() throws Exception {
        Activity activity = credits();
        tap(activity, 4);
        // Only the father's company name is typed, so the check reports the father's job type
        // first.
        type(activity, R.id.father_company_name, "市第一中学");
        click(activity, R.id.parents_job_button);
        assertEquals(string(R.string.input_father_job_type), ShadowToast.getTextOfLatestToast());

        // Father index 0 saves "机关事业单位" and mother index 2 saves "民营企业", as the record check below
        // shows.
        pick(activity, R.id.parents_father_layout, 0);
        pick(activity, R.id.parents_mother_layout, 2);
        click(activity, R.id.parents_job_button);
        // With both types picked, the mother's company name is the next thing found missing.
        assertEquals(string(R.string.input_mother_job_name), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.mother_company_name, "华兴商贸有限公司");
        click(activity, R.id.parents_job_button);

        loaded(activity, "¥5500.00");
        assertEquals(Store.row("fatherCompanyType", "机关事业单位", "fatherCompanyName", "市第一中学",
                "motherCompanyType", "民营企业", "motherCompanyName", "华兴商贸有限公司"), record("apiUserContactInfo"));
        assertEquals(R.drawable.credits_work_green, icon(activity, 4));
    }

    @Test
    public void useOfFundsIsPickedFromTheList() throws Exception {
        Activity activity = credits();
        tap(activity, 5);
        click(activity, R.id.money_use_button);
        assertEquals(string(R.string.input_money_use), ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.money_use_layout, 3);
        click(activity, R.id.money_use_button);
        loaded(activity, "¥5500.00");
        assertEquals(Store.row("id", 4L, "useName", "培训考证"), record("apiFunduses"));
        assertEquals(R.drawable.credits_purpose_green, icon(activity, 5));
    }

    @Test
    public void moreContactsKeepParentOneAndCheckTheOthers() throws Exception {
        Activity activity = credits();
        tap(activity, 1);
        // The first parent comes from the basic contacts saved in user() and cannot be edited.
        assertTrue(Host.settle(() -> "王建军".equals(text(activity, R.id.more_contact_parent_name_edit1)), 10000));
        assertEquals(false, activity.findViewById(R.id.more_contact_parent_name_edit1).isEnabled());
        type(activity, R.id.more_contact_parent_name_edit2, "王秀兰");
        // A 10-digit phone number is refused with input_partents_telenum_error.
        type(activity, R.id.more_contact_parent_phone_edit2, "1391234567");
        click(activity, R.id.more_contact_button);
        assertEquals(string(R.string.input_partents_telenum_error), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.more_contact_parent_phone_edit2, "13912340000");
        click(activity, R.id.more_contact_button);
        // Once the second parent is valid, the counselor's name is required next.
        assertEquals(string(R.string.input_counselor_name), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.more_contact_counselor_name_edit, "陈老师");
        type(activity, R.id.more_contact_counselor_phone_edit, "13655556666");
        click(activity, R.id.more_contact_button);
        loaded(activity, "¥5500.00");
        assertEquals(Store.row("parentName1", "王建军", "parentPhone1", "13912345678", "parentName2", "王秀兰",
                "parentPhone2", "13912340000", "teacherName", "陈老师", "teacherPhone", "13655556666"), record("apiMoreContact"));
        assertEquals(R.drawable.credits_contacts_green, icon(activity, 1));

        // Done: the form comes back filled from the saved record, locked.
        tap(activity, 1);
        // The counselor field shows the saved name, which confirms the form was refilled from the
        // record.
        assertTrue(Host.settle(() -> "陈老师".equals(text(activity, R.id.more_contact_counselor_name_edit)), 10000));
        assertEquals(false, activity.findViewById(R.id.more_contact_counselor_name_edit).isEnabled());
        click(activity, R.id.more_contact_button);
        assertEquals(string(R.string.state_authen_click_notice), ShadowToast.getTextOfLatestToast());
    }
}
