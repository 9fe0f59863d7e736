/*
 * Static helpers that keep widget state in SharedPreferencesManager: the chosen contract and the
 * last WidgetData as Gson JSON, the widget size, and a per-day request counter paired with a day
 * timestamp. The counter's getter and setter both first reset it to 0 when the stored day is not
 * today; the getter then reads it and the setter increments it, and isMaxRequet checks it against
 * a limit from Wording. post updates the stored contract for login or logout before broadcasting
 * the action to EcmWidget. AsyntaskTimer wraps a five-second background wait in listener
 * callbacks, and the size helpers turn dimensions into MEDIUM or LARGE.
 */
package fr.allano.ecm.android.ecm.modules.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.utils.DateUtils;

import org.joda.time.LocalDateTime;

public class WidgetUtils
{

	/**
	 * Callbacks driven by AsyntaskTimer: onStart before the wait, onFinshed once it ends, is
	 * cancelled or is interrupted.
	 */
	public interface WidgetListner
	{
		public void onFinshed();

		public void onStart(EcmWidget.ConnectionStatus status);
	}

	/**
	 * Clears the contract, the data, the request counter and its day stamp, but keeps the widget
	 * size and the inter-request date. A null context does nothing.
	 */
	public static void deleteContratWidget(Context pContext)
	{
		if (pContext != null)
		{
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT)) { SharedPreferencesManager
					.deleteValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT); }
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA)) { SharedPreferencesManager
					.deleteValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA); }
			if (SharedPreferencesManager.existValue(pContext,
					SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET)) { SharedPreferencesManager
							.deleteValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET); }
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET)) { SharedPreferencesManager
					.deleteValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET); }
		}
	}

	/**
	 * Removes only the cached WidgetData, so the stored contract stays in place.
	 */
	public static void deleteData(Context pContext)
	{
		if (pContext != null)
		{
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA)) { SharedPreferencesManager
					.deleteValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA); }
		}
	}

	/**
	 * Rounds a size to a cell count by integer division: 110 gives 140/70 = 2, 180 gives 3, and
	 * anything below 40 gives 0.
	 */
	public static int getCellsForSize(int size)
	{
		return (size + 30) / 70;
	}

	/**
	 * Returns null when the context is null, the key is absent, the value is empty, or reading or
	 * parsing throws. Failures are logged, not rethrown.
	 */
	public static ContratsList.Item getContratWidget(Context pContext)
	{
		ContratsList.Item contrat = null;
		if (pContext != null)
		{
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT))
			{
				try
				{
					String s = (String) SharedPreferencesManager.getValue(pContext,
							SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT);
					if (!TextUtils.isEmpty(s))
					{
						contrat = new Gson().fromJson(s, ContratsList.Item.class);
						EcmLog.i("EcmWidget", "  getContratWidget " + contrat.id);
					}
				}
				catch (Exception e)
				{
					ExceptionLogger.e(e);
					EcmLog.e("EcmWidget", "2 getContratWidget La classe defini dans le cache pour cette cle S_WIDGET_CONTRAT n'existe pas ou plus "
							+ e.toString());
				}
			}
		}
		return contrat;
	}

	/**
	 * Starts from an empty WidgetData, so a null context, a missing key or an empty value all
	 * yield a blank object instead of null.
	 */
	public static WidgetData getData(Context pContext)
	{
		WidgetData widgetData = new WidgetData();

		if (pContext != null)
		{
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA))
			{
				String s = (String) SharedPreferencesManager.getValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA);
				if (!TextUtils.isEmpty(s))
				{
					try
					{
						widgetData = new Gson().fromJson(s, WidgetData.class);
					}
					catch (Exception e)
					{
						// Cas du cache corrompu.
						ExceptionLogger.e(e);
						widgetData = new WidgetData();
					}
				}
			}
		}
		return widgetData;
	}

	/**
	 * MEDIUM is the fallback for a null context, a missing or empty value, or a parse failure. The
	 * stored value is the enum name written by setWitdgetSize.
	 */
	public static WidgetSize getWidgetSize(Context pContext)
	{
		WidgetSize wigetTaille = WidgetSize.MEDIUM;

		if (pContext != null)
		{
			if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_SIZE))
			{
				String s = (String) SharedPreferencesManager.getValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_SIZE);
				if (!TextUtils.isEmpty(s))
				{
					try
					{
						wigetTaille = new Gson().fromJson(s, WidgetSize.class);
					}
					catch (Exception e)
					{
						ExceptionLogger.e(e);
						wigetTaille = WidgetSize.MEDIUM;
					}
				}
			}
		}

		return wigetTaille;
	}

	/**
	 * Rolls the counter over before reading it. With no day stamp, or one that DateUtils.isSameDay
	 * rejects, the stamp becomes now and the counter 0. A count of 7 saved yesterday therefore
	 * returns 0 today.
	 */
	public static int getnbMaxRequeteParJour(Context pContext)
	{
		if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET))
		{
			String date = (String) SharedPreferencesManager.getValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET);

			if (!DateUtils.isSameDay(date))
			{
				LocalDateTime myDate = LocalDateTime.now();
				// The stamp is local time in yyyy-MM-dd'T'HH:mm:ss form. This is the string later
				// handed to DateUtils.isSameDay.
				SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET,
						myDate.toString("yyyy-MM-dd'T'HH:mm:ss"));
				SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);
			}
		}
		else
		{
			LocalDateTime myDate = LocalDateTime.now();
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET,
					myDate.toString("yyyy-MM-dd'T'HH:mm:ss"));
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);

		}
		Integer nbreRequete = (Integer) SharedPreferencesManager.getValue(pContext,
				SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);
		EcmLog.i("EcmWidget", " getnbMaxRequeteParJour " + nbreRequete);
		return nbreRequete;
	}

	/**
	 * True means a request may go ahead: the limit is zero or negative, today's count is at most
	 * the limit, or reading either value threw. With a limit of 3, counts 0 to 3 give true and 4
	 * gives false.
	 */
	public static boolean isMaxRequet(Context context)
	{
		try
		{
			int nbreRequete = Wording.getInt("widgetmobile_nb_max_requete_par_jour");

			// Calling getnbMaxRequeteParJour here can also reset the counter, so this check has a
			// write side effect on a new day.
			if (nbreRequete <= 0 || getnbMaxRequeteParJour(context) < nbreRequete + 1) { return true; }
		}
		catch (Exception e)
		{
			ExceptionLogger.e(e);
			return true;
		}
		return false;
	}

	/**
	 * The minimum gap comes from Wording and defaults to 2. With a null context or no stored
	 * inter-request date the answer is true; otherwise DateUtils.getMinutesBetweenDate decides.
	 */
	public static boolean isminTimeRequete(Context pContext)
	{
		boolean res = true;
		int minRequet = Wording.getInt("widgetmobile_duree_min_inter_requete", 2);

		if (pContext != null &&
				SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_INTER_REQUETE_Widget))
		{
			String date = (String) SharedPreferencesManager.getValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_INTER_REQUETE_Widget);
			res = DateUtils.getMinutesBetweenDate(date, minRequet);
		}

		return res;
	}

	/**
	 * A null or empty action does nothing. Logout clears the stored widget state, and login saves
	 * the contract only when none is stored yet, so the first contract wins. Every non-empty
	 * action, including other actions, is then sent as an explicit broadcast to EcmWidget. The
	 * broadcast goes out after the preferences change, so the receiver reads the updated state.
	 */
	public static void post(Context pContext, String action, ContratsList.Item contrat)
	{
		if (!TextUtils.isEmpty(action))
		{
			if (action.equals("fr.allano.ecm.androidAPPWIDGET_LOGOUT"))
			{
				deleteContratWidget(pContext);
			}
			else if (action.equals("fr.allano.ecm.androidAPPWIDGET_LOGIN") && contrat != null &&
					!SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT))
			{
				setContratWidget(pContext, contrat);
			}

			Intent intent = new Intent(pContext, EcmWidget.class);
			intent.setAction(action);
			pContext.sendBroadcast(intent);
		}
	}

	/**
	 * Overwrites any stored contract with its Gson JSON. A null context or contract is ignored.
	 */
	public static void setContratWidget(Context pContext, ContratsList.Item contrat)
	{
		if (pContext != null && contrat != null)
		{
			String data = new Gson().toJson(contrat);
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT, data);
		}
	}

	public static void setData(Context pContext, WidgetData data)
	{
		if (pContext != null)
		{
			// Null data passes null to setValue instead of JSON text.
			String json = (data == null) ? null : new Gson().toJson(data);
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_DATA, json);
		}
	}

	public static void setWitdgetSize(Context pContext, WidgetSize size)
	{
		if (pContext != null && size != null)
		{
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_WIDGET_SIZE, size.toString());
		}
	}

	/**
	 * Applies the same day rollover as getnbMaxRequeteParJour, then adds one. A count of 2 saved
	 * today becomes 3, and a count of 5 saved yesterday is reset to 0 and then stored as 1.
	 */
	public static void setnbMaxRequeteParJour(Context pContext)
	{
		if (SharedPreferencesManager.existValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET))
		{
			String date = (String) SharedPreferencesManager.getValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET);

			if (!DateUtils.isSameDay(date))
			{
				LocalDateTime myDate = LocalDateTime.now();
				SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET,
						myDate.toString("yyyy-MM-dd'T'HH:mm:ss"));
				SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);
			}
		}
		else
		{
			LocalDateTime myDate = LocalDateTime.now();
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.S_DATE_DAY_WIDGET,
					myDate.toString("yyyy-MM-dd'T'HH:mm:ss"));
			SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);

		}
		Integer nbreRequete = (Integer) SharedPreferencesManager.getValue(pContext,
				SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, 0);
		// The prefix increment makes the stored value the new count.
		SharedPreferencesManager.setValue(pContext, SharedPreferencesManager.SharedPrefKey.I_NBR_MAX_REQUET_WIDGET, ++nbreRequete);
	}

	/**
	 * Attend cinq secondes en tâche de fond, en appelant onStart avant et onFinshed après (ou en cas d'annulation).
	 */

	public static class AsyntaskTimer extends AsyncTask<Void, Void, Void>
	{

		/**
		 * The status is only handed to onStart, and the listener may be null, in which case every
		 * callback is skipped.
		 */
		public AsyntaskTimer(WidgetListner pListner, EcmWidget.ConnectionStatus pStatus)
		{
			listner = pListner;
			status = pStatus;
		}

		public WidgetListner listner;

		EcmWidget.ConnectionStatus status;

		/**
		 * AsyncTask skips onPostExecute after cancellation, so the finish callback is sent from
		 * here instead.
		 */
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			if (listner != null)
			{
				listner.onFinshed();
			}
		}

		@Override
		protected void onPreExecute()
		{
			EcmLog.i("EcmWidget", " onPreExecute");
			super.onPreExecute();
			if (listner != null)
			{
				listner.onStart(status);
			}

		}

		/**
		 * Runs on the worker thread. If the sleep is interrupted, onFinshed is called from this
		 * thread, and onPostExecute or onCancelled calls it again afterwards.
		 */
		@Override
		protected Void doInBackground(Void... param)
		{
			EcmLog.i("EcmWidget", " doInBackground");
			try
			{
				Thread.sleep(5000);
			}
			catch (Exception e)
			{
				ExceptionLogger.e(e);
				if (listner != null) { listner.onFinshed(); }
			}
			return null;
		}

		/**
		 * Runs on the UI thread after the full five seconds, but only when the task was not
		 * cancelled.
		 */
		@Override
		protected void onPostExecute(Void result)
		{

			EcmLog.i("EcmWidget", " onPostExecute");

			super.onPostExecute(result);
			if (listner != null)
			{
				listner.onFinshed();
			}
		}

	}

	/**
	 * Heights of 280 or more give at least 310/70 = 4 rows, so the rows test can never match, and
	 * in effect MEDIUM means height under 280 or exactly 2 columns. Width 250 and height 300 give
	 * 4 columns and 4 rows, which is LARGE.
	 */
	public static WidgetSize getWidgetSize(int width, int height)
	{
		int rows = getCellsForSize(height);
		int columns = getCellsForSize(width);

		EcmLog.i("EcmWidget", " height " + height + " width " + width + "   rows " + rows + " columns " + columns);

		if (rows == ((height <= 290) ? 2 : 3) || columns == 2 || height < 280)
		{
			return WidgetSize.MEDIUM;
		}
		else
		{
			return WidgetSize.LARGE;
		}

	}

	/**
	 * The two sizes the widget knows. MEDIUM is the default every fallback above returns.
	 */
	public static enum WidgetSize
	{
		MEDIUM, LARGE
	};

}
