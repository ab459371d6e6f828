/*
 * Checks that pressing TestActivity's eGame pay button leaves a result code matching the billing
 * stub's answer: failed by default, success once the stub answers PAID. clickPay builds a fresh
 * activity per call and reads the code from its private egamePay field by reflection.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import com.torrono.dazzleparkour.egame.R;
import com.torrono.dazzleparkour.egame.thirdparty.Payment;

import cn.egame.terminal.paysdk.EgamePay;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @After
    public void unpaid() {
        // The stub's answer is static, so restoring FAILED keeps a PAID answer from leaking into
        // the next test.
        EgamePay.setAnswer(EgamePay.FAILED);
    }

    private static int clickPay() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.findViewById(R.id.btn_egame_pay).performClick();
        Field payment = TestActivity.class.getDeclaredField("egamePay");
        payment.setAccessible(true);
        return ((Payment) payment.get(activity)).getPayResultCode();
    }

    @Test
    public void payButtonLeavesUnpaid() throws Exception {
        assertEquals(Payment.PayResult.Pay_Failed.ordinal(), clickPay());
    }

    @Test
    public void payButtonWithPaidAnswerSucceeds() throws Exception {
        EgamePay.setAnswer(EgamePay.PAID);
        assertEquals(Payment.PayResult.Pay_Success.ordinal(), clickPay());
    }
}
