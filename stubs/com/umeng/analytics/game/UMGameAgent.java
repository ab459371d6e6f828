/*
 * Replacement for the Umeng game analytics agent, which no registry serves: with only the members
 * that the game calls, it records each event and its values as one log line under the tag "Umeng".
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

    public static void setDebugMode(boolean debug) {
        record("setDebugMode", debug);
    }

    public static void init(Context context) {
        record("init", context.getPackageName());
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }

    public static void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        record("use", item, number, price);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public static void onProfileSignIn(String provider, String puid) {
        record("onProfileSignIn", provider, puid);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }
}
