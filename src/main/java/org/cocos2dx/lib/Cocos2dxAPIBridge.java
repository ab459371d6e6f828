/*
 * Exposes static Java entry points for the Lua side, backed by one lazily created shared instance
 * that holds the Context, a Payment, the share URL, the update status and the unzip percent.
 * setContext must run before any call that reads the Context; it also parses LTconfig.json from
 * assets to fill share_address and the static AddressIP. The update check fetches the remote zip
 * size on a worker thread and hands it to Cocos2dxHelper. Unzip progress arrives as Handler
 * messages on the main looper and is kept in percent for Lua to poll. The remaining methods
 * forward game and event data to the Umeng analytics agents.
 */
package org.cocos2dx.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrono.dazzleparkour.egame.common.DeviceInfo;
import com.torrono.dazzleparkour.egame.common.FileUtils;
import com.torrono.dazzleparkour.egame.common.Utils;
import com.torrono.dazzleparkour.egame.thirdparty.Payment;
import com.torrono.dazzleparkour.egame.thirdparty.UnzipMonitor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.social.UMPlatformData;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * manage java API exported to lua
 */
@SuppressLint("NewApi")
public class Cocos2dxAPIBridge {

	private static final String TAG = "Cocos2dxAPIBridge";
	private Payment payment;

	/* SINGLETON PATTERN */
	private static Cocos2dxAPIBridge instance = null;
	/**
	 * Written by setWX_SHARE_STATE and read by getWXShareState, both through getInstance, so every
	 * caller sees the singleton's value.
	 */
	public int WX_SHARE_STATE = 1;//分享状态

	//UpDate
	public enum UpdaterStatus { Updater_Waiting, Updater_YES, Updater_Cancel };
	/**
	 * Holds an UpdaterStatus ordinal rather than the enum so Lua can read a plain int: 0 waiting,
	 * 1 accepted, 2 cancelled. The update dialog's buttons in Cocos2dxHandler write it.
	 */
	public int updaterStatus = UpdaterStatus.Updater_Waiting.ordinal();

	/**
	 * Unzip progress from 0 to 100, written by the Handler built in startUnzipFromAssets and
	 * polled through getProgressOfUnzipFromAssets and getInitializeAssetsResPercent.
	 */
	public int percent = 0;

	private Cocos2dxAPIBridge() {

	}

