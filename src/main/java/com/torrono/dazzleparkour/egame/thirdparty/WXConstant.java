package com.torrono.dazzleparkour.egame.thirdparty;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The WeChat API object that AppActivity makes, and the web page share that the share sheet sends.
 */
public class WXConstant {

	// Placeholder: the game's WeChat app id is not in these files.
	public static final String APP_ID = "wx0000000000000000";

	public static IWXAPI api;
	public static Context context;

	/**
	 * scene 2 shares to a friend (session), 1 to moments (timeline).
	 */
	public static void SharedWebviewToWX(String url, String title, String description, int scene, byte[] thumbData) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		msg.thumbData = thumbData;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene == 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
}
