package backend;

import static backend.Store.round2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repayment paths: the order awaiting repayment with its plan, the coupons it may take, the payment
 * platform's parameters for the periods chosen, and the report that the platform was paid.
 *
 * Periods are paid in order, from the first unpaid one. A coupon pays part of a period's interest: the
 * smaller of its denomination, the period's interest and what is left of the order's allowance
 * (maxClipCoupon - usedClipCoupon). The bill handed out changes nothing until /repayResult reports it
 * paid: then the money leaves the balance (Store.addRecord), the periods are repaid and the coupons used.
 */
class RepayPaths {
    /** Order states awaiting repayment: paid out, reminded, overdue. */
    private static final List<Integer> REPAYING = List.of(4, 5, 6);
    /** Period states still to repay: due, late, failed. */
    private static final List<Integer> UNPAID = List.of(0, 2, 4);
    /** Late fee per day past the due day, of the period's amount: the stand-in's own rule. */
    private static final double LATE_FEE_RATE = 0.001;

    static void register(Backend backend) {
        final Store store = backend.store;

        // The user's oldest order awaiting repayment; with none, orderDetail is left out (the empty page).
        backend.on("/waitRepayDetail", request -> {
            String userId = store.userId(request);
            for (Map<String, Object> order : store.orders.values()) {
                if (userId.equals(order.get("userId")) && REPAYING.contains(order.get("orderState"))) {
                    return Store.row("orderDetail", Store.row("orderInfo", order, "repayInfoList", plan(store, order)));
                }
            }
            return Store.row();
        });

        backend.on("/myRepayDetail", request -> {
            Map<String, Object> order = store.order(request.string("userId"), request.required("orderId"));
            return Store.row("orderDetail", Store.row("orderInfo", order, "repayInfoList", plan(store, order)));
        });

        // The user's usable coupons, from startStep on, at most stepCount of them.
        backend.on("/getRepayClipcoupon", request -> {
            String userId = request.string("userId");
            store.order(userId, request.required("orderId"));
            List<Map<String, Object>> usable = new ArrayList<>();
            for (Map<String, Object> coupon : store.couponsOf(userId)) {
                if (usable(coupon)) {
                    usable.add(coupon);
                }
            }
            return Store.row("clipCouponList", request.page(usable, "startStep", "stepCount"));
        });

        backend.on("/repayPeriod", request -> {
            Map<String, Object> order = repaying(store, request);
            Integer couponId = Integer.valueOf(1).equals(request.integer("isClipCoupon")) ? request.integer("clipCouponId") : null;
            return Store.row("ipsRepay", bill(store, order,
                    List.of(Store.row("repayId", request.required("repayId"), "clipCouponId", couponId))));
        });

        backend.on("/batchRepay", request -> {
            Map<String, Object> order = repaying(store, request);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> chosen = (List<Map<String, Object>>) request.json.get("repayList");
            return Store.row("ipsRepay", bill(store, order, chosen == null ? List.of() : chosen));
        });

        // The app's report that the platform was paid: the bill's money leaves the balance, its periods
        // are repaid, its coupons used; with every period repaid the order is repaid (7).
        backend.on("/repayResult", request -> {
            String billNo = request.required("pMerBillNo");
            Map<String, Object> bill = store.repayBills.get(billNo);
            if (bill == null || !bill.get("userId").equals(request.string("userId"))) {
                throw new Refusal("还款账单不存在");
            }
            Map<String, Object> order = store.orders.get(bill.get("orderId"));
            List<Map<String, Object>> plan = store.repayPlans.get(order.get("orderId"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) bill.get("items");
            for (Map<String, Object> item : items) {
                if (!UNPAID.contains(period(plan, item.get("repayId")).get("repayState"))) {
                    throw new Refusal("该期已还款");
                }
                if ((Integer) item.get("clipCouponId") > 0
                        && !usable(coupon(store, (String) bill.get("userId"), (Integer) item.get("clipCouponId")))) {
                    throw new Refusal("借款券不可用");
                }
            }
            store.addRecord((String) bill.get("userId"), "还款", billNo, -(Double) bill.get("amount"),
                    "订单" + order.get("orderId"));
            store.repayBills.remove(billNo);
            String now = Store.now();
            for (Map<String, Object> item : items) {
                int couponId = (Integer) item.get("clipCouponId");
                double couponMoney = (Double) item.get("couponMoney");
                period(plan, item.get("repayId")).putAll(Store.row("repayState", 1, "repayTime", now,
                        "isClipCoupon", couponId > 0 ? 1 : 0, "clipCouponId", couponId, "clipCouponMoney", couponMoney));
                if (couponId > 0) {
                    coupon(store, (String) bill.get("userId"), couponId).put("isUsed", 0);
                    order.put("usedClipCoupon", round2((Double) order.get("usedClipCoupon") + couponMoney));
                }
            }
            if (plan.stream().allMatch(period -> Integer.valueOf(1).equals(period.get("repayState")))) {
                order.put("orderState", 7);
                order.put("updateTime", now);
            }
            return Store.row();
        });
    }

    /** The user's order, awaiting repayment, or a refusal. */
    private static Map<String, Object> repaying(Store store, Request request) throws Refusal {
        Map<String, Object> order = store.order(request.string("userId"), request.required("orderId"));
        if (!REPAYING.contains(order.get("orderState"))) {
            throw new Refusal("该订单当前无需还款");
        }
        return order;
    }

    /**
     * The order's plan brought up to today: an unpaid period past its due day is late (2) with its days
     * late and fee; an unpaid period may take a coupon (isClipCoupon 1) while the order's allowance lasts.
     */
    private static List<Map<String, Object>> plan(Store store, Map<String, Object> order) {
        List<Map<String, Object>> plan = store.repayPlans.get(order.get("orderId"));
        boolean coupons = Integer.valueOf(1).equals(order.get("isClipCoupon"))
                && (Double) order.get("maxClipCoupon") - (Double) order.get("usedClipCoupon") > 0;
        LocalDate today = LocalDate.now();
        for (Map<String, Object> period : plan) {
            if (UNPAID.contains(period.get("repayState"))) {
                long late = ChronoUnit.DAYS.between(LocalDate.parse((String) period.get("lastRepayTime")), today);
                if (late > 0) {
                    period.putAll(Store.row("repayState", 2, "latefeeDate", (int) late,
                            "latefeeMoney", round2((Double) period.get("periodRepay") * LATE_FEE_RATE * late)));
                }
                period.put("isClipCoupon", coupons ? 1 : 0);
            }
        }
        return plan;
    }

    /**
     * Keeps a bill for the chosen periods (the first unpaid ones, in order) with their coupons and answers the
     * platform's parameters (IPSRepayInfo) for it; the one detail the app sends in pDetails is the bill's whole.
     */
    private static Map<String, Object> bill(Store store, Map<String, Object> order, List<Map<String, Object>> chosen)
            throws Refusal {
        String userId = (String) order.get("userId");
        Map<String, Object> account = store.ipsAccount(userId);
        if (account == null) {
            throw new Refusal("请先开通第三方支付账户");
        }
        if (chosen.isEmpty()) {
            throw new Refusal("请选择还款期数");
        }
        List<Map<String, Object>> due = new ArrayList<>();
        for (Map<String, Object> period : plan(store, order)) {
            if (UNPAID.contains(period.get("repayState"))) {
                due.add(period);
            }
        }
        double allowance = Integer.valueOf(1).equals(order.get("isClipCoupon"))
                ? (Double) order.get("maxClipCoupon") - (Double) order.get("usedClipCoupon") : 0;
        Set<Integer> taken = new HashSet<>();
        List<Map<String, Object>> items = new ArrayList<>();
        double total = 0;
        for (int k = 0; k < chosen.size(); k++) {
            Map<String, Object> period = k < due.size() ? due.get(k) : null;
            if (period == null || !period.get("repayId").equals(String.valueOf(chosen.get(k).get("repayId")))) {
                throw new Refusal("请按期数顺序还款");
            }
            Object id = chosen.get(k).get("clipCouponId");
            int couponId = id == null ? 0 : ((Number) id).intValue();
            double couponMoney = 0;
            if (couponId > 0) {
                Map<String, Object> coupon = coupon(store, userId, couponId);
                if (!usable(coupon) || !taken.add(couponId)) {
                    throw new Refusal("借款券不可用");
                }
                couponMoney = round2(Math.max(0, Math.min(Math.min((Double) coupon.get("denomination"),
                        (Double) period.get("interestMoney")), allowance)));
                allowance -= couponMoney;
            }
            double amount = round2((Double) period.get("periodRepay") + (Double) period.get("latefeeMoney") - couponMoney);
            // a coupon that pays nothing (the allowance spent) is not used up
            items.add(Store.row("repayId", period.get("repayId"), "clipCouponId", couponMoney > 0 ? couponId : 0,
                    "couponMoney", couponMoney));
            total = round2(total + amount);
        }
        if (Double.parseDouble((String) store.users.get(userId).get("pBalance")) < total) {
            throw new Refusal("账户余额不足，请先充值");
        }
        String billNo = store.billNo("HK");
        store.repayBills.put(billNo, Store.row("userId", userId, "orderId", order.get("orderId"), "amount", total,
                "items", items));
        String amount = String.format("%.2f", total);
        return Store.row("pMerCode", "808801", "pBidNo", order.get("orderId"),
                "pRepaymentDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), "pMerBillNo", billNo,
                "pRepayType", "1", "pIpsAuthNo", "SQ" + order.get("orderId"), "pOutAcctNo", account.get("pIpsAcctNo"),
                "pOutAmt", amount, "pOutFee", "0.00", "pS2SUrl", store.base + "/repayResult",
                "pCreMerBillNo", "JK" + order.get("orderId"), "pInAcctNo", "600000000001", "pInAmt", amount,
                "pInFee", "0.00", "pOutInfoFee", "0.00", "pMemo1", userId, "pMemo2", order.get("orderId"), "pMemo3", "");
    }

    private static Map<String, Object> period(List<Map<String, Object>> plan, Object repayId) {
        for (Map<String, Object> period : plan) {
            if (period.get("repayId").equals(repayId)) {
                return period;
            }
        }
        return null;
    }

    /** One of the user's coupons, or a refusal. */
    private static Map<String, Object> coupon(Store store, String userId, int couponId) throws Refusal {
        for (Map<String, Object> coupon : store.couponsOf(userId)) {
            if (Integer.valueOf(couponId).equals(coupon.get("clipCouponId"))) {
                return coupon;
            }
        }
        throw new Refusal("借款券不存在");
    }

    /** Usable (isUsed 1) and not past its end day. */
    static boolean usable(Map<String, Object> coupon) {
        return Integer.valueOf(1).equals(coupon.get("isUsed"))
                && !LocalDate.parse((String) coupon.get("endTime")).isBefore(LocalDate.now());
    }
}
