/*
 * Checks the share path started by Cocos2dxAPIBridge.ShareDialog. With no WeChat package
 * installed, only a toast appears and no dialog is shown. With a fake package installed, tapping a
 * row closes the sheet and starts WXEntryActivity with a request whose scene, title and web page
 * URL are checked.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lua.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void withoutWeChatOnlyToasts() {
        launchGame();
        Cocos2dxAPIBridge.ShareDialog("wx");
        idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static SendMessageToWX.Req share(String row) {
        Cocos2dxAPIBridge.ShareDialog("wx");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), TextView.class, row).performClick();
        assertFalse(sheet.isShowing());
        // The send is read back from the next started activity, and its extras rebuild the request
        // that was sent.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().endsWith("WXEntryActivity"));
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void sheetSharesToFriendOrMoments() {
        // The package is installed before launchGame, so it already exists when AppActivity
        // creates and registers the WeChat API.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        launchGame();

        SendMessageToWX.Req friend = share("分享到微信好友");
        // The friend row must give the session scene, and the moments row the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("灵刃传说", friend.message.title);
        assertEquals("http://127.0.0.1:8080/share.html", ((WXWebpageObject) friend.message.mediaObject).webpageUrl);

        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share("分享到微信朋友圈").scene);
    }
}
