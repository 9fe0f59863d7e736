package com.zentatix.lib;

/** Stand-in (stubs/zentatix): whether the app is in the foreground or the background. */
public enum ETCApplicationState {
    FOREGROUND,
    BACKGROUND
}
