package com.ralberia.chatsdk.interfaces;

/** The end of a task, done or failed. */
public interface CompletionListener {
    void onDone();

    void onDoneWithError();
}
