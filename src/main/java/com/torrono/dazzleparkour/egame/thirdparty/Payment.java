package com.torrono.dazzleparkour.egame.thirdparty;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

/**
 * Charges for the game's items through the eGame pay SDK and keeps the last result for the game,
 * which reads it with getPayResultCode and sets it back to Pay_Waiting.
 */
public class Payment {

	public enum PayResult { Pay_Waiting, Pay_Success, Pay_Failed, Pay_Cancel };

	private final Activity activity;
	private volatile int payResultCode = PayResult.Pay_Waiting.ordinal();

	public Payment(Activity activity) {
		this.activity = activity;
	}

	public void eGamePay(String toolID) {
		EgamePay.pay(activity, toolID, new EgamePayListener() {
			@Override
			public void paySuccess(String toolID) {
				payResultCode = PayResult.Pay_Success.ordinal();
			}

			@Override
			public void payFailed(String toolID, int errorCode) {
				payResultCode = PayResult.Pay_Failed.ordinal();
			}

			@Override
			public void payCancel(String toolID) {
				payResultCode = PayResult.Pay_Cancel.ordinal();
			}
		});
	}

	public int getPayResultCode() {
		return payResultCode;
	}

	public void setPayResultCode(int value) {
		payResultCode = value;
	}
}
