package com.samsung.sdsc.sdg.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
