/*
 * Single-method callback delivering one asynchronous result, which may be null.
 */
package fr.allano.ecm.android.ecm.modules.repeater.data;

public interface RepeaterCallback<R> {

    void onResponse(R response);

}
