/*
 * Drives the bridge's dialogs through a launched game. Before each test, a local server on a free
 * port answers every request with a 1,572,864-byte Content-Length and no body, and the bridge is
 * pointed at it with its updater status reset. The update tests expect the bridge to request the
 * zip under a path naming the channel, show the size as 1.5 MB, and store the pressed button as an
 * updater status; the others cover a missing server, the toast and message dialog, and the edit
 * box.
 */
package org.cocos2dx.lib;

import static org.cocos2dx.lua.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** Stands in for the game's update server: answers every path with a 1.5 MB Content-Length. */
    private HttpServer server;
    /**
     * Holds the last requested path; it is written on the server's thread and read by the test,
     * hence volatile.
     */
    private volatile String path;

    @Before
    public void startGameAndServer() throws Exception {
        launchGame();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            // 1572864 is 1.5 × 1048576 bytes, which the prompt is expected to show as 1.5 MB;
            // closing without writing sends no body.
            exchange.sendResponseHeaders(200, 1572864);
            exchange.close();
        });
        server.start();
        // AddressIP holds a host and port without a scheme, so the bridge's requests go to this
        // server.
        Cocos2dxAPIBridge.AddressIP = "127.0.0.1:" + server.getAddress().getPort();
        // The status is static, so it is reset to 0 to keep one test's answer out of the next.
        Cocos2dxAPIBridge.getInstance().updaterStatus = 0;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Dialog awaitDialogAfter(Dialog previous) throws InterruptedException {
        // Waits until a dialog other than previous is the latest, since the prompt appears only
        // after the size request has been answered.
        await(() -> ShadowDialog.getLatestDialog() != previous);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(previous, dialog);
        return dialog;
    }

    private static void answer(Dialog dialog, String button, Cocos2dxAPIBridge.UpdaterStatus status) {
        // Each prompt must show the size before a button is pressed, and the click must both close
        // it and store the matching status.
        assertNotNull(find(dialog.getWindow().getDecorView(), TextView.class, "1.5 MB"));
        find(dialog.getWindow().getDecorView(), Button.class, button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(status.ordinal(), Cocos2dxAPIBridge.getUpdaterStatus());
    }

    /** Two runs of a prompt: the first answered "更新", the second "稍后". */
    private void promptTwice(Runnable prompt, String expectedPath) throws Exception {
        prompt.run();
        Dialog first = awaitDialogAfter(null);
        assertEquals(expectedPath, path);
        answer(first, "更新", Cocos2dxAPIBridge.UpdaterStatus.Updater_YES);

        prompt.run();
        // Passing first makes the wait skip the dialog already seen, so the second prompt is a new
        // dialog.
        answer(awaitDialogAfter(first), "稍后", Cocos2dxAPIBridge.UpdaterStatus.Updater_Cancel);
    }

    @Test
    public void updatePromptShowsSizeAndKeepsAnswer() throws Exception {
        promptTwice(Cocos2dxAPIBridge::UpdateDialog, "/Cache/egame/com.torrono.dazzleparkour.egame.zip");
    }

    @Test
    public void secondUpdatePromptAsksByChannelId() throws Exception {
        promptTwice(Cocos2dxAPIBridge::UpdaterDialog, "/Cache/10000000/com.torrono.dazzleparkour.egame.zip");
    }

    @Test
    public void noUpdateServerShowsNoPrompt() throws Exception {
        server.stop(0);
        Cocos2dxAPIBridge.UpdaterDialog();
        // A fixed sleep gives the failed request time to finish before idle runs the queued
        // main-thread work; then no dialog and an unchanged status of 0 are expected.
        Thread.sleep(1000);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, Cocos2dxAPIBridge.getUpdaterStatus());
    }

    @Test
    public void toastAndMessageDialog() {
        Cocos2dxAPIBridge.ShowToast("hello");
        Cocos2dxHelper.showDialog("Title", "Message");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
    }

    @Test
    public void editBoxLimitsNumericTextAndHandsItBack() {
        // The codes index the edit box tables: mode 2 is a signed number, flag 1 no suggestions,
        // return type 1 done, and the length limit is 4.
        Cocos2dxHelper.showEditTextDialog("Age", "", 2, 1, 1, 4);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class, "");
        // Setting five digits keeps four, showing that the length filter also applies to text set
        // in code.
        field.setText("12345");
        assertEquals("1234", field.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType() & InputType.TYPE_MASK_CLASS);
        // The editor action confirms, handing 1234 to Cocos2dxHelper and dismissing the dialog.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1234", Cocos2dxHelper.getEditTextDialogResult());
        assertFalse(dialog.isShowing());
    }
}
