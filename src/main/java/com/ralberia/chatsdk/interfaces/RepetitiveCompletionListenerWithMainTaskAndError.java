package com.ralberia.chatsdk.interfaces;

/** A task whose main result comes first, then its items one by one. */
public interface RepetitiveCompletionListenerWithMainTaskAndError<M, T, E> extends RepetitiveCompletionListenerWithError<T, E> {
    void onMainFinised(M main, E error);
}
