/*
 * Delivers measurement results to a ResultCallback on the thread of the given Looper. postResult
 * and postList wrap the payload in a Message coded 20 or 10, and onMessage receives the callback
 * with each message and hands both to handleResult, which picks the callback method by code.
 */
package app.kpi3;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

class CallbackHandler3 extends KernelHandler {

    CallbackHandler3(ResultCallback callback, Looper looper){
        super(callback, looper);
    }

    @Override
    protected void onMessage(Object callback, Message msg) {
        handleResult((ResultCallback) callback, msg);
    }

    void postResult(MeasurementEvent result) {
        sendMessage(obtainMessage(20, result));
    }

    void postList(ArrayList results) {
        sendMessage(obtainMessage(10, results));
    }

    protected void handleResult(ResultCallback callback, Message msg) {
        switch (msg.what) {
            case 10:
                callback.onResults((ArrayList) msg.obj);
                return;

            // Code 20 carries a single MeasurementEvent; messages with any other code than 10 or
            // 20 fall through and reach no callback.
            case 20:
                callback.onResult((MeasurementEvent) msg.obj);
        }
    }
}
