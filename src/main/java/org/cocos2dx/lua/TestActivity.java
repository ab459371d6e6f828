/*
 * Shows a test screen whose single button starts an eGame payment for item code TOOL1, and reports
 * the activity's resume and pause to the Umeng game analytics agent.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torrono.dazzleparkour.egame.R;
import com.torrono.dazzleparkour.egame.thirdparty.Payment;
import com.umeng.analytics.game.UMGameAgent;

public class TestActivity extends Activity
{

	private Payment egamePay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test);

		// Created before the click listener is attached, so egamePay is set whenever the button
		// can be clicked.
		egamePay = new Payment(this);
		
		// 调试模式，开启后在控制台输出调试信息
		UMGameAgent.setDebugMode(true);
		// SDK初始化
		UMGameAgent.init(this);
		
		Button btn_egame_pay = findViewById(R.id.btn_egame_pay);
		btn_egame_pay.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View v)
			{
				egamePay.eGamePay("TOOL1");
			}
		});
	}

	public void onResume()
	{
		super.onResume();

		// Paired with the onPause report below, so the agent gets each resume and its matching
		// pause.
		UMGameAgent.onResume(this);
	}

	public void onPause()
	{
		super.onPause();

		UMGameAgent.onPause(this);
	}
}
