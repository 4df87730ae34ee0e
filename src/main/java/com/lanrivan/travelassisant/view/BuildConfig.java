package com.lanrivan.travelassisant.view;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
