/*
 * Request callbacks: getResponse builds a Response from a reader and its connection, and onResult
 * or onError delivers success or failure.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces;

import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;

import java.io.Reader;
import java.net.HttpURLConnection;

public interface IRequest {

    Response getResponse(Reader response, HttpURLConnection instance);

    void onResult(Response result);

    void onError(ExceptionObj exceptionObj);
}
