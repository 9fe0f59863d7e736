/*
 * Reports a request's string result, or its Volley error with a string.
 */
package fr.allano.ecm.android.assistance.interfaces;

import com.android.volley.VolleyError;

public interface VolleyResponse {
    void onSuccess(String res);
    void onFailure(VolleyError volleyError, String res);
}
