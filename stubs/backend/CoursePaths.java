package backend;

import static backend.Store.round2;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in. Course loans and application forms: the course list with its filters, one course, applying for
 * instalments on a course (or for a loan on a product), the user's latest application form and
 * cancelling it. An application waits in audit (auditResult 0) until the lender's side audits it
 * (Store.audit); agreeing to an approved one places the order through /addOrder (LoanPaths), after
 * which the form shows it as ordered.
 */
class CoursePaths {
    /** The city the course list shows when the app names none (BigClasificationCourseListActivity's default). */
    static final int CITY = 38;
    /** Course instalments are lent under this monthly product of the mini-loan list (学期周转). */
    static final long COURSE_PRODUCT = 2L;

    static void register(Backend backend) {
        final Store store = backend.store;
        seed(store);

        // The filter lists (the city's districts and every classification) come with the first page only.
        backend.on("/getCourseList", request -> {
            Integer cityId = request.integer("cityId");
            Integer districtId = request.integer("districtId");
            String search = request.string("searchContent");
            String big = request.string("bigClassificationsName");
            String small = request.string("smallClassificationsName");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> course : store.courses.values()) {
                if ((cityId == null || cityId.equals(course.get("cityId")))
                        && (districtId == null || districtId == 0 || districtId.equals(course.get("districtId")))
                        && (big == null || big.equals(course.get("bigClassificationsName")))
                        && (small == null || small.equals(course.get("smallClassificationsName")))
                        && (search == null || search.isEmpty() || ((String) course.get("courseName")).contains(search)
                            || ((String) course.get("institutionInfo")).contains(search))) {
                    list.add(course);
                }
            }
            Integer priceSort = request.integer("priceSortType");
            if (Integer.valueOf(1).equals(request.integer("saleSortType"))) {
                list.sort(Comparator.comparing((Map<String, Object> c) -> (Integer) c.get("sales")).reversed());
            } else if (priceSort != null && (priceSort == 1 || priceSort == 2)) {
                Comparator<Map<String, Object>> byPrice = Comparator.comparing(c -> (Double) c.get("stagePrices"));
                list.sort(priceSort == 1 ? byPrice : byPrice.reversed());
            }
            List<Map<String, Object>> page = request.page(list, "start", "count");
            int start = request.integer("start");
            List<Map<String, Object>> districts = new ArrayList<>();
            for (Map<String, Object> district : store.courseDistricts) {
                if (start == 0 && district.get("cityId").equals(cityId == null ? CITY : cityId)) {
                    districts.add(district);
                }
            }
            return Store.row("courses", page,
                    "districts", districts, "bigClassifications", start == 0 ? store.courseClassifications : List.of());
        });

        backend.on("/getCourseDetail", request -> Store.row("apiCourse", course(store, request.integer("courseId"))));

        backend.on("/apiCourseLoanApply", request -> {
            Map<String, Object> user = applicant(store, request.string("userId"));
            Map<String, Object> course = course(store, request.integer("productId"));
            if (!course.get("eduCode").equals(request.string("eduCode"))) {
                throw new Refusal("课程编码不符");
            }
            if (!course.get("installment").equals(request.string("periods"))) {
                throw new Refusal("分期期数不符合课程规则");
            }
            request.required("prePayment");
            double prePayment = request.decimal("prePayment");
            if (prePayment != Double.parseDouble((String) course.get("downPayments"))) {
                throw new Refusal("首付金额不符合课程规则");
            }
            course.put("sales", (Integer) course.get("sales") + 1);
            return Store.row("applicationFormId", apply(store, user, course.get("courseName"), 0, COURSE_PRODUCT,
                    (Double) course.get("stagePrices") - prePayment, Integer.parseInt((String) course.get("installment")), 1));
        });

        backend.on("/apiLoanApply", request -> {
            Map<String, Object> user = applicant(store, request.string("userId"));
            LoanPaths.Terms t = LoanPaths.terms(store, request);
            return Store.row("applicationFormId", apply(store, user, t.product.get("productName"), t.productType,
                    (Long) t.product.get("id"), t.principal, t.periods, t.repayType));
        });

        backend.on("/getApplicationForm", request -> {
            List<Map<String, Object>> forms = store.applicationsOf(request.string("userId"));
            if (forms.isEmpty()) {
                throw new Refusal("暂无申请记录");
            }
            Map<String, Object> form = forms.get(forms.size() - 1);
            if (Integer.valueOf(1).equals(form.get("auditResult"))) {
                linkOrder(store, form);
            }
            return Store.row("applicationForm", form);
        });

