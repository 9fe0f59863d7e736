/*
 * Picks the server to use for a test and reports it through a ResultListener2. When the selector
 * returns exactly one URL, that URL is reported at once with duration -1. Otherwise the URLs are
 * resolved by DNS and turned into per-host check URLs, and socketPool races them. The race result
 * comes back through onDownloaded or onFailed. On success the winning server is stored in the
 * BestServerStore and reported as scheme and host only.
 */
package app.kpi3;

import pool.MetricValue;
import util.log.Log2;

import android.net.Uri;
import android.os.Looper;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class BestServerSelector implements DownloadListener
{
	private final BestServerStore handler;
	private final ServerSelector urlSource;
	private final DnsResolver dnsResolver;

	private final BestServerSelector2 socketPool;
	private final TaskConfig2 serverInfo;

	private static final ResultListener2 NO_OP_CALLBACK = new ResultListener2()
	{
		@Override
		public void notifyCode (int status, String result)
		{
		}

		@Override
		public void notifyValue (String result, long elapse)
		{
		}
	};

	private final Looper looper;

	/**
	 * Starts as a no-op so that a socket callback arriving before startServerSelection2 has
	 * nothing to notify.
	 */
	private ResultListener2 callback = NO_OP_CALLBACK;

	public BestServerSelector (BestServerStore handler, ServerSelector urlSource, DnsResolver dnsResolver,
	                           BestServerSelector2 socketPool, TaskConfig2 serverInfo, Looper looper)
	{
		this.handler = handler;
		this.urlSource = urlSource;
		this.dnsResolver = dnsResolver;
		this.socketPool = socketPool;
		this.serverInfo = serverInfo;
		this.looper = looper;
	}

	private void resolveAndSelect (ArrayList<URL> urls, NetworkSample netWork)
	{
		// Each entry pairs a URL with its resolved address. An empty list means no host resolved.
		ArrayList<MetricValue<URL, InetAddress>> targets = dnsResolver.resolveWithTimeout(urls);

		if (targets.size() > 0)
		{
			// Hosts whose check URI comes back null or malformed are dropped, so this list can be
			// shorter than targets.
			ArrayList sockets = buildCandidateUrls(targets, netWork);

			if (sockets.size() > 0)
			{
				// This object is passed as the DownloadListener, so the pool's result arrives in
				// onDownloaded or onFailed.
				socketPool.start(sockets, looper, this);
			}
			else
			{
				// Status 4 also reports that no resolved host gave a usable check URL.
				callback.notifyCode(4, "No check URL could be built");
			}
		}
		else
		{
			callback.notifyCode(4, "DNS resolution failed");
		}
	}

	@Override
	public void onFailed (int state, String message)
	{
		Log2.warning("V3D-BEST-SERVER", "All socket failed to perform HTTP Setup");
		callback.notifyCode(state, message);
	}

	Uri buildServerUri (URL uri)
	{
		Uri.Builder checkUri = new Uri.Builder();
		checkUri.scheme(uri.getProtocol())
		        .encodedAuthority(uri.getHost() + ":" + serverInfo.getPort());

		return checkUri.build();
	}

	ArrayList buildCandidateUrls (ArrayList<MetricValue<URL, InetAddress>> targets, NetworkSample netWork)
	{
		ArrayList results = new ArrayList();

		ShooterUrlBuilder builder = new ShooterUrlBuilder(netWork.getIdentifier(), netWork.getRank(), serverInfo, netWork.getNetworkType(), netWork.getCellId(), netWork.getLabel());

		for (MetricValue<URL, InetAddress> host : targets)
		{
			try
			{
				Uri checkUri = builder.buildCheckUri(host.first);

				if (checkUri != null)
				{
					results.add(new MetricValue(new URL(checkUri.toString()), host.second));
				}
			}
			catch (MalformedURLException e)
			{
				Log2.warning("V3D-BEST-SERVER", e.getMessage());
			}

		}

		return results;
	}

	@Override
	public void onDownloaded (URL server, long duration)
	{
		Log2.i("V3D-BEST-SERVER", "onSocketSetupSuccess()");

		Uri finalUri = buildServerUri(server);

		handler.saveBestServerUsed(finalUri.toString());
		try
		{
			URL url = new URL(finalUri.getScheme(), finalUri.getHost(), "");
			callback.notifyValue(url.toExternalForm(), duration);
		}
		catch (MalformedURLException e)
		{
			callback.notifyValue(server.toExternalForm(), duration);
		}
	}

	public void startServerSelection2 (ResultListener2 callback, NetworkSample netWork)
	{
		Log2.i("V3D-BEST-SERVER", "startServerSelection()");

		// The callback is stored first, so the asynchronous socket results reach it. It replaces
		// any callback from an earlier selection.
		this.callback = callback;

		ArrayList<URL> urls = urlSource.selectServers();

		// A single candidate skips DNS and the socket race, and -1 marks that no duration was
		// measured. Unlike onDownloaded, nothing is saved to the store in this case.
		if (urls.size() == 1)
		{
			Uri finalUri = buildServerUri(urls.get(0));

			try
			{
				URL url = new URL(finalUri.getScheme(), finalUri.getHost(), "");
				callback.notifyValue(url.toExternalForm(), -1);
			}
			catch (MalformedURLException e)
			{
				callback.notifyValue(urls.get(0).toExternalForm(), -1);
			}
		}
		else
		{
			resolveAndSelect(urls, netWork);
		}

	}

}
