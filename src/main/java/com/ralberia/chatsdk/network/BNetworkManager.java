package com.ralberia.chatsdk.network;

import android.content.Context;

/** Holds the network adapter that the chat screens use. */
public class BNetworkManager {
    private static BNetworkManager instance;
    private final Context context;
    private AbstractNetworkAdapter networkAdapter;

    private BNetworkManager(Context context) {
        this.context = context;
    }

    public static void init(Context ctx) {
        instance = new BNetworkManager(ctx.getApplicationContext());
    }

    public static BNetworkManager sharedManager() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AbstractNetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public void setNetworkAdapter(AbstractNetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
    }
}
