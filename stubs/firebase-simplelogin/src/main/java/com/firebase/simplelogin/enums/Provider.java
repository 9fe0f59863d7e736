package com.firebase.simplelogin.enums;

/** Stand-in (stubs/firebase-simplelogin): how a user logs in. */
public enum Provider {
    ANONYMOUS,
    PASSWORD
}
