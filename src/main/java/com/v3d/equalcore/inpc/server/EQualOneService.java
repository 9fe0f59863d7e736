package com.v3d.equalcore.inpc.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.kpi3.ProxyBinderFactory;

/**
 * The SDK's service, in its own process (":equalone"): each manager of the client binds it with
 * the manager's name as the intent action (ServiceBinding) and gets that manager's binder.
 */
public class EQualOneService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return (IBinder) ProxyBinderFactory.getInstance(this).getService(intent.getAction());
    }
}
