package com.torrono.dazzleparkour.egame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
