/*
 * Replacement for the Umeng analytics SDK, which no registry serves: with only the members that the
 * game calls, it records each event and its values as one log line under the tag "Umeng".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.social.UMPlatformData;

import java.util.Arrays;

public class MobclickAgent {

    public static final String TAG = "Umeng";

    protected static void record(String event, Object... values) {
        Log.i(TAG, event + " " + Arrays.toString(values));
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }

    public static void onSocialEvent(Context context, UMPlatformData platform) {
        record("onSocialEvent", platform.media, platform.usid, platform.gender, platform.weiboId);
    }
}
