package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in. Reward and message paths: red envelopes and their withdrawal, coupons, messages and feedback.
 */
class RewardPaths {

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/getMyRedEnvelope", request -> {
            List<Map<String, Object>> envelopes = store.envelopesOf(request.required("userId"));
            int unused = 0;
            double amount = 0;
            for (Map<String, Object> envelope : envelopes) {
                if (((Integer) envelope.get("state")) == 0) {
                    unused++;
                    amount += (Double) envelope.get("faceAmount");
                }
            }
            return Store.row("redEnvelopeList", request.page(envelopes, "start", "count"),
                    "noUserCount", unused, "noUserAmount", String.format("%.2f", amount));
        });

        // The unused envelopes go into the balance (a record, Store.addRecord) and are marked withdrawn (state 2).
        backend.on("/redEnvelopeWithdraw", request -> {
            String userId = request.required("userId");
            Map<String, Object> user = store.user(userId);
            if (((Integer) user.get("verifyState")) == 0) {
                throw new Refusal("请先完成实名认证");
            }
            int withdrawn = 0;
            double amount = 0;
            for (Map<String, Object> envelope : store.envelopesOf(userId)) {
                if (((Integer) envelope.get("state")) == 0) {
                    withdrawn++;
                    amount += (Double) envelope.get("faceAmount");
                    envelope.put("state", 2);
                }
            }
            if (withdrawn == 0) {
                throw new Refusal("暂无可提现的红包");
            }
            store.addRecord(userId, "红包提现", null, amount, withdrawn + "个红包");
            return Store.row();
        });

        // An unused coupon past its end day is answered as expired (isUsed 3); the stored one stays as it is.
        backend.on("/getMyClipcoupon", request -> {
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Map<String, Object> coupon : request.page(store.couponsOf(request.required("userId")), "startStep", "stepCount")) {
                Map<String, Object> answered = new LinkedHashMap<>(coupon);
                if (Integer.valueOf(1).equals(coupon.get("isUsed")) && !RepayPaths.usable(coupon)) {
                    answered.put("isUsed", 3);
                }
                coupons.add(answered);
            }
            return Store.row("clipCouponList", coupons);
        });

        backend.on("/apiGetUserMessage", request -> Store.row("userMessages",
                request.page(store.messagesOf(request.required("userId")), "start", "count")));

        backend.on("/apiUpdateUserMessage", request -> {
            Integer id = request.integer("id");
            for (List<Map<String, Object>> messages : store.messages.values()) {
                for (Map<String, Object> message : messages) {
                    if (message.get("id").equals(id)) {
                        message.put("isReadState", 1);
                        return Store.row();
                    }
                }
            }
            throw new Refusal("消息不存在");
        });

        backend.on("/addFeedback", request -> {
            store.feedback.add(Store.row("title", request.required("title"),
                    "content", request.required("content"), "createTime", Store.now()));
            return Store.row();
        });
    }
}
