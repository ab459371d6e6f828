/*
 * Launches AppActivity and checks the services it wires up through Cocos2dxAPIBridge: config
 * values, payment, the more-games call, device facts as JSON, analytics, and unpacking of the
 * asset zip. Analytics and store calls are checked against the text that lastLog returns for the
 * Umeng and EgamePay tags.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.torrono.dazzleparkour.egame.common.UMemgAPI;
import com.torrono.dazzleparkour.egame.thirdparty.Payment;
import com.torrono.dazzleparkour.egame.thirdparty.UnzipMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxAPIBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startReadsConfigAndMakesPayment() {
        launchGame();
        assertEquals("http://127.0.0.1:8080/share.html", Cocos2dxAPIBridge.getShareURL());
        assertEquals("1.0.0", Cocos2dxAPIBridge.getPackageNmae());
        assertNotNull(Cocos2dxAPIBridge.getInstance().getPayment());
        // The newest analytics entry is the resume from launch, showing that onResume reaches
        // UMGameAgent.
        assertEquals("onResume [org.cocos2dx.lua.AppActivity]", lastLog("Umeng"));
    }

    @Test
    public void payAnswersUnpaidAndIsSetBack() {
        launchGame();
        Cocos2dxAPIBridge.eGamePay("TOOL1");
        // The result is expected to be Pay_Failed straight after the call, with no waiting;
        // setting 0 returns it to Pay_Waiting, whose ordinal is 0.
        assertEquals(Payment.PayResult.Pay_Failed.ordinal(), Cocos2dxAPIBridge.getPayResultCode());
        Cocos2dxAPIBridge.setPayResultCode(0);
        assertEquals(Payment.PayResult.Pay_Waiting.ordinal(), Cocos2dxAPIBridge.getPayResultCode());
    }

    @Test
    public void moreGamesReachesTheStore() {
        launchGame();
        Cocos2dxAPIBridge.moreEgame();
        // moreEgame goes through the handler, so queued main-thread work must run before the log
        // is read.
        idle();
        assertEquals("moreGame org.cocos2dx.lua.AppActivity", lastLog("EgamePay"));
    }

    @Test
    public void deviceFacts() throws Exception {
        AppActivity activity = launchGame();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject device = new JSONObject(Cocos2dxAPIBridge.Device());
        assertEquals("10000000", device.getString("CHANNEL"));
        assertEquals("egame", device.getString("CHANNELNAME"));
        assertEquals("com.torrono.dazzleparkour.egame", device.getString("APPKEY"));
        assertEquals("1.0.0", device.getString("VERSIONNAME"));
        assertEquals("127.0.0.1:8080", device.getString("ADDRESSIP"));
        // A connected Wi-Fi network is expected to appear as NETWORK 1.
        assertEquals(1, device.getInt("NETWORK"));
    }

    @Test
    public void analyticsReachTheAgent() {
        AppActivity activity = launchGame();
        // Subscriber prefix 46003 gives carrier code 7, which shows up as the last value of the
        // pay entry below.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030123456789");
        Cocos2dxAPIBridge.payment(6);
        // payment(6) is expected to log the amount as 6.0, then 1.0, then carrier 7.
        assertEquals("pay [6.0, 1.0, 7]", lastLog("Umeng"));
        Cocos2dxAPIBridge.finishLevel("1-2");
        assertEquals("finishLevel [1-2]", lastLog("Umeng"));
        UMemgAPI.buy("sword", 2, 3.0);
        assertEquals("buy [sword, 2, 3.0]", lastLog("Umeng"));
    }

    @Test
    public void unzipsThePackIntoTheFilesDir() throws Exception {
        AppActivity activity = launchGame();
        Cocos2dxAPIBridge.startUnzipFromAssets();
        // Waits for both the file and a progress of 100, because either can be observed before the
        // other.
        await(() -> new File(activity.getFilesDir(), "version.txt").exists()
                && Cocos2dxAPIBridge.getProgressOfUnzipFromAssets() == 100);
        assertEquals(100, Cocos2dxAPIBridge.getProgressOfUnzipFromAssets());

        ZipInputStream zip = new ZipInputStream(activity.getAssets().open("com.torrono.dazzleparkour.egame.zip"));
        int entries = 0;
        // Each entry in the asset zip must match its extracted file byte for byte; transferTo
        // reads only the current entry. The pack is expected to hold 2 entries.
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            zip.transferTo(bytes);
            assertArrayEquals(entry.getName(), bytes.toByteArray(),
                    Files.readAllBytes(new File(activity.getFilesDir(), entry.getName()).toPath()));
        }
        assertEquals(2, entries);
    }

    @Test
    public void missingPackReportsAnError() throws Exception {
        AppActivity activity = launchGame();
        List<Integer> whats = new ArrayList<>();
        // The handler runs on the main looper and records the code of each message it receives.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> whats.add(msg.what));
        // Opening a missing asset throws an IOException, so the worker sends 10003 and never
        // 10002.
        new UnzipMonitor(activity, handler).startUnzip("missing.zip", activity.getFilesDir().getPath());
        await(() -> whats.contains(10003));
        assertTrue(whats.contains(10003));
        assertFalse(whats.contains(10002));
    }
}
