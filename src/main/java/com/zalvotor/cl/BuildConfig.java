package com.zalvotor.cl;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
