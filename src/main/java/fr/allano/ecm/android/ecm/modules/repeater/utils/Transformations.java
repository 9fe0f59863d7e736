/*
 * Combines two LiveData into one MediatorLiveData. It emits mergeSource's result whenever either
 * source changes, but only once both sources hold a non-null value; earlier updates are dropped.
 * Function is the two-argument callback used for the combination.
 */
package fr.allano.ecm.android.ecm.modules.repeater.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class Transformations {

    /**
     * Merge data from two LiveData
     * @param dataSource1 First LiveData
     * @param dataSource2 Second LiveData
     * @param mergeSource Merge two LiveData
     * @return Merged LiveData
     */
    public static <X, Y, Z> MutableLiveData<Z> merge(LiveData<X> dataSource1, LiveData<Y> dataSource2, Function<X, Y, Z> mergeSource) {
        MediatorLiveData<Z> mediatorLiveData = new MediatorLiveData<>();
        // Each observer reads the other source's current value instead of caching it, so every
        // emission pairs the newest value of both sources.
        mediatorLiveData.addSource(dataSource1, x -> {
            if (dataSource2.getValue() == null)
                return;
            mediatorLiveData.setValue(mergeSource.apply(x, dataSource2.getValue()));
        });
        mediatorLiveData.addSource(dataSource2, y -> {
            if (dataSource1.getValue() == null)
                return;
            mediatorLiveData.setValue(mergeSource.apply(dataSource1.getValue(), y));
        });
        return mediatorLiveData;
    }

    public interface Function<X, Y, Z> {
        Z apply(X op1, Y op2);
    }
}
