// Stand-in for the Alipay Android pay SDK's PayTask (not served by any registry): a billing
// stand-in that takes no payment. It answers "cancelled" (status 6001, unpaid) to every order,
// unless a test itself has called answerPaidForTests(true).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Ignores the Activity and isShowPayLoading and returns at once, where the real SDK shows a
 * payment screen.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes pay() answer paid (status 9000) or, with false, unpaid again. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    /** Blocking in the real SDK, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
