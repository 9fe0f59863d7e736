/*
 * Wraps one AmazonUtils call in a LiveData of AWSResponse. get starts the call and returns the
 * MutableLiveData built by the constructor, and the listener fills it later through postValue from
 * whatever thread it runs on. A failed call posts a response that wraps null, so observers tell
 * failure from success by the missing payload.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeRequest;
import fr.allano.a360dataloader.amazon.objetjson.InvokeResponse;
import fr.allano.a360dataloader.amazon.utils.AWSResponse;
import fr.allano.a360dataloader.utils.EcmLog;

public class AWSInvoker<T extends InvokeResponse> {
    public static final String TAG = "AWSInvoker";
    /**
     * Built once per invoker, and every get call returns and posts into this same instance, so a
     * later request's result replaces an earlier one for its observers.
     */
    private MutableLiveData<AWSResponse<T>>  liveData;
    protected Context context;

    public AWSInvoker(Context context) {
        this.context = context;
        liveData = new MutableLiveData<>();
    }

    public LiveData<AWSResponse<T>> get(AmazonRole role, AmazonInvokeRequest request, AmazonLambdaKind lambdaKind) {
        AmazonUtils.getInstance(context).invoke(role, lambdaKind, request, new AmazonListener<T>() {
            @Override
            public void onError(String error) {
                EcmLog.d(TAG, error);
                // The error text is only logged, and observers get a response with no payload.
                AWSResponse<T> expire = new AWSResponse<>(null);
                liveData.postValue(expire);
            }

            @Override
            public void onSuccess(T response) {
                AWSResponse<T> validResponse = new AWSResponse<>(response);
                liveData.postValue(validResponse);
            }
        });
        // Returned before the call completes, so the value arrives afterwards.
        return liveData;
    }
}
