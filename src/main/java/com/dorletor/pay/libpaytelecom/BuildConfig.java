package com.dorletor.pay.libpaytelecom;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
