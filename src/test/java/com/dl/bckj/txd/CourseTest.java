/*
 * Exercises the course list with its filters and paging, loan applications through every status,
 * the settings menu and the red-packet page, under Robolectric against the Store reached through
 * Host. student seeds the preconditions an application needs, summary opens a course's summary
 * screen from the store's record, and pick and classify drive the filter popups. Tests read
 * results from adapters and views. They move applications between states with store.audit,
 * reopening the forms screen after each change to see the new status. setUp clears the session,
 * and tearDown calls Host.closeAll.
 */
package com.dl.bckj.txd;

import static com.dl.bckj.txd.Host.listed;
import static com.dl.bckj.txd.Host.pullUp;
import static com.dl.bckj.txd.Host.text;
import static com.dl.bckj.txd.Host.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.ui.activity.ApplicationFormActivity;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.BigClasificationCourseListActivity;
import com.dl.bckj.txd.ui.activity.CourseSummaryActivity;
import com.dl.bckj.txd.ui.activity.FeedbackActivity;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.activity.RedPacketsActivity;
import com.dl.bckj.txd.ui.activity.SettingActivity;
import com.dl.bckj.txd.ui.activity.ShareActivity;
import com.dl.bckj.txd.ui.activity.WebOrderPactActivity;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.user.UserSession;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import backend.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Course loans and application forms (C8), the settings menu (B6) and RedPacketsActivity (G1). */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Backend state that the tests seed and then check after requests.
     */
    private Store store;

    @Before
    public void setUp() {
        store = Host.backend().store;
        UserSession.getInstance().clearUserInfo();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    /** A verified user of this test's own with the given quota and an ID card and school on record, logged in. */
    private String student(double quota) {
        // Creates the user with the given quota, then marks the ID card and school checks done
        // with those records. The application form later shows the name and school from them.
        String userId = Host.newUser("王芳", "420106200001010021", quota, false);
        store.basicDone(userId, "idNumberAuthState", "idCardInfo", Store.row("userId", userId, "name", "王芳",
                "folk", "汉", "address", "武汉市武昌区八一路299号", "idNumber", "420106200001010021"));
        store.basicDone(userId, "schoolAuthState", "apiSchool", Store.row("provinceId", 42, "cityId", 4201,
                "schoolId", 3, "provinceName", "湖北省", "cityName", "武汉市", "schoolName", "武汉大学", "dormPlace", "枫园5舍"));
        return userId;
    }

    /**
     * Course names in adapter order, taken from every row loaded so far and not only the visible
     * ones.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((ApiCourse) list.getAdapter().getItem(i)).getCourseName());
        }
        return out;
    }

    /** Opens a filter tab and picks a row of the popup it drops down. */
    private static void pick(Activity activity, int tab, int listId, String row) {
        activity.findViewById(tab).performClick();
        // The popup dropped by the tab click is the latest one the shadow application has
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched with equals against the adapter item, so the item must be the label
            // string itself. A label that is not found fails the test.
            if (row.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                Host.settle(100);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /** Picks a big and then a small classification in the two-column popup of the course_kind tab. */
    private static void classify(Activity activity, int big, int small) {
        activity.findViewById(R.id.course_kind).performClick();
        // The indices are positions in each column's adapter; the small column is clicked after
        // the big one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.classification_big_list)).performItemClick(null, big, big);
        ((ListView) popup.getContentView().findViewById(R.id.classification_small_list)).performItemClick(null, small, small);
    }

    /** The summary screen as the course list opens it, for one course of the seed. */
    private Activity summary(int courseId) throws Exception {
        // With FAIL_ON_UNKNOWN_PROPERTIES turned off, store fields that ApiCourse lacks are
        // dropped while the record is turned into the extra.
        ApiCourse course = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .convertValue(store.courses.get(courseId), ApiCourse.class);
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), CourseSummaryActivity.class).putExtra("apiCourse", course));
    }

    private Activity forms() throws Exception {
        Activity forms = Host.start(new Intent(RuntimeEnvironment.getApplication(), ApplicationFormActivity.class)
                .putExtra("status", "mine"));
        // Waits for the status text, which stays empty until the application has loaded.
        assertTrue(Host.settle(() -> text(forms, R.id.applicationform_status).length() > 0, 8000));
        return forms;
    }

    @Test
    public void courseListPagesAndOpensASummary() throws Exception {
        Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), BigClasificationCourseListActivity.class));
        // listed returns the list once its first 20 rows are in.
        ListView list = listed(activity, R.id.course_listview, 20);
        assertEquals("雅思7分冲刺班", names(list).get(0));
        // The second page adds only 2 rows, making 22, and a course of another city is not among
        // them. A third pull-up toasts that there is no more, and the count stays at 22.
        pullUp(list, 22);
        assertFalse(names(list).contains("宜昌英语口语")); // another city
        pullUp(list, 22);
        toast(R.string.pull_to_no_more_msg);
        assertEquals(22, list.getAdapter().getCount());

        // Row 2 opens its summary, which shows the down payment and the period count. Expanding
        // the text lifts the line limit to Integer.MAX_VALUE.
        list.performItemClick(null, 2, 2);
        Host.settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 8000);
        Activity summary = Host.start(Host.next(activity, CourseSummaryActivity.class));
        assertTrue(Host.texts(summary).toString(), Host.texts(summary).contains("商务英语中级"));
        assertTrue(Host.texts(summary).contains("首付¥600，分6期"));
        summary.findViewById(R.id.open_content_layout).performClick();
        assertEquals(Integer.MAX_VALUE, ((TextView) summary.findViewById(R.id.course_summary_info)).getMaxLines());
    }

    @Test
    public void courseFiltersSortAndKeepTheirOrderWhenPaging() throws Exception {
        Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), BigClasificationCourseListActivity.class));
        ListView list = listed(activity, R.id.course_listview, 20);
        // Sorting by ascending price puts a different course first, and the next page brings rows
        // 20 and 21 in the same order.
        pick(activity, R.id.course_price, R.id.filter_popup_list, "价格升序");
        assertTrue(Host.settle(() -> "专升本英语".equals(names(list).get(0)), 8000));
        pullUp(list, 22);
        assertEquals(List.of("Java高级工程师", "CPA注册会计师"), names(list).subList(20, 22));

        // a new sort starts the paging over
        pick(activity, R.id.sale_sort, R.id.filter_popup_list, "按销量排序");
        assertTrue(Host.settle(() -> list.getAdapter().getCount() == 20 && "考研政治全程".equals(names(list).get(0)), 8000));
        assertEquals("默认排序", text(activity, R.id.course_price_text));
        pullUp(list, 22);
        assertEquals(List.of("CPA注册会计师", "室内设计实战"), names(list).subList(20, 22));

        // A district filter narrows the list to 7 rows. Big classification 1, small 3 then narrows
        // it to a single course and relabels the kind tab.
        pick(activity, R.id.class_place, R.id.filter_popup_list, "武昌区");
        assertTrue(Host.settle(() -> list.getAdapter().getCount() == 7, 8000));
        assertEquals("考研数学一", names(list).get(0));

        classify(activity, 1, 3);
        assertTrue(Host.settle(() -> list.getAdapter().getCount() == 1, 8000));
        assertEquals(List.of("Python数据分析"), names(list));
        assertEquals("编程", text(activity, R.id.course_kind_text));

        // the popup's choice, a small classification or 全部, holds on the next pages
        Activity kinds = Host.start(new Intent(RuntimeEnvironment.getApplication(), BigClasificationCourseListActivity.class));
        ListView kindList = listed(kinds, R.id.course_listview, 20);
        // Small row 1 of big 0 gives 4 rows, and paging keeps that filter: the pull-up only
        // reports that there is no more.
        classify(kinds, 0, 1);
        assertTrue(Host.settle(() -> kindList.getAdapter().getCount() == 4, 8000));
        pullUp(kindList, 4);
        toast(R.string.pull_to_no_more_msg);
        assertEquals(List.of("雅思7分冲刺班", "托福100分精品班", "商务英语中级", "大学英语六级保过班"), names(kindList));
        // Small row 0 widens the list to 6. The toast log is reset so that the no-more check sees
        // this pull-up's toast and not the earlier one.
        classify(kinds, 0, 0);
        assertTrue(Host.settle(() -> kindList.getAdapter().getCount() == 6, 8000));
        ShadowToast.reset();
        pullUp(kindList, 6);
        toast(R.string.pull_to_no_more_msg);
        assertEquals(6, kindList.getAdapter().getCount());

        // These extras open the list as a keyword search inside a big classification, whose name
        // appears on screen. Picking a small kind with no match empties the list.
        Activity search = Host.start(new Intent(RuntimeEnvironment.getApplication(), BigClasificationCourseListActivity.class)
                .putExtra("searchContent", "考研").putExtra("bigClassificationName", "学历提升"));
        ListView found = listed(search, R.id.course_listview, 4);
        assertTrue(Host.texts(search).contains("学历提升"));
        pick(search, R.id.course_kind, R.id.filter_popup_list, "专升本");
        assertTrue(Host.settle(() -> found.getAdapter().getCount() == 0, 8000));
    }

    @Test
    public void applyNeedsLoginAndVerification() throws Exception {
        // Without a session, applying for course 103 opens the login page.
        Activity summary = summary(103);
        summary.findViewById(R.id.apply_course_btn).performClick();
        Host.next(summary, LoginActivity.class);

        Host.login("13800000002", "abc123");
        summary.findViewById(R.id.apply_course_btn).performClick();
        // The account logged in here gets the verify notice and is sent to AuthenticateActivity
        // instead of the form.
        assertEquals(summary.getString(R.string.loan_verify_state_notice), ShadowToast.getTextOfLatestToast());
        assertEquals(AuthenticateActivity.class.getName(),
                shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseApplicationIsSubmittedApprovedAndAgreedToAnOrder() throws Exception {
        // A quota of 8000 covers the course's 3000 principal, so the audit later approves the
        // application.
        String userId = student(8000.0);
        Activity summary = summary(103);
        summary.findViewById(R.id.apply_course_btn).performClick();
        Activity form = Host.start(Host.next(summary, ApplicationFormActivity.class));
        assertTrue(Host.settle(() -> "武汉大学".equals(text(form, R.id.application_form_school_name)), 8000));
        assertEquals("商务英语中级", text(form, R.id.application_form_product_name));
        assertEquals("¥3000.00", text(form, R.id.application_form_principal));
        assertEquals("按月还款，共6期", text(form, R.id.application_form_periods));
        assertEquals("王芳", text(form, R.id.application_form_name));

        // the school section opens the school page with the record it fetched
        form.findViewById(R.id.application_form_button_schoolInfo).performClick();
        // The school view exists only after the click, so the null check guards findViewById until
        // it appears.
        assertTrue(Host.settle(() -> form.findViewById(R.id.school_name_textview) != null
                && "武汉大学".equals(text(form, R.id.school_name_textview)), 8000));
        form.onBackPressed();
        Host.settle(200);

        // Sales before submitting, so the test can check that a submission adds exactly one.
        int sales = (Integer) store.courses.get(103).get("sales");
        form.findViewById(R.id.application_form_button_submit).performClick();
        assertTrue(Host.settle(() -> form.findViewById(R.id.applicationform_status) != null
                && "审核中".equals(text(form, R.id.applicationform_status)), 8000));
        assertEquals("取消申请", text(form, R.id.applicationform_one_button));
        Map<String, Object> application = store.applications.get(userId).get(0);
        // auditResult 0 is the pending state, which shows as under review with a cancel button.
        assertEquals(0, application.get("auditResult"));
        assertEquals(sales + 1, store.courses.get(103).get("sales"));

        // store.audit decides the pending application, and forms() reopens the page to show the
        // new state.
        store.audit((String) application.get("applicationFormId"));
        Activity approved = forms();
        assertEquals("审核通过", text(approved, R.id.applicationform_status));
        // The approved detail gives a total due of 3144: 144 over the 3000 principal, which is 24
        // for each of the 6 periods.
        assertTrue(text(approved, R.id.applicationform_detail).contains("应还总额：¥3144.00"));

        approved.findViewById(R.id.applicationform_order_protocol).performClick();
        assertTrue(Host.settle(() -> shadowOf(approved).peekNextStartedActivity() != null, 8000));
        Intent pact = shadowOf(approved).getNextStartedActivity();
        assertEquals(WebOrderPactActivity.class.getName(), pact.getComponent().getClassName());
        // The pact intent carries the contract text with the principal, plus productType 0 and
        // repayType 1.
        assertTrue(pact.getStringExtra("order_pact").contains("借款本金：3000.00元"));
        assertEquals(0, pact.getIntExtra("productType", -1));
        assertEquals(1, pact.getIntExtra("repayType", -1));

        approved.findViewById(R.id.applicationform_two_button).performClick();
        // Agreeing without ticking the box only toasts. Once it is ticked, one order is added to
        // store.orders and OrderActivity opens.
        assertEquals(approved.getString(R.string.applicationform_aggrement_rule), ShadowToast.getTextOfLatestToast());
        ((CheckBox) approved.findViewById(R.id.applicationform_agreement_check)).setChecked(true);
        int orders = store.orders.size();
        approved.findViewById(R.id.applicationform_two_button).performClick();
        assertTrue(Host.settle(() -> shadowOf(approved).peekNextStartedActivity() != null, 8000));
        Host.next(approved, OrderActivity.class);
        assertEquals(orders + 1, store.orders.size());

        Activity ordered = forms();
        // The application now reads as ordered, has auditResult 3, and shows a single button.
        assertEquals("已生成订单", text(ordered, R.id.applicationform_status));
        assertEquals(View.VISIBLE, ordered.findViewById(R.id.applicationform_onlyone_button).getVisibility());
        assertEquals(3, application.get("auditResult"));
    }

    @Test
    public void pendingApplicationCancelsAndOverQuotaIsRejected() throws Exception {
        // A quota of 2500 is below the 3000 principal, so an audited application for this course
        // is rejected.
        String userId = student(2500.0);
        Activity form = Host.start(Host.next(clickApply(summary(103)), ApplicationFormActivity.class));
        form.findViewById(R.id.application_form_button_submit).performClick();
        assertTrue(Host.settle(() -> form.findViewById(R.id.applicationform_one_button) != null
                && "取消申请".equals(text(form, R.id.applicationform_one_button)), 8000));
        // Cancelling returns to Main and sets auditResult 4. On the closed form, the button also
        // goes to Main and finishes the page.
        form.findViewById(R.id.applicationform_one_button).performClick();
        assertTrue(Host.settle(() -> shadowOf(form).peekNextStartedActivity() != null, 8000));
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, store.applications.get(userId).get(0).get("auditResult"));

        Activity closed = forms();
        assertEquals("申请已关闭", text(closed, R.id.applicationform_status));
        closed.findViewById(R.id.applicationform_one_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(closed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closed.isFinishing());

        // applied again: a second one while it is in audit is refused, and over the quota it is rejected
        Activity again = clickApply(summary(103));
        Activity second = Host.start(Host.next(again, ApplicationFormActivity.class));
        second.findViewById(R.id.application_form_button_submit).performClick();
        // The second application is stored, making two. A third, made while that one is pending,
        // is refused by the backend and the count stays at 2.
        assertTrue(Host.settle(() -> store.applications.get(userId).size() == 2, 8000));
        Activity third = Host.start(Host.next(clickApply(summary(101)), ApplicationFormActivity.class));
        third.findViewById(R.id.application_form_button_submit).performClick();
        assertTrue(Host.settle(() -> ShadowToast.showedToast("您已有一份申请正在处理，请勿重复申请"), 8000));
        assertEquals(2, store.applications.get(userId).size());

        // Auditing the over-quota second application rejects it with the quota reason and offers
        // to apply again.
        store.audit((String) store.applications.get(userId).get(1).get("applicationFormId"));
        Activity rejected = forms();
        assertEquals("审核未通过", text(rejected, R.id.applicationform_status));
        assertEquals("原因：申请金额超出可用额度", text(rejected, R.id.applicationform_detail));
        assertEquals("重新申请", text(rejected, R.id.applicationform_one_button));
    }

    /**
     * Returns the same summary so that the call can be passed straight to Host.next.
     */
    private static Activity clickApply(Activity summary) {
        summary.findViewById(R.id.apply_course_btn).performClick();
        return summary;
    }

    @Test
    public void settingsOpenHelpFeedbackShareAndAbout() throws Exception {
        Activity settings = Host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_help_layout).performClick();
        // Each settings row starts its own screen. Help and about pass web_url, and about also
        // passes its title.
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://www.app.example/protocol/help_center.html", help.getStringExtra("web_url"));
        settings.findViewById(R.id.setting_feedback_layout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_share_layout).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_about_layout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(settings.getString(R.string.mine_about), about.getStringExtra("web_url_title"));
        assertEquals("http://www.app.example/protocol/about.html", about.getStringExtra("web_url"));
    }

    @Test
    public void redPacketsActivityShowsTheRedPacketPage() throws Exception {
        String userId = student(0.0);
        store.addEnvelope(userId, "邀请红包", "邀请好友", 2.0);
        Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), RedPacketsActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.redpacket_listview);
        // The list counts as loaded once its adapter holds three rows, after which the total is
        // checked.
        assertTrue(Host.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 8000));
        assertEquals("¥10.00", text(activity, R.id.packet_money_textview));
    }
}