	private Context context=null;
	private String share_address=null;
	/**
	 * Static so the UpdateDialog worker thread and Device can read it; keeps this default until
	 * setContext parses the config.
	 */
	public static String AddressIP="0.0.0.0";
	public void setContext(Context context) {
		this.context = context;

		// Keys are read in order, so a missing key_share_address throws before AddressIP is read
		// and leaves both unchanged; the exception is only printed.
		String content=FileUtils.getFromAssets("LTconfig.json",context);
		try {
			JSONObject object=new JSONObject(content);
			share_address=object.get("key_share_address").toString();
			AddressIP=object.get("key_address").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the single instance on first call; every static accessor below reaches shared state
	 * through it.
	 */
	public static Cocos2dxAPIBridge getInstance() {

		if (instance == null) {
			instance = new Cocos2dxAPIBridge();
		}
		return instance;
	}

	/**
	 * payment stays null until this runs, so getPayResultCode, setPayResultCode and eGamePay rely
	 * on it having been called first (the handler does this for HANDLER_PAYMENT_SDK).
	 */
	public void initPayment(Activity context) {
		payment = new Payment(context);

	}

	public Payment getPayment(){
		return payment;
	}

	public static void moreEgame()
	{
		AppActivity.moreGame();
	}
	public int getInitializeAssetsResPercent()
	{
		return percent;
	}

	public void setWX_SHARE_STATE(int value)
	{
		getInstance().WX_SHARE_STATE = value;
	}

	public static int getWXShareState(){
		return getInstance().WX_SHARE_STATE;
	}

	//当前网络状态
    public static int getNetworkStatus(){
        return DeviceInfo.getNetworkStatus();
    }

	//当前更新状态
	public static int getUpdaterStatus(){
		return getInstance().updaterStatus;
	}
	//获取计费返回码
	public static int getPayResultCode(){
		return getInstance().payment.getPayResultCode();
	}
	public static void setPayResultCode(int value)
	{
		getInstance().payment.setPayResultCode(value);
	}

	//获取apk版本名
	public static String getPackageNmae(){
		return DeviceInfo.getVersionName(getInstance().context);
	}

    public static void UpdateDialog()
    {
        // A new one-thread pool per call keeps the network request off the caller's thread; the
        // finally block shuts it down after its single task, on success or failure.
        ExecutorService threadPool = Executors.newFixedThreadPool(1);
        threadPool.execute(new Runnable(){
	            @Override
	            public void run() {
	                try {
	                    Context context=getInstance().context;
	                    String channelID=DeviceInfo.getMetaObjectValue(context,"CHANNEL").toString();
	                    String channelName= Utils.getChannelName(channelID);
	                    String packageName=DeviceInfo.PackageInfo_getPackageName(context);
	                    // The path combines the configured address, the channel name mapped from
	                    // the CHANNEL meta value, and the package name, so each channel and app
	                    // gets its own zip.
	                    URL myFileUrl = new URL(String.format("http://%s/Cache/%s/%s.zip",AddressIP,channelName,packageName));
	                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
	                    conn.setRequestMethod("GET");
	                    conn.connect();
	                    // Only the Content-Length header is needed, so the connection is closed
	                    // without reading the body; the value is -1 when the server sends no
	                    // length.
	                    int completeLength = conn.getContentLength();
	                    conn.disconnect();
	                    // The byte count goes on to the update dialog, which formats it as
	                    // megabytes.
	                    Cocos2dxHelper.UpdateDialog(completeLength);
	                }catch (Exception e){
	                    e.printStackTrace();
	                }finally {
	                    threadPool.shutdown();
	                }
	            }
        });
    }

    //解压缩方法
	public static void startUnzipFromAssets()
	{

		Context context=getInstance().context;
		// The zip name is the package name plus .zip, e.g. package a.b gives a.b.zip, extracted
		// below into the app's internal files directory.
		final String ZipFilePath=String.format("%s.zip",DeviceInfo.PackageInfo_getPackageName(context));

		// Bound to the main looper, so percent is written on the main thread whatever thread
		// UnzipMonitor reports from.
		Handler mHandler=new Handler(context.getMainLooper()){
			// 解压进度回调：10000 开始，10001 进行中，10002 完成，10003 出错
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case UnzipMonitor.UNZIP_START:{
						getInstance().percent=0;
						break;
					}
					case UnzipMonitor.UNZIP_PROGRESS:{
						// Progress messages carry the value in the PERCENT bundle entry.
						getInstance().percent=msg.getData().getInt("PERCENT");
						break;
					}
					case UnzipMonitor.UNZIP_DONE:{
						getInstance().percent=100;
						break;
					}
					// On error percent keeps its last value; only the log records the failure.
					case UnzipMonitor.UNZIP_ERROR:{
						Log.i(TAG,"error");
						break;
					}
				}
			}
		};
		UnzipMonitor monitor=new UnzipMonitor(context,mHandler);
		String unZipFilePath=String.format("%s",context.getFilesDir());
		monitor.startUnzip(ZipFilePath,unZipFilePath);
	}
	public static int getProgressOfUnzipFromAssets(){
		return getInstance().percent;
	}

	public static void eGamePay(String toolID)  {
		getInstance().payment.eGamePay(toolID);
	}

	public static void ShareDialog(String Channel)
	{
		Cocos2dxHelper.shareDialog();
	}
	public static void ShowToast(String message){
		Cocos2dxHelper.showToast(message);
	}

	public static void UpdaterDialog()
	{
		Utils.updaterDialog();
	}

	public static String getShareURL()
	{
		return getInstance().share_address;
	}

	public static String getChannel()
	{
		return DeviceInfo.getMetaObjectValue(getInstance().context,"CHANNEL").toString();
	}

	private static String getAddressIP()
	{
		return AddressIP;
	}

