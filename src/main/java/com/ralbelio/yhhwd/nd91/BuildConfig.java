package com.ralbelio.yhhwd.nd91;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
