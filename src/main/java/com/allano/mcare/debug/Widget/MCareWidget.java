package com.allano.mcare.debug.Widget;

import X1.Colors;
import X1.Drawables;
import X1.Ids;
import X1.Layouts;
import X1.Strings;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.allano.mcare.debug.MainActivity;

import java.util.Date;

/**
 * Widget provider. The current state is kept as an enum name under "status" in the
 * "WIDGET_ATTRIBUTES" preferences, and every redraw is built from that state.
 */
public class MCareWidget extends AppWidgetProvider {

    public final static String APPWIDGET_NO_MOBILE_LINE = "android.appwidget.action.APPWIDGET_NO_MOBILE_LINE";
    public final static String APPWIDGET_NO_INTERNET = "android.appwidget.action.APPWIDGET_NO_INTERNET";
    /**
     * Gives "com.allano.mcare.debugAPPWIDGET_LOGOUT", with no separator, and senders must
     * use that exact string.
     */
    public final static String APPWIDGET_LOGOUT = MCareWidget.PACKAGE + "APPWIDGET_LOGOUT";
    public final static String APPWIDGET_LOGIN = MCareWidget.PACKAGE + "APPWIDGET_LOGIN";
    public final static String APPWIDGET_BUTTON_REFRESH = "android.appwidget.action.APPWIDGET_REFRESH";
    public final static String APPWIDGET_BUTTON_ERROR = "android.appwidget.action.APPWIDGET_ERROR";
    public final static String APPWIDGET_OPTION_CHANGE = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS";
    public static final String APPWIDGET_First_INSTALLATION = "android.appwidget.action.APPWIDGET_ENABLED";
    public static final String APPWIDGET_DESINSTALLATION = "android.appwidget.action.APPWIDGET_DELETED";
    public static final String APPWIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
    public static final String APPWIDGET_UPDATING = "android.appwidget.action.APPWIDGET_UPDATING";
    private static int width;
    private static int height;

    private SharedPreferences sharedPreferences;

    public static final String PACKAGE = "com.allano.mcare.debug";
    public static final String CONSO_URI = "btecm://ma-conso/";
    public static final String FAI_URI = "btecmwvs://www.carrier.example/forfaits-mobiles/?titre=Découvrir nos offres";

    /**
     * Constants are stored by name, so renaming one makes stored values fall back to
     * NOT_CONNECTED.
     */
    public enum ConnectionStatus {
        IS_CONNECTED, NOT_CONNECTED, CONNECTING, NOT_CONTRACT_MOBILE, NO_INTERNET, NOT_DATA, WAITING, FLAG_MOBILE_FALSE, ERROR_DATA, ERROR;

        /**
         * Any unknown name, and null, throws in valueOf and maps to NOT_CONNECTED. The result is
         * never null.
         */
        public static ConnectionStatus toConnectionStatus(String str) {
            try {
                return valueOf(str);
            } catch (Exception ex) {
                return NOT_CONNECTED;
            }
        }
    }

    private Context context;

  /**
   * Only MEDIUM and LARGE have layouts. Any other size, or null, returns null, and updateView then
   * draws nothing.
   */
  public static RemoteViews getRemoteViews(Context context, WidgetUtils.WidgetSize widgetSize) {
    String packageName = context.getPackageName();
    if (widgetSize != null) {
      switch (widgetSize) {
        case MEDIUM:
          return new RemoteViews(packageName, Layouts.medium);
        case LARGE:
          return new RemoteViews(packageName, Layouts.large);
      }
    }
    return null;
  }

    @Override
    public void onEnabled(Context context) {

    }

    private ConnectionStatus getStatus(Context context) {
        sharedPreferences = context.getSharedPreferences("WIDGET_ATTRIBUTES", 0);
        return ConnectionStatus.toConnectionStatus(sharedPreferences.getString("status", ConnectionStatus.NOT_CONNECTED.toString()));
    }