        backend.on("/cancelApplication", request -> {
            String id = request.required("applicationFormId");
            for (Map<String, Object> form : store.applicationsOf(request.string("userId"))) {
                if (id.equals(form.get("applicationFormId"))) {
                    if (!Integer.valueOf(0).equals(form.get("auditResult"))) {
                        throw new Refusal("只有审核中的申请可以取消");
                    }
                    form.put("auditResult", 4);
                    form.put("updateTime", Store.now());
                    return Store.row();
                }
            }
            throw new Refusal("申请不存在");
        });
    }

    /** A verified user with no application still in audit or approved and not yet ordered. */
    private static Map<String, Object> applicant(Store store, String userId) throws Refusal {
        Map<String, Object> user = store.user(userId);
        if (!Integer.valueOf(1).equals(user.get("verifyState"))) {
            throw new Refusal("请先完成实名认证");
        }
        for (Map<String, Object> form : store.applicationsOf(userId)) {
            int result = (Integer) form.get("auditResult");
            if (result == 0 || result == 1) {
                throw new Refusal("您已有一份申请正在处理，请勿重复申请");
            }
        }
        return user;
    }

    private static Map<String, Object> course(Store store, Integer courseId) throws Refusal {
        Map<String, Object> course = courseId == null ? null : store.courses.get(courseId);
        if (course == null) {
            throw new Refusal("课程不存在");
        }
        return course;
    }

    private static String apply(Store store, Map<String, Object> user, Object productName, int productType,
                                long productId, double principal, int periods, int repayType) throws Refusal {
        int count = 0;
        for (List<Map<String, Object>> forms : store.applications.values()) {
            count += forms.size();
        }
        String id = String.valueOf(40001 + count);
        String userId = (String) user.get("userId");
        store.applicationsOf(userId).add(Store.row("applicationFormId", id, "userId", userId, "orderId", null,
                "productName", productName, "productType", productType, "productId", (int) productId,
                "repayType", repayType, "auditResult", 0, "principal", principal, "periods", periods,
                "auditMoney", 0.0, "auditPeriod", 0, "periodRepay", 0.0, "interest", 0.0, "totalRepay", 0.0,
                "firstRepayTime", null, "auditReason", null, "createTime", Store.now(), "updateTime", Store.now()));
        return id;
    }

    /**
     * The lender's audit of an application in audit: approved (1) with the sums of the product's rule
     * when the amount fits the user's unused quota, otherwise rejected (2) with the reason.
     */
    static Map<String, Object> audit(Store store, String applicationFormId) throws Refusal {
        for (List<Map<String, Object>> forms : store.applications.values()) {
            for (Map<String, Object> form : forms) {
                if (!form.get("applicationFormId").equals(applicationFormId)) {
                    continue;
                }
                if (!Integer.valueOf(0).equals(form.get("auditResult"))) {
                    throw new Refusal("该申请已审核");
                }
                Map<String, Object> user = store.user((String) form.get("userId"));
                double principal = (Double) form.get("principal");
                LoanPaths.Terms t = LoanPaths.terms(store, user, (Integer) form.get("productType"),
                        (Integer) form.get("productId"), (Integer) form.get("repayType"), (Integer) form.get("periods"), principal);
                form.put("updateTime", Store.now());
                if (principal > Store.unusedQuota(user)) {
                    form.put("auditResult", 2);
                    form.put("auditReason", "申请金额超出可用额度");
                    return form;
                }
                form.put("auditResult", 1);
                form.put("auditMoney", principal);
                form.put("auditPeriod", t.periods);
                form.put("interest", t.interest);
                form.put("totalRepay", round2(principal + t.interest));
                form.put("periodRepay", t.periodRepay);
                form.put("firstRepayTime", LoanPaths.plan(t, null, LocalDate.now()).get(0).get("lastRepayTime"));
                return form;
            }
        }
        throw new Refusal("申请不存在");
    }

    /** An approved form becomes ordered (3) once the user has an order of its terms placed since the audit. */
    private static void linkOrder(Store store, Map<String, Object> form) throws Refusal {
        List<Object> linked = new ArrayList<>();
        for (Map<String, Object> other : store.applicationsOf((String) form.get("userId"))) {
            linked.add(other.get("orderId"));
        }
        for (Map<String, Object> order : store.orders.values()) {
            if (order.get("userId").equals(form.get("userId")) && order.get("principal").equals(form.get("auditMoney"))
                    && order.get("periods").equals(form.get("auditPeriod")) && order.get("repayType").equals(form.get("repayType"))
                    && ((String) order.get("createTime")).compareTo((String) form.get("updateTime")) >= 0
                    && !linked.contains(order.get("orderId"))) {
                form.put("auditResult", 3);
                form.put("orderId", order.get("orderId"));
                form.put("updateTime", order.get("createTime"));
                return;
            }
        }
    }

    /** Seed: the districts of two cities, three big classifications and the courses. */
    private static void seed(Store store) {
        String[][] districts = {{"38", "1", "洪山区"}, {"38", "2", "武昌区"}, {"38", "3", "江汉区"}, {"39", "4", "西陵区"}};
        for (String[] d : districts) {
            store.courseDistricts.add(Store.row("cityId", Integer.valueOf(d[0]), "districtId", Integer.valueOf(d[1]),
                    "districtName", d[2]));
        }
        String[][] classifications = {{"语言培训", "英语", "日语"}, {"职业技能", "会计", "设计", "编程"}, {"学历提升", "专升本", "考研"}};
        int smallId = 0;
        for (int b = 0; b < classifications.length; b++) {
            List<Map<String, Object>> smalls = new ArrayList<>();
            for (int s = 1; s < classifications[b].length; s++) {
                smalls.add(Store.row("smallClassificationsId", ++smallId, "bigClassificationsId", b + 1,
                        "smallClassificationsName", classifications[b][s], "bigClassificationsName", classifications[b][0]));
            }
            store.courseClassifications.add(Store.row("bigClassificationsId", b + 1,
                    "bigClassificationsName", classifications[b][0], "apiSmallClassificationsList", smalls));
        }
        // name, institution, small classification, district, instalment price, original price, first payment, periods, sales
        Object[][] courses = {
                {"雅思7分冲刺班", "启航外语", "英语", 1, 6800.0, 7600.0, "800", "12", 120},
                {"托福100分精品班", "启航外语", "英语", 2, 8500.0, 9200.0, "1000", "12", 86},
                {"商务英语中级", "博雅语言学校", "英语", 3, 3600.0, 3980.0, "600", "6", 45},
                {"大学英语六级保过班", "博雅语言学校", "英语", 1, 2200.0, 2580.0, "200", "4", 210},
                {"日语N2全程班", "樱花日语", "日语", 2, 5200.0, 5800.0, "700", "9", 64},
                {"日语零基础到N3", "樱花日语", "日语", 3, 4300.0, 4800.0, "800", "7", 72},
                {"初级会计职称", "东方会计学堂", "会计", 1, 2600.0, 2980.0, "600", "4", 150},
                {"中级会计实务", "东方会计学堂", "会计", 2, 3800.0, 4200.0, "800", "6", 98},
                {"CPA注册会计师", "财智教育", "会计", 3, 9800.0, 11000.0, "1800", "12", 40},
                {"平面设计全能班", "火星设计学院", "设计", 1, 7600.0, 8200.0, "1100", "12", 55},
                {"UI交互设计", "火星设计学院", "设计", 2, 8800.0, 9600.0, "800", "12", 77},
                {"室内设计实战", "匠心设计", "设计", 3, 6200.0, 6900.0, "700", "11", 23},
                {"Java高级工程师", "码上学堂", "编程", 1, 9600.0, 10800.0, "1600", "12", 132},
                {"Python数据分析", "码上学堂", "编程", 2, 5600.0, 6200.0, "600", "10", 118},
                {"Web前端开发", "极客营", "编程", 3, 7300.0, 7980.0, "800", "12", 101},
                {"Android移动开发", "极客营", "编程", 1, 8100.0, 8800.0, "1100", "12", 67},
                {"专升本英语", "求实教育", "专升本", 2, 1800.0, 2200.0, "300", "3", 190},
                {"专升本高数", "求实教育", "专升本", 3, 1900.0, 2300.0, "400", "3", 176},
                {"考研政治全程", "启明考研", "考研", 1, 2500.0, 2980.0, "500", "4", 240},
                {"考研数学一", "启明考研", "考研", 2, 3300.0, 3800.0, "300", "6", 205},
                {"考研英语一", "启明考研", "考研", 3, 2800.0, 3200.0, "300", "5", 188},
                {"考研专业课辅导", "名师堂", "考研", 1, 4600.0, 5200.0, "600", "8", 93},
                {"宜昌英语口语", "三峡外语", "英语", 4, 2900.0, 3300.0, "400", "5", 31},
        };
        for (int i = 0; i < courses.length; i++) {
            Object[] c = courses[i];
            int id = 101 + i;
            String small = (String) c[2];
            String big = null;
            for (String[] b : classifications) {
                if (List.of(b).subList(1, b.length).contains(small)) {
                    big = b[0];
                }
            }
            int districtId = (Integer) c[3];
            store.courses.put(id, Store.row("courseId", id, "courseName", c[0], "courseImage", store.image("course-" + id),
                    "courseInfo", c[0] + "：由" + c[1] + "资深讲师授课，小班教学，课后答疑与阶段测评，学完可申请重修一次。"
                            + "支持教育分期，首付后按月还款，审核通过即可开课。",
                    "institutionInfo", c[1], "adress", (districtId == 4 ? "宜昌市西陵区" : "武汉市" + districts[districtId - 1][2])
                            + "学府路" + (10 + i) + "号", "startDate", LocalDate.of(2025, 9, 1).plusDays(7L * i).toString(),
                    "eduCode", "EDU" + id, "installment", c[7], "downPayments", c[6], "stagePrices", c[4],
                    "originalPrice", c[5], "bigClassificationsName", big, "preferentialPrices", (int) ((Double) c[5] - (Double) c[4]),
                    "courseInterest", 0.008, "isPreferential", 1,
                    "cityId", districtId == 4 ? 39 : CITY, "districtId", districtId, "smallClassificationsName", small,
                    "sales", c[8]));
        }
    }
}
