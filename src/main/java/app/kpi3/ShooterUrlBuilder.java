/*
 * Builds the server URLs for one test session: check, operation and update_result. Each uses the
 * configured port in place of the source URL's own. The session id (sid plus creation time) and
 * tmpId are fixed when the builder is made, so every URL from one builder shares them. The check
 * and operation URLs carry a da_cell value built from the network type. The operation URL also
 * appends the configuration's own parameters, filtered.
 */
package app.kpi3;

import util.log.Log2;
import app.provider2.ProtocolType;

import android.net.Uri;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

public class ShooterUrlBuilder
{
	private final TaskConfig2 serverInfo;

	private final String sessionId;
	private final String userId;
	private final String tmpId;
	private final int group;
	private final EQNetworkType networkType;
	private final String cellInfo;
	private final String wifiInfo;

	public ShooterUrlBuilder(String sid, int group, TaskConfig2 serverInfo, EQNetworkType networkType, Integer cellId, String wifiId)
	{

		userId = sid;
		this.group = group;
		this.serverInfo = serverInfo;
		// For example, sid "abc" created at time 5000 gives the session id "abc_5000".
		this.sessionId = sid + "_" + System.currentTimeMillis();
		this.tmpId = String.valueOf(randomId());
		this.networkType = networkType;
		// A null cell id or WiFi id becomes an empty string, giving a da_cell value that ends in a
		// bare colon.
		this.cellInfo = (cellId != null)?String.valueOf(cellId):"";
		this.wifiInfo = wifiId != null?wifiId:"";
	}

	private Uri.Builder appendParams (Uri.Builder uriBuilder, HashMap<String, String> params)
	{

		for (HashMap.Entry<String, String> param: params.entrySet())
		{
			uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
		}

		return uriBuilder;
	}

	private HashMap<String, String> buildCheckParams()
	{
		HashMap<String, String> params = new HashMap<>();

		String cell = null;
		// Cellular norms use the cell id and WiFi uses the WiFi id, for example key plus ":1234".
		// Any other norm leaves cell null, and da_cell is left out.
		switch (networkType.getNorm()) {
			case NORM_2G:
			case NORM_2GP:
			case NORM_3G:
			case NORM_3GP:
			case NORM_4G:
			case NORM_4GP:
			case NORM_GSM:
				cell = networkType.getKey() + ":" + cellInfo;
				break;
			case WIFI:
				cell = networkType.getKey() + ":" + wifiInfo;
				break;
		}

		if (cell != null) {
			params.put("da_cell", cell);
		}
		params.put("uid", userId);
		// An empty string is sent when the configuration has no URL.
		params.put("da_server", serverInfo.getUrl() != null ? serverInfo.getUrl().toExternalForm() : "");

		return params;
	}

	private HashMap<String, String> filterParams(HashMap<String, String> rawParams) {
		HashMap<String, String> params = new HashMap<>(rawParams);
		// The copy is filtered, so the configuration's own map is left unchanged. Reserved keys
		// are removed, volume is kept only for incoming tests, and timeout is dropped for scoring
		// tests.
		params.keySet().removeAll(ReservedParameters.KEYS);

		if(!serverInfo.isDirectionIncoming())
			params.remove("volume");
		if(serverInfo.getTestType() == ProtocolType.SCORING)
			params.remove("timeout");
		return params;
	}

	private HashMap<String, String> buildOperationParams()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("test", getTestType());
		params.put("sid", sessionId);
		params.put("uid", userId);
		params.put("nbi", "no");
		params.put("group", String.valueOf(group));

		// The current time is formatted as UTC with the default locale.
		params.put("da_date", DateUtils.formatUtc(System.currentTimeMillis(), Locale.getDefault()));
		params.put("da_server", serverInfo.getUrl() != null ? serverInfo.getUrl().toExternalForm() : "");
		String cell = null;
		switch (networkType.getNorm()) {
			case NORM_2G:
			case NORM_2GP:
			case NORM_3G:
			case NORM_3GP:
			case NORM_4G:
			case NORM_4GP:
			case NORM_GSM:
				cell = networkType.getKey() + ":" + cellInfo;
				break;
			case WIFI:
				cell = networkType.getKey() + ":" + wifiInfo;
				break;
		}

