package com.quadazo.junior.se;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
