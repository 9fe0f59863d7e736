/*
 * Background task that runs one HTTP GET on the first URL given to execute and returns the
 * response body as a string.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.os.AsyncTask;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.utils.network.SSL;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 
 * SendFiche.
 * 
 */
public class SendFiche extends AsyncTask<String, Integer, String> {
	
	/**
	 * Resultat du send.
	 */
	private String result;

	@Override
	protected String doInBackground(final String... urls) {
		try {
			
			HttpClient client = (HttpClient) SSL.getNewHttpClient(null);
			HttpGet loggetSendFiche = new HttpGet(urls[0]);
			HttpResponse response;
			response = client.execute(loggetSendFiche);
			result = EntityUtils.toString(response.getEntity());

		} catch (IOException e) {
			// On an IOException the error goes to CommunUtils, and the result keeps its previous
			// value, which is null on a first run.
			CommunUtils.handleException(e);
		}
		return result;
	}
}
