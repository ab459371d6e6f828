package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: makes the Cocos2dxHandler that serves the engine's and the scripts' calls and
 * hands itself to Cocos2dxHelper. The native renderer and Lua engine are not rebuilt here, so it
 * shows nothing of its own.
 */
public class Cocos2dxActivity extends Activity {

	protected Cocos2dxHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Cocos2dxHandler(this);
		Cocos2dxHelper.init(this);
	}
}
