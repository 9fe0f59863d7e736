/*
 * Exposes a MessageManagerApi stub, built in the constructor and returned by computeValue, whose
 * calls are forwarded to the manager registered in KernelApi under "comlink_manager". The manager
 * is looked up again on every call rather than cached, so the stub always reaches whatever manager
 * is registered at that moment. Listener registration adapts the remote MessageListener into a
 * SurveyCallback and hands it to that manager.
 */
package app.kpi3;

import app.message.Message2;
import util.log.Log2;

import android.os.RemoteException;

import java.util.List;

public class ComlinkBinderProxy extends AbstractSupplier<MessageManagerApi> {
    public ComlinkBinderProxy() {
        value = new MessageManagerApi.MessageManagerApiStub() {
            @Override
            public void sendConfig(Message2 message) {
                resolveComlinkManager(ComlinkBinderProxy.this).registerObserver(message);
            }

            @Override
            public void registerListener(MessageListener listener) {
                // Each survey event becomes one remote call: clearing goes to onComplete, a ready
                // list to onMessages, and both failure kinds to onMessage wrapped in an
                // ErrorInfo2. A RemoteException from the remote side is logged under "ProxyBinder"
                // and not rethrown.
                SurveyCallback surveyCallback = new SurveyCallback() {
                    @Override
                    public void clearSurveys() {
                        try {
                            listener.onComplete();
                        } catch (RemoteException e) {
                            Log2.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onSurveysReady(List list) {
                        try {
                            listener.onMessages(list);
                        } catch (RemoteException e) {
                            Log2.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onSurveyFailed(MeasurementEvent error) {
                        try {
                            listener.onMessage(new ErrorInfo2(error));
                        } catch (RemoteException e) {
                            Log2.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onConsumerFailed(ConsumerException exception) {
                        try {
                            listener.onMessage(new ErrorInfo2(exception));
                        } catch (RemoteException e) {
                            Log2.error("ProxyBinder", e.getMessage());
                        }
                    }
                };

                resolveComlinkManager(ComlinkBinderProxy.this).unregisterCallback(surveyCallback);
            }
        };
    }

    /**
     * Static accessor that lets the anonymous stub reach the private lookup of the outer instance.
     */
    static ResultListener7 resolveComlinkManager(ComlinkBinderProxy receiver) {
        return receiver.getComlinkManager();
    }

    private ResultListener7 getComlinkManager() {
        return (ResultListener7) KernelApi.getManager("comlink_manager");
    }

    @Override
    protected MessageManagerApi computeValue() {
        return value;
    }
}
