package com.dorletor.libadpangolin;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
