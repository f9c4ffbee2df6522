package com.selterex;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
