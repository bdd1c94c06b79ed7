package com.galtalix.wordjigsaw;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
