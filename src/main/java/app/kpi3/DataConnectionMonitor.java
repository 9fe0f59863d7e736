package app.kpi3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;

import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import util.log.Log2;

/**
 * Écoute les broadcasts de connectivité et de connexion de données et les transmet sous forme d'événements.
 *
 */
public class DataConnectionMonitor extends AbstractVoiceCall
{
	private final Context context;

	/** Broadcast Receiver pour écouter les messages du système. */
	private ConnectivityReceiver receiver;

	private final ConnectivityManager connectivityManager;

	/** Configuration des trames à capturer */
	private final AlarmScheduler featureConfig;

	/**
	 * Constructeur.
	 *
	 * @param context
	 *            Contexte.
	 * @param observer
	 *            Destinataire des événements.
	 */
	public DataConnectionMonitor(Context context, EventDispatcher2 observer, AlarmScheduler featureConfigArg)
	{
		super(observer);
		this.context = context;
		featureConfig = featureConfigArg;
		// May be null, in which case findNetworkInfo finds nothing.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	protected boolean doStart()
	{

		Log2.verbose("V3D-EQ-PDP-SLM", "onAllSocketStarted()");
		try
		{
			// Enregistrer le receiver
			receiver = new ConnectivityReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction("android.intent.action.DATA_CONNECTION_FAILED");
			// ANY_DATA_STATE, the only source of APN events, is listened to only when IP_PRIVATE
			// is not allowed.
			if (!featureConfig.isAllowed(IdentifierType.IP_PRIVATE))
				filter.addAction("android.intent.action.ANY_DATA_STATE");

			// Set before registering so that a broadcast delivered at once is not taken for one
			// reaching a stopped receiver.
			started = true;
			// Not exported, so other apps cannot send broadcasts to this receiver.
			ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
			return true;

		}
		catch (Exception e)
		{
			Log2.debug("V3D-EQ-PDP-SLM", "Failed to start " + e);
			return false;
		}
	}

	@Override
	protected void doStop()
	{

		Log2.verbose("V3D-EQ-PDP-SLM", "onStop()");
		try
		{
			// Désenregistrer le receiver
			context.unregisterReceiver(receiver);
		}
		catch (Exception e)
		{
			Log2.debug("V3D-EQ-PDP-SLM", "Failed to stop " + e);
		}
		// Cleared after unregistering. An unregister failure, such as a receiver that was never
		// registered, is only logged.
		receiver = null;
	}

	/** {@link BroadcastReceiver} pour recevoir les broadcasts des connections. */
	private class ConnectivityReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context localContext, Intent intent)
		{

			Log2.verbose("V3D-EQ-PDP-SLM", "onReceive()");
			// Taken first so that events carry the receipt time rather than the time after
			// logging.
			long timestamp = System.currentTimeMillis();
			// A broadcast arriving after stop makes the receiver unregister itself.
			// IllegalArgumentException means it was already gone.
			if (!isStarted())
			{
				Log2.debug("V3D-EQ-PDP-SLM", "Not running, try to unregister broadcast");
				Context myContext = localContext.getApplicationContext();
				if (myContext != null)
				{
					try
					{
						myContext.unregisterReceiver(this);
					}
					catch (IllegalArgumentException e)
					{
						Log2.debug("V3D-EQ-PDP-SLM", "Receiver already unregistered");
					}
				}
				return;
			}

			if (intent == null)
			{
				// Intent absent: arrêt
				return;
			}

			// Générer le texte pour le log
			StringBuffer content = new StringBuffer();
			// Every extra is written to the debug log.
			Bundle extra = intent.getExtras();
			if (extra != null)
			{
				for (String key : extra.keySet())
				{
					content.append(key);
					content.append(": ");
					content.append(extra.get(key));
					content.append(", ");
				}
			}
			Log2.debug("V3D-EQ-PDP-SLM", "Data from broadcast [," + intent.getAction() + ",]: " + content);

