package com.ralberia.chatsdk.interfaces;

/** A task that gives items one by one, then ends. onItem returns true to stop. */
public interface RepetitiveCompletionListener<T> {
    boolean onItem(T item);

    void onDone();
}
