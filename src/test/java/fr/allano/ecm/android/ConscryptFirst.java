package fr.allano.ecm.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener: starts Conscrypt's platform before any test, as the first test that runs with Conscrypt does. Its
 * probe of the Android version, through the class path's own loader, then comes first; a test without Conscrypt that
 * starts an activity makes Kotlin probe that version through the same loader, which leaves the class unusable, and every
 * later test with Conscrypt would fail before it starts.
 */
public class ConscryptFirst extends RunListener {
    @Override
    public void testRunStarted(Description description) throws ClassNotFoundException {
        Class.forName("org.conscrypt.Platform");
    }
}
