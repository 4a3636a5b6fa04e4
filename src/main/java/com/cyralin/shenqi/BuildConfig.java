package com.cyralin.shenqi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyralin.shenqi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bx_ali";
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "1.0.6";
    public static final boolean TEST_MODE = false;
}
