package com.ralberia.chatsdk.object;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The chat's background threads. */
public class ChatSDKThreadPool {
    private static final ChatSDKThreadPool INSTANCE = new ChatSDKThreadPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ChatSDKThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
