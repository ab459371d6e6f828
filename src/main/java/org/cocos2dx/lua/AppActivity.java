/*
 * Sets up the Lua game's activity: it records itself for static calls, points the bridge at
 * itself, registers with WeChat, asks the handler to create the payment object, and starts
 * analytics, which also follows each resume and pause.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrono.dazzleparkour.egame.thirdparty.WXConstant;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxAPIBridge;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHandler;

public class AppActivity extends Cocos2dxActivity
{
	private static AppActivity sActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must come first, because it creates mHandler, which is used below.
		super.onCreate(savedInstanceState);
		// moreGame relies on this static reference, which stays null until the first onCreate.
		sActivity = this;

		Cocos2dxAPIBridge.getInstance().setContext(this);

		WXConstant.api = WXAPIFactory.createWXAPI(this, WXConstant.APP_ID, false);
		WXConstant.api.registerApp(WXConstant.APP_ID);

		// Cocos2dxHandler makes the bridge's Payment.
		mHandler.sendEmptyMessage(Cocos2dxHandler.HANDLER_PAYMENT_SDK);

		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
	}

	public void onResume()
	{
		super.onResume();
		UMGameAgent.onResume(this);
	}

	public void onPause()
	{
		super.onPause();
		UMGameAgent.onPause(this);
	}

	// 更多游戏
	public static void moreGame()
	{
		sActivity.mHandler.sendEmptyMessage(Cocos2dxHandler.HANDLER_MORE_EGAME);
	}
}