		if (cell != null) {
			params.put("da_cell", cell);
		}

		// tmpid is sent only with multithreading, when more than one socket is configured.
		if (serverInfo.getNbSocket() > 1)
		{
			params.put("multithreading", "yes");
			params.put("tmpid", tmpId);
		}
		else
		{
			params.put("multithreading", "no");
		}

		return params;
	}

	private String randomId ()
	{
		long rand = 0;

		// Draws are repeated until one reaches at least 1024, so the result lies from 1024 to
		// 99999999.
		while (rand < 1024)
		{
			rand = (long)(Math.random() * 100000000);
		}

		return String.valueOf(rand);
	}

	public Uri buildCheckUri (URL socketUrl)
	{
		Uri.Builder uriBuilder = new Uri.Builder();
		// The host comes from the given socket URL, but the port comes from the configuration.
		uriBuilder.scheme(socketUrl.getProtocol())
		          .encodedAuthority(socketUrl.getHost() + ":" + serverInfo.getPort())
		          .path("check");

		uriBuilder = appendParams(uriBuilder, buildCheckParams());
		Log2.verbose("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());

		try
		{
			// The URI is built once for the log and again here. A build failure returns null,
			// which buildCandidateUrls skips.
			return uriBuilder.build();
		}
		catch (  UnsupportedOperationException e )
		{
			return null;
		}
	}

	String buildUpdateResultUrl ()
	{
		Uri.Builder uriBuilder = new Uri.Builder();
		if(serverInfo.getLabel()  != null)
		{
			try
			{
				// The update and operation URLs take their host from the configuration's label
				// parsed as a URL. A null or malformed label gives null.
				URL checkUrl = new URL(serverInfo.getLabel());
				uriBuilder.scheme(checkUrl.getProtocol())
				          .encodedAuthority(checkUrl.getHost() + ":" + serverInfo.getPort())
				          .path("update_result");
				uriBuilder.appendQueryParameter("uid", userId);
				uriBuilder.appendQueryParameter("sid", sessionId);
				// A fresh random value is drawn on each call, separate from tmpId.
				uriBuilder.appendQueryParameter("random", String.valueOf(randomId()));

				if (serverInfo.getNbSocket() > 1)
				{
					uriBuilder.appendQueryParameter("multithreading", "yes");
					uriBuilder.appendQueryParameter("tmpid", tmpId);
				}
				Log2.verbose("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());

				try
				{
					return uriBuilder.build().toString();
				}
				catch ( UnsupportedOperationException e )
				{
					return null;
				}
			}
			catch (MalformedURLException e)
			{
				return null;
			}
		}
		else return null;

	}

	String buildOperationUrl ()
	{
		Uri.Builder uriBuilder = new Uri.Builder();
		if(serverInfo.getLabel()  != null)
		{
			try
			{
				URL checkUrl = new URL(serverInfo.getLabel());
				uriBuilder.scheme(checkUrl.getProtocol())
						.encodedAuthority(checkUrl.getHost() + ":" + serverInfo.getPort())
						.path("operation");

				uriBuilder = appendParams(uriBuilder, buildOperationParams());
				// Configuration parameters come after the builder's own. Uri.Builder appends
				// rather than replaces, so a key present in both appears twice unless it is
				// reserved.
				uriBuilder = appendParams(uriBuilder, filterParams(serverInfo.getParams()));
				Log2.verbose("SHOOTER_MSCORE", "URL final: " + uriBuilder.build().toString());

				try
				{
					return uriBuilder.build().toString();
				}
				catch ( UnsupportedOperationException e )
				{
					return null;
				}
			}
			catch (MalformedURLException e)
			{
				return null;
			}
		}
		else return null;
	}

	String getSessionId() {
		return sessionId;
	}

	String getTestType() {
		String direction = serverInfo.isDirectionIncoming() ? "DL" : "UL";
		// For example, an incoming SHOOTER test gives "shooterDL", an outgoing UDP_SHOOTER gives
		// "packetlossUL", and SCORING gives "score" with no direction.
		switch (serverInfo.getTestType()) {
			case SHOOTER:
				return "shooter" + direction;
			case UDP_SHOOTER:
				return "packetloss" + direction;
			case SCORING:
				return "score";
			default:
				return "unknown" + direction;
		}
	}
}
