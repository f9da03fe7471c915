package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in. Money paths: the payment platform's parameters for a recharge or a withdrawal from the user's
 * payment account, the platform's report of how it went, and the account's records.
 *
 * The app calls nothing after the platform answers a recharge or a withdrawal, so the parameters
 * path only keeps the bill it hands out as pending (Store.moneyBills); the record, and the balance,
 * follow when the platform reports the bill at pS2SUrl, as its server does.
 */
class MoneyPaths {
    /** The fee a withdrawal costs, as DrawalFragment takes it off. */
    private static final double DRAWAL_FEE = 5.0;

    static void register(Backend backend) {
        final Store store = backend.store;

        backend.on("/apiUserRechargeIps", request -> {
            Map<String, Object> bill = bill(store, request, "CZ", "充值", 0.0);
            bill.putAll(Store.row("pChannelType", "1", "pTrdBnkCode", "", "pTrdDate", bill.remove("date")));
            return Store.row("apiIpsUserRecharge", bill);
        });

        backend.on("/apiUserWithdrawIps", request -> {
            Map<String, Object> bill = bill(store, request, "TX", "提现", DRAWAL_FEE);
            bill.putAll(Store.row("pOutType", "1", "pBidNo", "", "pContractNo", "", "pDwTo", "1",
                    "pDwDate", bill.remove("date")));
            return Store.row("apiIpsWithdraw", bill);
        });

        // The platform's report of a pending bill: paid (pStatus 10) makes the record, anything else drops it.
        backend.on("/apiIpsMoneyNotice", request -> {
            String billNo = request.required("pMerBillNo");
            Map<String, Object> bill = store.moneyBills.get(billNo);
            if (bill == null) {
                throw new Refusal("订单不存在");
            }
            if ("10".equals(request.string("pStatus"))) {
                request.required("pTrdAmt");
                double amount = request.decimal("pTrdAmt") + (Double) bill.get("fee");
                store.addRecord((String) bill.get("userId"), (String) bill.get("type"), billNo,
                        "充值".equals(bill.get("type")) ? amount : -amount, null);
            }
            store.moneyBills.remove(billNo);
            return Store.row();
        });

        // Newest first, from startStep on, at most stepCount of them.
        backend.on("/apiGetUserRecordIps", request -> {
            List<Map<String, Object>> records = new ArrayList<>(
                    store.ipsRecords.getOrDefault(store.userId(request), Collections.emptyList()));
            Collections.reverse(records);
            return Store.row("apiIpsRecordList", request.page(records, "startStep", "stepCount"));
        });
    }

    /** The fields a recharge and a withdrawal share, for the user's payment account, under a new pending bill. */
    private static Map<String, Object> bill(Store store, Request request, String prefix, String type, double fee)
            throws Refusal {
        String userId = store.userId(request);
        Map<String, Object> account = store.ipsAccount(userId);
        if (account == null) {
            throw new Refusal("请先开通第三方支付账户");
        }
        String billNo = store.billNo(prefix);
        store.moneyBills.put(billNo, Store.row("userId", userId, "type", type, "fee", fee));
        return Store.row("pMerCode", "808801", "pMerBillNo", billNo, "pAcctType", "1",
                "pIdentNo", account.get("pIdentNo"), "pRealName", account.get("pRealName"),
                "pIpsAcctNo", account.get("pIpsAcctNo"), "pEmail", account.get("pEmail"),
                "pBankName", account.get("pBankName"), "pBkAccNo", account.get("pBkAccNo"),
                "pMerFee", String.format("%.2f", fee), "pIpsFeeType", "1", "pS2SUrl", store.base + "/apiIpsMoneyNotice",
                "pMemo1", userId, "pMemo2", "", "pMemo3", "",
                "date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }
}
