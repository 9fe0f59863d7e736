package com.firebase.simplelogin;

/** Stand-in (stubs/firebase-simplelogin): a user logged in by a provider; the chat only passes it on. */
public class FirebaseSimpleLoginUser {
}
