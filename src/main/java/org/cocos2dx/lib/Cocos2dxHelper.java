package org.cocos2dx.lib;

/**
 * The calls that the bridge and the engine make; each sends its message to the running activity's
 * Cocos2dxHandler, so any thread may make them.
 */
public class Cocos2dxHelper {

	private static Cocos2dxActivity sActivity;
	private static String sEditTextDialogResult;

	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
	}

	private static void send(int what, int arg1, Object obj) {
		sActivity.mHandler.obtainMessage(what, arg1, 0, obj).sendToTarget();
	}

	public static void UpdateDialog(int completeLength) {
		send(Cocos2dxHandler.HANDLER_SHOW_UPDATER_DIALOG, completeLength, null);
	}

	public static void shareDialog() {
		send(Cocos2dxHandler.HANDLER_SHOW_SHARE_DIALOG, 0, null);
	}

	public static void showToast(String message) {
		send(Cocos2dxHandler.HANDLER_SHOW_TOAST, 0, new Cocos2dxHandler.DialogMessage(message));
	}

	public static void showDialog(String title, String message) {
		send(Cocos2dxHandler.HANDLER_SHOW_DIALOG, 0, new Cocos2dxHandler.DialogMessage(title, message));
	}

	public static void showEditTextDialog(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
		send(Cocos2dxHandler.HANDLER_SHOW_EDITBOX_DIALOG, 0,
				new Cocos2dxHandler.EditBoxMessage(title, content, inputMode, inputFlag, returnType, maxLength));
	}

	/**
	 * The text confirmed in the edit box. The native engine is not rebuilt here, so it is kept for
	 * the engine's read, getEditTextDialogResult.
	 */
	public static void setEditTextDialogResult(String text) {
		sEditTextDialogResult = text;
	}

	public static String getEditTextDialogResult() {
		return sEditTextDialogResult;
	}
}
