/*
 * Billing stand-in for the eGame pay SDK, which no registry serves and which is not rebuilt here: no
 * money is ever charged. A payment answers unpaid (failed) on the UI thread; only a test's own call
 * to setAnswer may give another answer. moreGame stands for the store's "more games" page.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

public class EgamePay {

    public static final int PAID = 0;
    public static final int FAILED = 1;
    public static final int CANCELLED = 2;

    private static int answer = FAILED;

    /** For tests only: the answer that the following payments get. */
    public static void setAnswer(int value) {
        answer = value;
    }

    public static void pay(Activity activity, final String toolID, final EgamePayListener listener) {
        final int result = answer;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == PAID) {
                    listener.paySuccess(toolID);
                } else if (result == CANCELLED) {
                    listener.payCancel(toolID);
                } else {
                    listener.payFailed(toolID, -1);
                }
            }
        });
    }

    public static void moreGame(Activity activity) {
        Log.i("EgamePay", "moreGame " + activity.getClass().getName());
    }
}
