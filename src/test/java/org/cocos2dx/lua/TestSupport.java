/*
 * Helpers for Robolectric tests of the game: launchGame builds AppActivity through its lifecycle
 * and then runs everything queued on the main looper. await alternates looper runs with a
 * condition check so work posted from other threads can land. find searches a view tree
 * depth-first, children in order, and lastLog returns the newest captured message for a tag.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does, and waits for work that other threads hand to the main looper. */
public final class TestSupport {

    public static AppActivity launchGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 tries 20 ms apart, about five seconds; on timeout it returns without error, so
        // the caller's own assertion must catch the failure.
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** The first view of the type under root whose text contains text. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && ((TextView) root).getText().toString().contains(text)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when nothing was logged under the tag.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }
}