    private void resetConso(RemoteViews views) {
        views.setTextViewText(Ids.consoLabel,"");
        views.setTextViewText(Ids.consumption, "");
        views.setTextViewText(Ids.number, "");
        // Title and date get a space, not an empty string, unlike the other three fields.
        views.setTextViewText(Ids.title, " ");
        views.setTextViewText(Ids.date, " ");
    }

    /**
     * Reads the context field, not a parameter. onReceive or onUpdate must have set it before this
     * runs.
     */
    private void setGlobalClick(RemoteViews views, String screenName) {
        Intent mainIntent = new Intent(Intent.ACTION_VIEW);
        mainIntent.setData(Uri.parse(screenName));
        // Request code 0 plus FLAG_UPDATE_CURRENT: an earlier PendingIntent for an equal intent
        // (same action and data) is reused with its extras replaced.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(Ids.widgetRoot, mainPendingIntent);
    }

    /**
     * Sizes are stored in static fields and persisted through WidgetUtils. With several widget
     * ids, the last one processed decides the size used for all.
     */
    public static void updateSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
      Bundle bundle = appWidgetManager.getAppWidgetOptions(appWidgetId);
      width = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
      height = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
      WidgetUtils.setWitdgetSize(context, WidgetUtils.getWidgetSize(width, height));
    }

    /**
     * Redraws every instance of this provider. The status check runs after updateView has stored
     * the new status, so passing NO_INTERNET also starts AuthentService to retry.
     */
    private void updateViewComponent(Context context, ConnectionStatus connectionStatus) {
      if (context != null){
        ComponentName thisWidget = new ComponentName(context, MCareWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(thisWidget, updateView(context, connectionStatus));
        if (getStatus(context) == ConnectionStatus.NO_INTERNET) {
            Intent updateIntent = new Intent(context, AuthentService.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", "Update");
            updateIntent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(updateIntent);
            } else {
                context.startService(updateIntent);
            }
        }
      }
    }

    /**
     * Switches the layout to the logged-out form. The button's action is chosen by comparing its
     * label with string resources, so two resources with the same text would take the first
     * matching branch.
     */
    private void viewLogout(RemoteViews views, Context context, String title, String button) {
        views.setTextViewText(Ids.logoutTitle, title);
        views.setTextViewText(Ids.message, button);
        views.setViewVisibility(Ids.icon, View.GONE);
        views.setViewVisibility(Ids.loginHint, View.GONE);
        views.setViewVisibility(Ids.detail, View.GONE);
        views.setViewVisibility(Ids.date, View.GONE);
        views.setViewVisibility(Ids.number,View.GONE);
        views.setViewVisibility(Ids.logoutTitle, View.VISIBLE);

        String uriCible = CONSO_URI;

        if (button.equals(context.getResources().getString(Strings.contractButton))) {
            Intent payInfoIntent = new Intent(Intent.ACTION_VIEW);
            payInfoIntent.setData(Uri.parse(FAI_URI));
            PendingIntent payInfoPendingIntent = PendingIntent.getActivity(context, 0, payInfoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(Ids.button, payInfoPendingIntent);
            // The whole widget then opens the offers page too, not the consumption screen.
            uriCible = FAI_URI;
        } else if(button.equals(context.getResources().getString(Strings.noInternetButton))){
            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
            PendingIntent settingsPendingIntent = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(Ids.button, settingsPendingIntent);
        } else {
            Intent mainIntent = new Intent(context, MainActivity.class);
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(Ids.button, mainPendingIntent);
        }
        setGlobalClick(views,uriCible);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        this.context = context;
        updateSize(context,appWidgetManager,appWidgetId);
        appWidgetManager.updateAppWidget(appWidgetId,  updateView(context,getStatus(context)));
    }

    /**
     * super.onReceive runs first, so standard actions reach onUpdate or onAppWidgetOptionsChanged
     * (which store the size) before the redraws below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      try{
        super.onReceive(context, intent);
        this.context = context;
        sharedPreferences = context.getSharedPreferences("WIDGET_ATTRIBUTES", 0);
        // date_widget starts at 0, so the first APPWIDGET_UPDATE always passes the 24-hour check.
        if (!sharedPreferences.contains("date_widget")) {
            sharedPreferences.edit().putLong("date_widget", 0).commit();
        }
        if (!sharedPreferences.contains("status")) {
            sharedPreferences.edit().putString("status", ConnectionStatus.NOT_CONNECTED.toString()).commit();
        }

        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            // Actions not listed, such as APPWIDGET_BUTTON_ERROR and "DO_NOTHING", stay at -1,
            // match no case and do nothing. APPWIDGET_DELETED (1) does nothing either.
            int type = -1;
            switch (action) {
                case APPWIDGET_BUTTON_REFRESH:
                    type = 6;
                    break;
                case APPWIDGET_LOGOUT:
                    type = 3;
                    break;
                case APPWIDGET_LOGIN:
                    type = 2;
                    break;
                case APPWIDGET_NO_MOBILE_LINE:
                    type = 4;
                    break;
                case APPWIDGET_NO_INTERNET:
                    type = 5;
                    break;
                case APPWIDGET_OPTION_CHANGE:
                    type = 7;
                    break;
                case APPWIDGET_First_INSTALLATION:
                    type = 0;
                    break;
                case APPWIDGET_DESINSTALLATION:
                    type = 1;
                    break;
                case APPWIDGET_UPDATE:
                    type = 8;
                    break;
                case APPWIDGET_UPDATING:
                    type = 9;
            }
            // Type 0, the first widget enabled, takes the else branch: redraw from stored status,
            // then authenticate.
            if (type != 0) {
            switch (type) {
                case 4:
                    updateViewComponent(context,ConnectionStatus.NOT_CONTRACT_MOBILE);
                    break;
                case 2:
                    Intent getConsoIntent = new  Intent(context, GetConsoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "Get conso");
                    getConsoIntent.putExtras(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(getConsoIntent);
                    } else {
                        context.startService(getConsoIntent);
                    }
                    // Redraws with the status stored before the service's result arrives.
                    updateViewComponent(context,getStatus(context));
                    break;
                case 3:
                    WidgetUtils.deleteData(context);
                    // Resetting the timestamp makes the next APPWIDGET_UPDATE authenticate again.
                    sharedPreferences.edit().putLong("date_widget", 0).commit();
                    updateViewComponent(context,ConnectionStatus.NOT_CONNECTED);
                    break;
                case 5:
                    updateViewComponent(context,ConnectionStatus.NO_INTERNET);
                    break;
                case 6:
                    // Only starts the service and does not redraw. The new state arrives through
                    // later broadcasts.
                    Intent updateIntent = new Intent(context, AuthentService.class);
                    Bundle b = new Bundle();
                    b.putString("id", "Button refresh");
                    updateIntent.putExtras(b);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(updateIntent);
                    } else {
                        context.startService(updateIntent);
                    }
                    break;
                case 7:
                    updateViewComponent(context,getStatus(context));
                    break;
                case 8:
                    long time = sharedPreferences.getLong("date_widget", 0);
                    updateViewComponent(context,getStatus(context));
                    // 24*60*60*1000 = 86,400,000 ms fits in an int. The timestamp is saved before
                    // the service starts, so a failed run still waits a full day.
                    if (new Date().getTime() - time >= 24*60*60*1000) {
                        sharedPreferences.edit().putLong("date_widget", new Date().getTime()).commit();
                        Intent auth = new Intent(context, AuthentService.class);
                        Bundle eb = new Bundle();
                        eb.putString("id", "Update");
                        auth.putExtras(eb);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(auth);
                        } else {
                            context.startService(auth);
                        }
                    }
                    break;
                case 9:
                    updateViewComponent(context,ConnectionStatus.IS_CONNECTED);
                    break;
            }
            } else {
                updateViewComponent(context,getStatus(context));
                Intent updateIntent = new Intent(context, AuthentService.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", "Update");
                updateIntent.putExtras(bundle);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(updateIntent);
                } else {
                    context.startService(updateIntent);
                }
            }
        }
      } catch(Exception e) {
          // Any failure is only logged, and the widget keeps its previous views.
          Log.d("Widget intent error", e.toString());
      }
  }

    @Override
    public void onDisabled(Context context) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        // Only records sizes. Views are drawn by the onReceive cases that follow super.onReceive.
        for (int appWidgetId : appWidgetIds) {
            updateSize(context,appWidgetManager,appWidgetId);
        }
    }

    public void setStatus(ConnectionStatus status, Context context) {
        sharedPreferences = context.getSharedPreferences("WIDGET_ATTRIBUTES", 0);
        // Transient or error states are never persisted, so getStatus keeps returning the last
        // stable state.
        if (status == null || status == ConnectionStatus.ERROR || status == ConnectionStatus.ERROR_DATA|| status == ConnectionStatus.CONNECTING ||status== ConnectionStatus.WAITING) {
            return;
        }
        sharedPreferences.edit().putString("status", status.toString()).commit();
    }

    public RemoteViews updateView(Context context, ConnectionStatus connectionStatus) {
        String uriCible = CONSO_URI;

        WidgetUtils.WidgetSize widgetSize = WidgetUtils.getWidgetSize(context);
        RemoteViews remoteViews = getRemoteViews(context,widgetSize);
        // Runs before the null-layout return, so the status is stored even when nothing is drawn.
        setStatus(connectionStatus, context);
        if (remoteViews == null) {
            return null;
        }
        // Null means "redraw as stored".
        if (connectionStatus == null) {
            if(getStatus(context) != null) connectionStatus = getStatus(context);
            else connectionStatus = ConnectionStatus.IS_CONNECTED;
        }
        if(connectionStatus != null){
        switch (connectionStatus) {
            case FLAG_MOBILE_FALSE:
                viewLogout(remoteViews, context, context.getResources().getString(Strings.notConnectedTitle), context.getResources().getString(Strings.notConnectedButton));
                break;
            case NOT_CONNECTED:
                viewLogout(remoteViews, context, context.getResources().getString(Strings.notConnectedTitle), context.getResources().getString(Strings.notConnectedButton));
                break;
            case NOT_CONTRACT_MOBILE:
                viewLogout(remoteViews, context, context.getResources().getString(Strings.notContractTitle), context.getResources().getString(Strings.contractButton));
                uriCible = FAI_URI;
                break;
            case NO_INTERNET:
                viewLogout(remoteViews, context, context.getResources().getString(Strings.noInternetTitle), context.getResources().getString(Strings.noInternetButton));
                break;
            case IS_CONNECTED:
                remoteViews.setTextViewText(Ids.title, " ");
                remoteViews.setTextViewText(Ids.message, context.getResources().getString(Strings.connectedMessage));
                remoteViews.setTextViewText(Ids.logoutTitle, " ");

                remoteViews.setViewVisibility(Ids.icon, View.VISIBLE);
                remoteViews.setViewVisibility(Ids.loginHint, View.VISIBLE);
                remoteViews.setViewVisibility(Ids.date, View.VISIBLE);
                remoteViews.setViewVisibility(Ids.detail, View.VISIBLE);
                remoteViews.setViewVisibility(Ids.number, View.VISIBLE);

                WidgetData data = WidgetUtils.getData(context);
                if(data != null){
                    remoteViews.setTextViewText(Ids.date, data.getDate());
                    remoteViews.setTextViewText(Ids.consumption, data.getConsumption());
                    remoteViews.setTextViewText(Ids.consoLabel, context.getResources().getString(Strings.consoLabelText));
                    remoteViews.setTextViewText(Ids.message, context.getResources().getString(Strings.connectedMessage));

                    if (!TextUtils.isEmpty(data.getNumber())) {
                        remoteViews.setTextViewText(Ids.number, WidgetUtils.placeSpace(data.getNumber()));
                    }
                    TuileManager tuile = new TuileManager(context,true);
                    tuile.setTuileConsoValues(data.getQuantityConsum(),data.getQuantityTotal());
                    tuile.setLabelCol(context.getResources().getColor(Colors.label));
                    Bitmap bitmap = tuile.drawBitmap();
                    remoteViews.setImageViewBitmap(Ids.image, bitmap);
                    String contractId = data.getChosenContractId();
                    if (contractId != null) {
                        uriCible = CONSO_URI + String.format("%s",  contractId);
                    }
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),Drawables.placeholder);
                    remoteViews.setImageViewBitmap(Ids.image, bitmap);
                }
                // The connected button broadcasts a refresh, which onReceive turns into an
                // AuthentService start.
                Intent intentRefresh = new Intent(context, MCareWidget.class);
                intentRefresh.setAction(APPWIDGET_BUTTON_REFRESH);
                PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(Ids.button, updatePendingIntent);
                break;
            case ERROR:
                remoteViews.setTextViewText(Ids.title, context.getResources().getString(Strings.errorTitle));
                Intent intentError = new Intent(context, MCareWidget.class);
                // onReceive has no case for this action, so tapping the button has no effect.
                intentError.setAction(APPWIDGET_BUTTON_ERROR);
                PendingIntent errorPendingIntent = PendingIntent.getBroadcast(context, 0, intentError, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(Ids.button, errorPendingIntent);
                break;
            case ERROR_DATA:
                remoteViews.setTextViewText(Ids.title, context.getResources().getString(Strings.errorTitle));
                Intent intentErrorData = new Intent(context, MCareWidget.class);
                intentErrorData.setAction(APPWIDGET_BUTTON_ERROR);
                PendingIntent errordataPendingIntent = PendingIntent.getBroadcast(context, 0, intentErrorData, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(Ids.button, errordataPendingIntent);
                break;
            case NOT_DATA:
                resetConso(remoteViews);
                remoteViews.setTextViewText(Ids.title, context.getResources().getString(Strings.errorTitle));
                remoteViews.setTextViewText(Ids.logoutTitle, " ");
                remoteViews.setTextViewText(Ids.date, " ");
                remoteViews.setViewVisibility(Ids.icon, View.VISIBLE);
                remoteViews.setViewVisibility(Ids.loginHint, View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),Drawables.errorImage);
                remoteViews.setImageViewBitmap(Ids.image, bitmap);
                Intent intentErrorDataR = new Intent(context, MCareWidget.class);
                intentErrorDataR.setAction(APPWIDGET_BUTTON_ERROR);
                PendingIntent errordataPendingIntentR = PendingIntent.getBroadcast(context, 0, intentErrorDataR, PendingIntent.FLAG_UPDATE_CURRENT );
                remoteViews.setOnClickPendingIntent(Ids.button, errordataPendingIntentR);
                break;
            case WAITING:
                remoteViews.setTextViewText(Ids.title, context.getResources().getString(Strings.waitingText));
                Intent intentWaiting = new Intent(context, MCareWidget.class);
                // No receiver logic handles "DO_NOTHING", so tapping while waiting is ignored.
                intentWaiting.setAction("DO_NOTHING");
                PendingIntent waitingPendingIntent = PendingIntent.getBroadcast(context, 0, intentWaiting, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(Ids.button, waitingPendingIntent);
                break;
        }
    }
        // CONNECTING has no case and gets only this click handler on the freshly inflated layout.
        setGlobalClick(remoteViews, uriCible);
        return remoteViews;
    }
}
