package com.alnolin.spurmountaion.activitys;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