	/**
	 * Builds a JSON snapshot of device and channel fields for Lua; the channel ID and channel name
	 * both derive from the same CHANNEL meta value.
	 */
	public static String Device(){
		Context context=getInstance().context;

		JSONObject deviceJson = new JSONObject();
		try {
			String channelID=DeviceInfo.getMetaObjectValue(context,"CHANNEL").toString();

			deviceJson.put("NETWORK", DeviceInfo.getNetworkStatus());
			deviceJson.put("CHANNEL", channelID);
			deviceJson.put("VERSIONNAME", DeviceInfo.getVersionName(context));
			deviceJson.put("PLATFORM","Android");
			deviceJson.put("MODEL",Build.MODEL);
			deviceJson.put("APPKEY",DeviceInfo.PackageInfo_getPackageName(context));
			deviceJson.put("ADDRESSIP",getAddressIP());

			String channelName=Utils.getChannelName(channelID);
			deviceJson.put("CHANNELNAME",channelName);
		}catch (JSONException e){

		}
		// If a put throws, the fields added before it are still returned.
		return deviceJson.toString();
	}
    //=======================================
	//友盟
	//=======================================
	public static void payItem(int money, String source, int coin, int price, int paytype){
		UMGameAgent.pay(money, source, coin, price, paytype);
	}

	/**
	 * 游戏内现金订单
	 * @param currencyAmount 游戏支付金额
	 * @param virtualCurrencyAmount 游戏虚拟币支付金额
	 * @param paytype  支付渠道
	 */
	public static void pay(int currencyAmount, int virtualCurrencyAmount, int paytype)
	{
		UMGameAgent.pay(currencyAmount, virtualCurrencyAmount, paytype);
	}

	/**
	 * 友盟/电信MM计费接口
	 * @param cost 计费
	 */
	public static void payment(int cost)
	{
		// Only two channel IDs record a payment and any other channel does nothing: the first uses
		// the paytype from DeviceInfo.getProvidersXC, the second a fixed paytype of 2.
		String channelID=getChannel();
		if ("10000000".equals(channelID))
		{
			//电信
			int paytype=DeviceInfo.getProvidersXC();
			UMGameAgent.pay(cost, 1.0, paytype);
		}
		else if ("10000021".equals(channelID))
		{
			//MM
			UMGameAgent.pay(cost, 1.0, 2);
		}
	}
    /*
    *在游戏中购买道具时调用
    * param   item 商品名称
    *  number 购买个数
    *  price  商品价格
    */
	public static void buy(String item, int number, int price)
	{
		UMGameAgent.buy(item, number, price);
	}
    /*玩家使用/消耗道具时调用
     * param  item   商品名称
     * number 使用个数
     * price  商品价格
     */
	public static void use(String item, int number, int price)
	{
		UMGameAgent.use(item, number, price);
	}
	/**检测到玩家升级时调用方法
     *param  level 玩家升级到的等级
     */
	public static void setPlayerLevel(int level)
	{
		UMGameAgent.setPlayerLevel(level);
	}
	//==================================================================
/**
	 * 友盟登录接口
	 * @param provider 服务器接口
	 * @param puid 用户id，本地用记录
     */
	public static void onProfileSignIn(String provider, String puid)
	{
		UMGameAgent.onProfileSignIn(provider, puid);
	}

	//==================================================================
	public static void startLevel(String level)
	{
		UMGameAgent.startLevel(level);
	}
	public static void failLevel(String level)
	{
		UMGameAgent.failLevel(level);
	}
	public static void finishLevel(String level)
	{
		UMGameAgent.finishLevel(level);
	}
	//==================================================================
	public static void onEvent(String key)
	{
		MobclickAgent.onEvent(getInstance().context, key);
	}
	public static void SocialShare(Context context ,int paramUMedia, int gender, String user_id){

		// Gender 0 maps to MALE and 1 to FEMALE; any other value leaves gender unset.
		UMPlatformData platformData = new UMPlatformData(UMPlatformData.UMedia.SINA_WEIBO, user_id);

		// 设置用户性别
		if (gender == 0)
		{
			platformData.setGender(UMPlatformData.GENDER.MALE);
		}
		else if (gender == 1)
		{
			platformData.setGender(UMPlatformData.GENDER.FEMALE);
		}

		platformData.setWeiboId("weiboId");
		MobclickAgent.onSocialEvent(context, platformData);
	}
	//==============================================


}
