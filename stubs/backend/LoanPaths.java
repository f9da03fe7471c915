package backend;

import static backend.Store.round2;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in. Loan paths: product details, the contract before and after signing, and the user's orders with
 * their repayment plans. The sums follow the product rules as LoanFragment shows them: interest =
 * rate per period × principal × periods; by day one repayment of principal + interest at the end,
 * by month or quarter each period principal / periods + principal × rate.
 */
class LoanPaths {
    /** By repayType: 0 by day, 1 by month, 2 by quarter. */
    private static final String[] RULES = {"productDayInfo", "productMonthInfo", "productQuarterInfo"};
    private static final String[] TYPES = {"按天还款", "按月还款", "按季还款"};
    private static final String[] UNITS = {"天", "个月", "个季度"};
    private static final String[] RATES = {"日利率", "月利率", "季利率"};

    /** The terms of one loan, checked against the product's rules. */
    static class Terms {
        Map<String, Object> user;
        Map<String, Object> product;
        int productType, repayType, periods;
        double principal, rate, interest, periodRepay;
    }

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/getActivityProductDetail", request ->
                Store.row("activityProductDetail", product(store, 1, request.integer("id"))));

        backend.on("/getProductDetail", request ->
                Store.row("productDetail", product(store, 0, request.integer("id"))));

        // Both contracts are answered as plain text (the app reads them in non-JSON mode).
        backend.on("/getOrderBeforePact", request -> {
            Terms terms = terms(store, request);
            return pact(terms, null, plan(terms, null, LocalDate.now()));
        });

        // An order takes its principal from the user's unused quota; cancelling it gives it back.
        backend.on("/addOrder", request -> {
            Terms terms = terms(store, request);
            if (terms.principal > Store.unusedQuota(terms.user)) {
                throw new Refusal("借款金额超出可用额度");
            }
            String orderId = String.valueOf(30001 + store.orders.size());
            String userId = (String) terms.user.get("userId");
            Map<String, Object> order = Store.row("orderId", orderId, "userId", userId, "createTime", Store.now(),
                    "updateTime", null, "orderState", 0, "periods", terms.periods, "repayType", terms.repayType,
                    "principal", terms.principal, "interest", terms.interest, "periodRepay", terms.periodRepay,
                    "isClipCoupon", 1, "maxClipCoupon", terms.interest, "usedClipCoupon", 0.0, "remark", null);
            List<Map<String, Object>> plan = plan(terms, orderId, LocalDate.now());
            store.orders.put(orderId, order);
            store.repayPlans.put(orderId, plan);
            store.pacts.put(orderId, pact(terms, order, plan));
            terms.user.put("useQuota", ((Number) terms.user.get("useQuota")).doubleValue() + terms.principal);
            return Store.row();
        });

        backend.on("/getMyOrders", request -> {
            String userId = store.userId(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : store.orders.values()) {
                if (userId.equals(order.get("userId"))) {
                    list.add(0, order); // newest first
                }
            }
            return Store.row("orderInfoList", list);
        });

        backend.on("/cancelOrder", request -> {
            Map<String, Object> order = store.order(request.string("userId"), request.required("orderId"));
            if (!Integer.valueOf(0).equals(order.get("orderState"))) {
                throw new Refusal("只有待审核的订单可以取消");
            }
            order.put("orderState", 8);
            Map<String, Object> user = store.users.get(order.get("userId"));
            user.put("useQuota", ((Number) user.get("useQuota")).doubleValue() - (Double) order.get("principal"));
            return Store.row();
        });

        backend.on("/getOrderAfterPact", request ->
                store.pacts.get(store.order(request.string("userId"), request.required("orderId")).get("orderId")));
    }

    /** A product of the mini-loan list (type 0) or the activity list (type 1). */
    private static Map<String, Object> product(Store store, int productType, Integer id) throws Refusal {
        Map<String, Object> product = id == null ? null
                : (productType == 0 ? store.miniLoanProducts : store.activityProducts).get(id.longValue());
        if (product == null) {
            throw new Refusal("借款产品不存在");
        }
        return product;
    }

    /** The terms a request names (userId, productType, productId, repayType, periods, principal). */
    static Terms terms(Store store, Request request) throws Refusal {
        Map<String, Object> user = store.user(request.string("userId"));
        request.required("principal");
        return terms(store, user, number(request, "productType"), number(request, "productId"),
                number(request, "repayType"), number(request, "periods"), request.decimal("principal"));
    }

    @SuppressWarnings("unchecked")
    static Terms terms(Store store, Map<String, Object> user, int productType, int productId, int repayType,
                       int periods, double principal) throws Refusal {
        Terms t = new Terms();
        t.user = user;
        if (!Integer.valueOf(1).equals(t.user.get("verifyState"))) {
            throw new Refusal("请先完成实名认证");
        }
        t.productType = productType;
        t.product = product(store, t.productType, productId);
        t.repayType = repayType;
        int allowed = (Integer) t.product.get("repayType");
        Map<String, Object> rule = t.repayType < 0 || t.repayType > 2 || allowed != 3 && allowed != t.repayType
                ? null : (Map<String, Object>) t.product.get(RULES[t.repayType]);
        if (rule == null) {
            throw new Refusal("该产品不支持此还款方式");
        }
        t.periods = periods;
        int minDate = (Integer) rule.get("minDate");
        if (t.periods < minDate || t.periods > (Integer) rule.get("maxDate")
                || (t.periods - minDate) % (Integer) rule.get("dateUnit") != 0) {
            throw new Refusal("借款期限不符合产品规则");
        }
        t.principal = principal;
        double minMoney = (Double) t.product.get("minMoney");
        if (t.principal < minMoney || t.principal > (Double) t.product.get("maxMoney")
                || (t.principal - minMoney) % (Double) t.product.get("appMoneyUnit") != 0) {
            throw new Refusal("借款金额不符合产品规则");
        }
        t.rate = (Double) rule.get("interestDate");
        t.interest = round2(t.rate * t.principal * t.periods);
        t.periodRepay = t.repayType == 0 ? round2(t.principal + t.interest)
                : round2(t.principal / t.periods + t.principal * t.rate);
        return t;
    }

    private static int number(Request request, String key) throws Refusal {
        request.required(key);
        return request.integer(key);
    }

    /** The repayment plan from today: by day one period due after the days borrowed, else one a month or quarter. */
    static List<Map<String, Object>> plan(Terms t, String orderId, LocalDate today) {
        List<Map<String, Object>> plan = new ArrayList<>();
        int count = t.repayType == 0 ? 1 : t.periods;
        double part = round2(t.principal / count);
        for (int k = 1; k <= count; k++) {
            LocalDate due = t.repayType == 0 ? today.plusDays(t.periods) : today.plusMonths(k * (t.repayType == 2 ? 3L : 1L));
            // the last period takes what rounding left of the principal
            double principal = k < count ? part : round2(t.principal - part * (count - 1));
            double interest = t.repayType == 0 ? t.interest : round2(t.principal * t.rate);
            plan.add(Store.row("repayId", orderId + "-" + k, "orderId", orderId, "userId", t.user.get("userId"),
                    "nowPeriod", k, "lastRepayTime", due.toString(), "repayTime", null,
                    "periodRepay", round2(principal + interest), "interestMoney", interest, "repayState", 0,
                    "preactRepayState", 0, "latefeeDate", 0, "latefeeMoney", 0.0,
                    "isClipCoupon", 0, "clipCouponId", 0, "clipCouponMoney", 0.0));
        }
        return plan;
    }

    /** The contract as HTML text; with an order it is the signed one, with the order's number and time. */
    private static String pact(Terms t, Map<String, Object> order, List<Map<String, Object>> plan) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>借款合同</h2>");
        html.append("<p>合同编号：").append(order == null ? "签署后生成" : order.get("orderId")).append("</p>")
                .append("<p>借款人：").append(t.user.get("realName")).append("（身份证号 ").append(t.user.get("idNumber"))
                .append("，手机号 ").append(t.user.get("userName")).append("）</p>")
                .append("<p>出借方：同学贷平台</p>")
                .append("<p>借款产品：").append(t.product.get("productName")).append("</p>")
                .append("<p>借款本金：").append(money(t.principal)).append("元</p>")
                .append("<p>还款方式：").append(TYPES[t.repayType]).append("，借款期限").append(t.periods)
                .append(UNITS[t.repayType]).append("，共").append(plan.size()).append("期</p>")
                .append("<p>").append(RATES[t.repayType]).append("：")
                .append(BigDecimal.valueOf(t.rate * 100).stripTrailingZeros().toPlainString()).append("%，利息合计")
                .append(money(t.interest)).append("元，每期还款").append(money(t.periodRepay)).append("元</p>")
                .append("<table><tr><th>期数</th><th>还款日</th><th>应还金额（元）</th></tr>");
        for (Map<String, Object> item : plan) {
            html.append("<tr><td>第").append(item.get("nowPeriod")).append("期</td><td>").append(item.get("lastRepayTime"))
                    .append("</td><td>").append(money((Double) item.get("periodRepay"))).append("</td></tr>");
        }
        html.append("</table><p>借款人应按上表按期足额还款；逾期未还的，按平台规则收取滞纳金。</p>");
        if (order != null) {
            html.append("<p>借款人已阅读并同意本合同全部条款，于").append(order.get("createTime")).append("签署。</p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
