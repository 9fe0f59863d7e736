package com.ralberia.chatsdk.interfaces;

import com.ralberia.chatsdk.object.BError;

/** The end of a task that gives a result, or its error. */
public interface CompletionListenerWithData<T> {
    void onDone(T data);

    void onDoneWithError(BError error);
}
