/*
 * Queues upload and agreement outcomes as messages and, when each is handled, passes it to an
 * UploadListener by message code. Code 10 carries a URL and an upload id for onUploaded, and code
 * 20 carries either outcome type.
 */
package app.kpi3;

import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.net.URL;

import util.log.Log2;

class MessageHandler extends KernelHandler {

    public MessageHandler(UploadListener t, Looper looper) {
        super(t, looper);
    }

    @Override
    public void onMessage(Object target, Message msg) {
        dispatchMessage((UploadListener)target, msg);
    }

    public void queueAgreement(ConsumerException result) {
        sendMessage(obtainMessage(20, result));
    }

    /**
     * Shares code 20 with queueAgreement; dispatchMessage tells the two apart with instanceof
     * MeasurementEvent.
     */
    public void queueAgreementResult(MeasurementEvent event) {
        sendMessage(obtainMessage(20, event));
    }


    public void sendUniqueId(URL uniqueId, String uploadId) {
        Log2.info("V3D-EQ-AGREEMENT", "sendUniqueId("+uploadId+")");
        sendMessage(obtainMessage(10, new Pair(uniqueId, uploadId)));
    }

    public void dispatchMessage(UploadListener callback, Message message) {
        switch (message.what) {
            case 10: {
                Pair<URL, String> pair = (Pair<URL, String>) message.obj;
                callback.onUploaded(pair.first, pair.second);
                break;
            }

            case 20: {
                Object preload = message.obj;
                // A MeasurementEvent goes to onError; anything else is cast to ConsumerException
                // for onResult, so a null obj also reaches onResult.
                if (preload instanceof MeasurementEvent) {
                    callback.onError((MeasurementEvent) preload);
                } else {
                    callback.onResult((ConsumerException) preload);
                }
                break;
            }

            default:
                break;
        }
    }
}
