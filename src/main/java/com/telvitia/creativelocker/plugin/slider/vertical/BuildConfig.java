package com.telvitia.creativelocker.plugin.slider.vertical;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
