package app.kpi3;

import android.util.Pair;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class UrlParts {

	public static Pair parseUrl(String urlString){
		try {
	    	URL url = new URL(urlString);
	    	int port = url.getPort();
	    	String protocol = url.getProtocol();
	    	String host = url.getHost();
	    	String baseUrl = protocol + "://" + host;
			return new Pair<>(baseUrl, port != -1 ? port : null);
		} catch (MalformedURLException e) {
			return null;
		}
    }

}
