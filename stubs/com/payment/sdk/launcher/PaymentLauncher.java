package com.payment.sdk.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.util.TokenCodec;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the IPS payment SDK. No payment platform is reached: the answer comes back the way
 * the platform's does, as a new intent to the calling activity carrying the request's fields plus
 * pErrCode and pStatus. It answers "not paid" unless a test has called answerPaid(true). A paid
 * recharge or withdrawal is also reported to the request's pS2SUrl, as the platform's server does.
 */
public class PaymentLauncher {
    private static final String ACCEPTED = "MG00000F";
    private static final String REPAID = "MG00008F";
    private static final String REFUSED = "MG00001F";

    private static boolean paid;

    /**
     * For tests only: later answers say paid (true) or not paid (false, the default).
     */
    public static void answerPaid(boolean paid) {
        PaymentLauncher.paid = paid;
    }

    /**
     * Request codes: 100 open an account and bind a card, 101 recharge, 102 withdraw, 105 repay.
     */
    public static void start(int requestCode, Activity activity, Bundle params) {
        Bundle answer = new Bundle(params);
        if (paid) {
            answer.putString("pErrCode", requestCode == 105 ? REPAID : ACCEPTED);
            answer.putString("pStatus", "10");
            if (requestCode == 100) {
                openAccount(answer);
            } else if (requestCode == 101 || requestCode == 102) {
                notice(answer.getString("pS2SUrl"), Map.of("pMerBillNo", answer.getString("pMerBillNo"),
                        "pStatus", "10", "pTrdAmt", answer.getString("pTrdAmt")));
            }
        } else {
            // A recharge reports its failure through pStatus under the accepted code; the other
            // screens read a refused code as the failure.
            answer.putString("pErrCode", requestCode == 101 ? ACCEPTED : REFUSED);
            answer.putString("pStatus", "9");
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(answer);
        activity.startActivity(intent);
    }

    /**
     * The account and card the platform opens for this person, numbered from their id and phone.
     */
    private static void openAccount(Bundle answer) {
        String person = answer.getString("pIdentNo") + answer.getString("pMobileNo");
        answer.putString("pIpsAcctNo", digits("ips" + person, 12));
        answer.putString("pIpsAcctDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        answer.putString("pBankName", "模拟银行");
        answer.putString("pBkAccName", answer.getString("pRealName"));
        answer.putString("pBkAccNo", digits("bank" + person, 16));
    }

    /** Posts the platform's notice, its JSON body coded as every body is, from a thread of its own. */
    private static void notice(final String url, final Map<String, String> fields) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(TokenCodec.encryptText(new ObjectMapper().writeValueAsString(fields))
                            .getBytes(StandardCharsets.UTF_8));
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String digits(String seed, int count) {
        Random random = new Random(seed.hashCode());
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < count; i++) {
            number.append(random.nextInt(10));
        }
        return number.toString();
    }
}
