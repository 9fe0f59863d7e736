package com.ralberia.chatsdk.interfaces;

/** The end of a task that gives a result, or the result and the error. */
public interface CompletionListenerWithDataAndError<T, E> {
    void onDone(T data);

    void onDoneWithError(T data, E error);
}
