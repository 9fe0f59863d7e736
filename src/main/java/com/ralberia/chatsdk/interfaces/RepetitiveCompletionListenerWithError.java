package com.ralberia.chatsdk.interfaces;

/** A task that gives items one by one, or an item's error, then ends. onItem returns true to stop. */
public interface RepetitiveCompletionListenerWithError<T, E> {
    boolean onItem(T item);

    void onDone();

    void onItemError(T item, E error);
}
