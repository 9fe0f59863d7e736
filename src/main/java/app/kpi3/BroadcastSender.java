package app.kpi3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sends the SDK's events (configuration updated, licence status changed, new survey...) to the
 * host app only: to the receiver class that the SDK's configuration names, else to any receiver
 * of the app's package.
 */
public class BroadcastSender {

    private final SdkConfig sdkConfig;

    public BroadcastSender(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void send(Context context, String action) {
        sendWithExtras(context, action, null);
    }

    public void sendWithExtras(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        String receiver = sdkConfig != null ? sdkConfig.getBroadcastReceiverClassName() : null;
        if (receiver != null && !receiver.isEmpty()) {
            intent.setClassName(context, receiver);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