			// Traiter l'intent
			switch (intent.getAction())
			{

			case "android.intent.action.DATA_CONNECTION_FAILED":
				handleConnectionFailed(timestamp, intent);
				break;
			case "android.intent.action.ANY_DATA_STATE":
				handleAnyDataState(localContext.getApplicationContext(), timestamp, intent);
				break;

			case ConnectivityManager.CONNECTIVITY_ACTION:
				handleConnectivityAction(localContext.getApplicationContext(), timestamp, intent);
				break;
			default:
				// Intent non pris en charge
				break;
			}
		}
	}

	/**
	 * Rechercher le {@link NetworkInfo} dont l'information complémentaire correspond à l'APN
	 *
	 * @param apn
	 *            Nom du point d'acces
	 * @return {@link NetworkInfo} associé
	 */
	private NetworkInfo findNetworkInfo(String apn)
	{

		// The first NetworkInfo whose extra info equals the APN wins. Returns null when there is
		// no manager or no match.
		if (connectivityManager != null)
		{
			NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
			if (infos.length > 0)
			{

				for (NetworkInfo anInfo : infos)
				{
					if (apn.equals(anInfo.getExtraInfo()))
					{
						return anInfo;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Traiter une échec de connexion de données
	 *
	 * @param timestamp
	 *            Timestamp de l'intent
	 * @param intent
	 *            Intent associé
	 */
	private void handleConnectionFailed(long timestamp, Intent intent)
	{
		String reason = intent.getStringExtra("reason");
		Log2.info("V3D-EQ-PDP-SLM", "Connection failed (" + reason + ")");
	}

	/**
	 * Traiter un changement d'état de connexion de données
	 *
	 * @param context
	 *            Contexte
	 * @param timestamp
	 *            Timestamp de l'intent
	 * @param intent
	 *            Intent associé
	 */
	private void handleAnyDataState(Context context, long timestamp, Intent intent)
	{
		Log2.verbose("V3D-EQ-PDP-SLM", "onReceiveAnyDataState()");

		// Récupérer les informations de connexion
		String apn = intent.getStringExtra("apn");
		// apn must be non-null before findNetworkInfo is called, because that method calls
		// apn.equals.
		if (apn == null)
		{
			// Broadcast qui n'ont pas d'utilité.
			Log2.info("V3D-EQ-PDP-SLM", "Receive broadcast information without APN");
			return;
		}
		String state = intent.getStringExtra("state");
		String reason = intent.getStringExtra("reason");
		String adr = intent.getStringExtra("iface");

		// When no network matches the APN, no event is dispatched; only a log line is written.
		NetworkInfo ni = findNetworkInfo(apn);
		if (ni != null)
	    {
		    // iface is passed as the address hint; handleConnectivityAction passes null instead.
		    dispatch(new ConnectionStateEvent(timestamp, apn, state, ni.getType(), reason, IpAddressUtils.resolveAddress(context, ni.getType(), adr)));
        }
		else
        {
            Log2.info("V3D-EQ-PDP-SLM", "networkInfo=NULL,state="+state+",reason="+reason);
        }
	}

	/**
	 * Traiter un changement de connectivité
	 *
	 * @param context
	 *            Contexte
	 * @param timestamp
	 *            Timestamp de l'intent
	 * @param intent
	 *            Intent associé
	 */
	private void handleConnectivityAction(Context context, long timestamp, Intent intent)
	{
		Log2.verbose("V3D-EQ-PDP-SLM", "onReceiveConnectivityAction()");

		// Récupérer les informations réseaux
		NetworkInfo networkInfo = IntentCompat.getParcelableExtra(intent, ConnectivityManager.EXTRA_NETWORK_INFO, NetworkInfo.class);

		dispatch(new NetworkStateEvent(timestamp, networkInfo.getExtraInfo(), networkInfo.getType(), networkInfo.getReason(), networkInfo.getState(), IpAddressUtils.resolveAddress(context, networkInfo.getType(), null)));

		Log2.info("V3D-EQ-PDP-SLM", "networkInfo=" + networkInfo.toString() + ",reason=" + intent.getStringExtra(ConnectivityManager.EXTRA_REASON) + ",isFailOver=" + intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false));

	}
}
