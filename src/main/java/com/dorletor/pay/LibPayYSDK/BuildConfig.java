package com.dorletor.pay.LibPayYSDK;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
