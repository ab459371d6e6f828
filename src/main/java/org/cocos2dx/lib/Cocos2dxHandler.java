/*
 * Runs UI work that other code posts as Messages, dispatching on msg.what to dialogs, toasts, the
 * share sheet, the update prompt, store and payment setup. The activity is held through a
 * WeakReference so the handler does not keep it alive, and each action fetches it with get() when
 * its message is handled. Text arrives in msg.obj as a DialogMessage or EditBoxMessage, and the
 * update size in msg.arg1. The update dialog's buttons write back into
 * Cocos2dxAPIBridge.updaterStatus, which Lua polls.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import com.torrono.dazzleparkour.egame.R;
import com.torrono.dazzleparkour.egame.common.DeviceInfo;
import com.torrono.dazzleparkour.egame.common.FileUtils;
import com.torrono.dazzleparkour.egame.thirdparty.LocalAlertDialog;
import com.torrono.dazzleparkour.egame.thirdparty.LocalSheetDialog;
import com.torrono.dazzleparkour.egame.thirdparty.WXConstant;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class Cocos2dxHandler extends Handler {

	/**
	 * Values of msg.what that handleMessage recognises; any other value falls to the default
	 * branch and is ignored.
	 */
	public static final int HANDLER_SHOW_DIALOG = 1;
	public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
	public static final int HANDLER_SHOW_SHARE_DIALOG = 3;
	public static final int HANDLER_SHOW_TOAST = 4;
	public static final int HANDLER_SCREENSHOT = 5;
	public static final int HANDLER_SHOW_UPDATER_DIALOG = 6;
	public static final int HANDLER_PAYMENT_SDK = 7;
	public static final int HANDLER_MORE_EGAME = 8;

	private WeakReference<Cocos2dxActivity> mActivity;

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		mActivity = new WeakReference<Cocos2dxActivity>(activity);
	}

	public Context getContext() {
		// Returns null once the activity has been garbage collected.
		return mActivity.get();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HANDLER_SHOW_DIALOG: {
			showDialog(msg);
			break;
		}
		case HANDLER_SHOW_EDITBOX_DIALOG: {
			showEditBoxDialog(msg);
			break;
		}		
		case HANDLER_SHOW_TOAST: {
			showToast(msg);
			break;
		}
		case HANDLER_SHOW_SHARE_DIALOG: {
			shareDialog();
			break;
		}
		case HANDLER_SHOW_UPDATER_DIALOG: {
			UpdateDialog(msg);
			break;
		}
		case HANDLER_SCREENSHOT:
			shotScreen();
			break;
		case HANDLER_PAYMENT_SDK:{

			egamePayment(msg);
			break;
		}
		case HANDLER_MORE_EGAME:{
			moreEgame();
			break;
		}
		default:
			break;
		}
	}

	public void moreEgame(){
		final Cocos2dxActivity theActivity = mActivity.get();
		// runOnUiThread keeps the call on the UI thread even if this handler was built on another
		// looper.
		theActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//打开更多游戏
				EgamePay.moreGame(theActivity);

			}
		});
	}

	protected void UpdateDialog(final Message msg)
	{
        DecimalFormat df = new DecimalFormat("#.##");
        // arg1 is an int, so a size above Integer.MAX_VALUE bytes cannot be passed in this
        // message.
        long completeLength = msg.arg1;

		// Divides by 1 << 20 (1048576) to get megabytes; e.g. 5242880 bytes gives "5 MB" and
		// 1572864 gives "1.5 MB", since the "#.##" pattern drops trailing zeros.
		String zip_size = String.format("%s MB", df.format(completeLength / (double) (1 << 20)));

		final Cocos2dxActivity theActivity = mActivity.get();

		new LocalAlertDialog(theActivity).builder()
				.setTitle("更新啦")
				.setMsg(String.format("灵刃传说全新资源更新,资源包大小为%s,赶快点击下方\"更新\"抢先体验 ？", zip_size))
				.setPositiveButton("更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the ordinal, so Lua reads 1 after "更新" and 2 after "稍后".
						Cocos2dxAPIBridge.getInstance().updaterStatus=Cocos2dxAPIBridge.UpdaterStatus.Updater_YES.ordinal();
					}
				})
				.setNegativeButton("稍后", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Cocos2dxAPIBridge.getInstance().updaterStatus=Cocos2dxAPIBridge.UpdaterStatus.Updater_Cancel.ordinal();
					}
				})
				.show();
	}

	protected void shotScreen() {

	}

	private void egamePayment(Message msg){
		final Cocos2dxActivity theActivity = mActivity.get();
		// Creates the Payment object that the bridge's payment calls use.
		Cocos2dxAPIBridge.getInstance().initPayment(theActivity);

	}

	private void showToast(final Message msg) {

		final Cocos2dxActivity theActivity = mActivity.get();

		// The sender must put a DialogMessage in obj; any other type makes this cast throw.
		DialogMessage dialogMessage = (DialogMessage) msg.obj;
		Toast.makeText(theActivity, dialogMessage.message, Toast.LENGTH_SHORT).show();
	}
	
	private void showDialog(final Message msg) {

		final Cocos2dxActivity theActivity = mActivity.get();
        
		DialogMessage dialogMessage = (DialogMessage) msg.obj;
		new AlertDialog.Builder(theActivity)
        .setTitle(dialogMessage.titile)
        .setMessage(dialogMessage.message)
        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                
            }
        })
        .create().show();
			
	}

	private void shareDialog() {
		// Shows a toast and returns when the client app is not installed, so no sheet is built.
		if( !WXConstant.api.isWXAppInstalled() )
		{
			Cocos2dxAPIBridge.ShowToast("您还未安装微信客户端");
			return;
		}

		final Cocos2dxActivity theActivity = mActivity.get();
		// Stored in the shared WXConstant.context, which the resource decode below reads.
		WXConstant.context=theActivity;

		final String title = DeviceInfo.getApplicationName(theActivity);

		final String url = Cocos2dxAPIBridge.getShareURL();

		/* 图标*/
		Bitmap bmp=BitmapFactory.decodeResource(WXConstant.context.getResources(), R.drawable.icon);
		// Scales the launcher icon to an 80 by 80 thumbnail; the full bitmap is recycled right
		// after because only thumb is used from here on.
		Bitmap thumb= Bitmap.createScaledBitmap(bmp, 80, 80, true);
		bmp.recycle();

		// Converted to bytes once here so both sheet items share the same thumbnail data.
		final byte[] thumbData=FileUtils.Bitmap2Bytes(thumb);

		new LocalSheetDialog(theActivity).builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("分享到微信好友", LocalSheetDialog.SheetItemColor.Back,
						new LocalSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// 2：分享给微信好友
								WXConstant.SharedWebviewToWX(url, title,
										"小伙伴，一起征战吧！\n来超越我试试吧，看看谁能跑得更远！",
										2, thumbData);
							}
						})
				.addSheetItem("分享到微信朋友圈", LocalSheetDialog.SheetItemColor.Back,
						new LocalSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// 1：分享到朋友圈
								WXConstant.SharedWebviewToWX(url, title,
										"我正在《灵刃传说》里战斗，这个游戏非常棒，玩法酷炫刺激，打Boss需要技巧的哟！赶紧来和我一同作战吧！游戏下载地址:",
										1, thumbData);
							}
						})
				.show();
	}
	
	private void showEditBoxDialog(final Message msg) {
		EditBoxMessage editBoxMsg = (EditBoxMessage) msg.obj;
		
		// Builds the edit box dialog from the EditBoxMessage fields, passed in the same order as
		// EditBoxMessage's own constructor, and shows it.
		new Cocos2dxEditBoxDialog(
				mActivity.get(), 
				editBoxMsg.title, 
				editBoxMsg.content, 
				editBoxMsg.inputMode, 
				editBoxMsg.inputFlag, 
				editBoxMsg.returnType, 
				editBoxMsg.maxLength).show();
		
	}		

	// ===========================================================
	// Inner class
	// ===========================================================

	public static class DialogMessage {
		/**
		 * Stays null when the one-argument constructor is used, as for toasts.
		 */
		public String titile;
		public String message;
		
		public DialogMessage(String message) {
			this.message = message;
		}
		
		public DialogMessage(String titile, String message) {
			this.titile = titile;
			this.message = message;
		}
	}
	
	public static class EditBoxMessage {
		/**
		 * Input settings forwarded unchanged to Cocos2dxEditBoxDialog.
		 */
		public int maxLength;
		public String content;
		public String title;
		public int inputMode;
        public int inputFlag;
        public int returnType;
		
		public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
			this.content = content;
			this.title = title;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}		
	}
	
	
}
