/*
 * Holds two helpers: one asks the server for the size of an update archive and then shows a dialog
 * offering the update, and the other maps a channel id to a name. updaterDialog splits its work
 * across two threads. A one-thread executor makes the network request and posts the size in a
 * Message, and a Handler on the calling thread formats the size and shows the dialog. The dialog's
 * buttons record the player's choice in Cocos2dxAPIBridge.updaterStatus.
 */
package com.torrono.dazzleparkour.egame.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrono.dazzleparkour.egame.LocalApplication;
import com.torrono.dazzleparkour.egame.thirdparty.LocalAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxAPIBridge;

public class Utils {

    @SuppressLint("NewApi")
    public static void updaterDialog() {
        // Handler(Callback) binds to the calling thread's Looper, so updaterDialog must be called
        // from a thread that has one, where the dialog is then shown.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DecimalFormat  df   = new DecimalFormat( "#.##");
                long   completeLength = msg.arg1;
                // arg1 holds bytes. For example, 1,572,864 / 1,048,576 = 1.5 gives "1.5 MB", and
                // 5,242,880 gives "5 MB" because the pattern drops trailing zeros.
                String zip_size = String.format("%s MB",df.format( completeLength/(1024.0*1024)));
                new LocalAlertDialog(LocalApplication.getContext()).builder()
                        .setTitle("更新啦")
                        .setMsg(String.format("灵刃传说全新资源更新,资源包大小为%s,赶快点击下方\"更新\"抢先体验 ？",zip_size))
                        .setNegativeButton("更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The button in the negative slot records Updater_YES as an int
                                // ordinal, and the other button records Updater_Cancel.
                                Cocos2dxAPIBridge.getInstance().updaterStatus = Cocos2dxAPIBridge.UpdaterStatus.Updater_YES.ordinal();
                            }
                        })
                        .setPositiveButton("稍后", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Cocos2dxAPIBridge.getInstance().updaterStatus = Cocos2dxAPIBridge.UpdaterStatus.Updater_Cancel.ordinal();
                            }
                        }).show();
                return false;
            }
        });

        ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(1);
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context =  LocalApplication.getContext();
                    String CHANNEL_ID = DeviceInfo.getMetaObjectValue(context,"CHANNEL").toString();
                    String Zip_Download_URL = String.format("http://%s/Cache/%s/%s.zip", Cocos2dxAPIBridge.AddressIP,CHANNEL_ID,DeviceInfo.PackageInfo_getPackageName(context));
                    URL url = new URL(Zip_Download_URL);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only the headers are used: getContentLength reads the Content-Length header,
                    // and the connection is closed without reading the body.
                    conn.setRequestMethod("GET");

                    conn.connect();

                    int completeLength = conn.getContentLength();
                    conn.disconnect();

                    Message message = new Message();

                    message.arg1 = completeLength;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any failure, including a missing CHANNEL entry, is printed and no message is
                    // sent, so no dialog appears.
                    e.printStackTrace();
                }finally {
                    // Shutting down in finally lets the single pool thread exit after this one
                    // task, whether it succeeded or not.
                    singleThreadExecutor.shutdown();
                }

            }
        });
    }
    
    /**
     * 根据渠道ID，取得渠道名
     * @param channel
     * @return
     */
    public static String getChannelName(String channel){
    	// The map is rebuilt on every call; an id that is not one of the three keys, or null,
    	// returns null.
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("10000000","egame");
    	map.put("80001002","huawei");
    	map.put("10000003","yunostv");

	    return map.get(channel);
    }
}
