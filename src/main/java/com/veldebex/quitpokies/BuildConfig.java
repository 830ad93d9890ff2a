package com.veldebex.quitpokies;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
