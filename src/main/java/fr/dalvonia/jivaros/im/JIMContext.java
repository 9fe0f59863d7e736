/*
 * Holds the chat module's global static state: credentials, XMPP connection, room states, stanza
 * listener and filter, network adapter and bound service. Start must run first. It wipes and
 * reopens the local database, loads configuration, initialises Smack, the DAO and the UI helper,
 * stores the credentials and registers a new network adapter. Only then does it set the started
 * flags. CreateConnection later builds a TCP or BOSH connection from those stored credentials and
 * the loaded configuration, and keeps it in CurrentConnection. Run opens the login screen,
 * GetService caches the bound service, and CurrentUserJID and isCurrentUser compare identifiers
 * with the stored username.
 */
package fr.dalvonia.jivaros.im;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralberia.chatsdk.Utils.ChatSDKUiHelper;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.network.BNetworkManager;
import com.ralberia.chatsdk.network.xmpp.IXMPPService;

import fr.dalvonia.jivaros.im.activities.JChatChatActivity;
import fr.dalvonia.jivaros.im.activities.JChatLoginActivity;
import fr.dalvonia.jivaros.im.activities.JChatMainActivity;
import fr.dalvonia.jivaros.im.utils.JLog;
import fr.dalvonia.jivaros.im.utils.JPrefs;
import fr.dalvonia.jivaros.im.xmpp.JIMContextConfig;
import fr.dalvonia.jivaros.im.xmpp.JXMPPNetworkAdapter;
import fr.dalvonia.jivaros.im.xmpp.JXMPPService;
import fr.dalvonia.jivaros.im.xmpp.connections.JXMPPBoshNetworkConnection;
import fr.dalvonia.jivaros.im.xmpp.disco.DiscoverItems;
import fr.dalvonia.jivaros.im.xmpp.connections.JXMPPTCPNetworkConnection;
import fr.dalvonia.jivaros.im.xmpp.listeners.JStanzaFilter;
import fr.dalvonia.jivaros.im.xmpp.listeners.JStanzaListener;
import fr.dalvonia.jivaros.im.xmpp.states.JChatRomListState;
import fr.dalvonia.jivaros.im.xmpp.states.JChatRoomState;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.bosh.BOSHConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class JIMContext
{
  public static final String TAG = "JIVAROS !-! :";
  public static final boolean ENABLE_AVATARS = false;

  public static final int MAX_OPEN_ROOMS = 3;
  public static final int MAX_ARCHIVE_ROOMS = 10;
  public static final String SERVICE_NAME = "im.example";
  public static final String CONFERENCE_SERVICE = "conference";
  public static final String ROOM_DISCOVERY_SERVICE = "settingstorage";
  public static final String ROOM_DISCOVERY_ROOM = "rpc";
  public static String BOT_RESOURCE_NAME = "exampleoperator";
  public static String CURRENT_CLIENT_RESOURCE_NAME = "X";
  public static final String WELCOME_MESSAGE_STATIC_ID = "deadbeef";
  public static Boolean isStarted = false;
  /**
   * This value is read from resources in Start. Until Start has run it stays 0, and that is what a
   * TCP connection built earlier receives.
   */
  private static int TCP_CONNECTION_PING_INTERVAL = 0;
  public static BThread thread = null;
  public static JXMPPService xmppService;

  private static Boolean isInitialized = false;
  public static boolean DEBUG = false; // permet d'activer les fonctionnalités de debug spécifiques
  public static final String DEFAULT_TIMEZONE = "Europe/Madrid"; // fuseau horaire par défaut utilisé

  public static JXMPPNetworkAdapter CurrentAdapter;
  public static AbstractXMPPConnection CurrentConnection;
  public static JChatRomListState CurrentRoomListState;
  public static Map<String, JChatRoomState> CurrentRoomStates;
  public static JStanzaListener stanzaListener;
  public static JStanzaFilter stanzaFilter;

  public static String CLIENT_USERNAME = "";
  public static String CLIENT_PASSWORD = "";
  public static String CLIENT_RESOURCE = "";

  public static void  enableDebug()
  {
    DEBUG = true;
  }

  /**
   * Any exception is passed to JLog.HandleError and not rethrown. A failure partway through
   * therefore leaves isStarted false, and later fields keep their old values.
   */
  public static void Start(Context ctx, String username, String password, String resource)
  {
    try
    {
      // vidage de la base interne
      CleanupInternalDatabase(ctx);

      // The configuration has to be loaded here because CreateConnection later reads the
      // connection type, host, port and BOSH SSL flag from it.
      JIMContextConfig.Load();

      // initialisation de smack
      AndroidSmackInitializer androidSmackInitializer = new AndroidSmackInitializer();
      androidSmackInitializer.initialize();
      DiscoverItems.register();

      //Initialisation de la base de donnée
      DaoCore.init(ctx);

      //Initisalisation de la librairie graphique
      ChatSDKUiHelper.init(JChatChatActivity.class, JChatMainActivity.class, JChatLoginActivity.class);

      Log.i(TAG, "Initailisation du contexte");
      JLog.d("Credentials : U:" + username + " P:**** DN:" + resource);
      // Sets the default reply timeout for Smack packets to 15000 ms, which is 15 seconds.
      SmackConfiguration.setDefaultPacketReplyTimeout(15000);
      TCP_CONNECTION_PING_INTERVAL = ctx.getResources().getInteger(R.integer.jiv_im_config_tcp_roster_interval_ms);

      // initialisation du module xmpp
      CurrentRoomListState = new JChatRomListState();
      // Each Start creates a new empty map, which drops any room state from a previous session.
      CurrentRoomStates = new HashMap<String, JChatRoomState>();
      stanzaListener = new JStanzaListener();
      stanzaFilter = new JStanzaFilter();

      // CreateConnection reads these fields, so it must only be called after Start has set them.
      CLIENT_USERNAME = username;
      CLIENT_PASSWORD = password;
      CLIENT_RESOURCE = resource;

      // création du network adapter
      BNetworkManager.init(ctx);
      CurrentAdapter = new JXMPPNetworkAdapter(ctx);
      // The adapter is registered after BNetworkManager.init, which comes first on the line above.
      BNetworkManager.sharedManager().setNetworkAdapter(CurrentAdapter);
      Log.i(TAG, "Contexte initialisé");

      // stockage des variables de statuts
      isInitialized = true;
      // Both flags become true only if every step above completed without an exception.
      isStarted = true;

      JPrefs.getInstance(ctx).setUser(username);
    }
    catch (Exception ex)
    {
      JLog.HandleError(ex);
    }
  }

  public static void Run(Context ctx, boolean isFromBull)
  {
    try
    {
      Intent chatIntent = new Intent(ctx, JChatLoginActivity.class);
      chatIntent.putExtra("IS_FROM_BULL", isFromBull);
      ctx.startActivity(chatIntent);
    }
    catch (Exception ex)
    {
      JLog.HandleError(ex);
    }

  }
  public static AbstractXMPPConnection CreateConnection()
  {
    try
    {
      // If the type is null, the switch throws and the catch returns null. For any value other
      // than BOSH or TCP, CurrentConnection is left as it was and returned unchanged.
      switch (JIMContextConfig.SERVER_CONNECTION_TYPE)
      {
        case BOSH:
          CurrentConnection = produceBoshConnection();
          break;
        case TCP:
          CurrentConnection = produceTCPConnection();
          break;
      }
      return CurrentConnection;
    }
    catch (Exception ex)
    {
      JLog.HandleError(ex);
      return null;
    }

  }

  public static IXMPPService GetService(IBinder service)
  {
    // The cast assumes the binder comes from JXMPPService. Any other binder throws
    // ClassCastException, which this method does not catch.
    JXMPPService.XMPPBinder binder = (JXMPPService.XMPPBinder) service;
    xmppService = (JXMPPService) binder.getService();

    return xmppService;
  }


  private static JXMPPTCPNetworkConnection produceTCPConnection()
  {
    // The TCP configuration requires TLS and does not send presence at login. It uses the fixed
    // service name and the host and port from the configuration.
    XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
      .setServiceName(SERVICE_NAME)
      .setUsernameAndPassword(CLIENT_USERNAME, CLIENT_PASSWORD)
      .setResource(CLIENT_RESOURCE)
      .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
      .setDebuggerEnabled(DEBUG)
      .setSendPresence(false)
      .setHost(JIMContextConfig.SERVER_HOST)
      .setPort(JIMContextConfig.SERVER_PORT)
      .build();

    return new JXMPPTCPNetworkConnection(config, TCP_CONNECTION_PING_INTERVAL);
  }

  private static JXMPPBoshNetworkConnection produceBoshConnection()
  {
    // The BOSH configuration sends requests to the "/" path. It uses HTTPS only when the
    // configuration flag asks for it, and does not send presence at login.
    BOSHConfiguration config = BOSHConfiguration.builder()
      .setServiceName(SERVICE_NAME)
      .setUsernameAndPassword(CLIENT_USERNAME, CLIENT_PASSWORD)
      .setResource(CLIENT_RESOURCE)
      .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
      .setDebuggerEnabled(DEBUG)
      .setFile("/")
      .setUseHttps(JIMContextConfig.SERVER_BOSH_USE_SSL)
      .setSendPresence(false)
      .setHost(JIMContextConfig.SERVER_HOST)
      .setPort(JIMContextConfig.SERVER_PORT)
      .build();

    return new JXMPPBoshNetworkConnection(config);
  }

  private static void CleanupInternalDatabase(Context ctx)
  {
    try
    {
      JLog.w("Vidage de la base de données");
      // DaoCore is initialised first if it has no session, then the database is deleted. Clearing
      // the helper before the second init makes DaoCore open a new, empty database.
      if (DaoCore.daoSession == null)
      {
        DaoCore.init(ctx);
      }

      ctx.deleteDatabase("bytel-ecm-jivaros-db");
      DaoCore.helper = null;

      DaoCore.init(ctx);
    }
    catch (Exception ex)
    {
      JLog.HandleError(ex);
    }
  }

  public static String CurrentUserJID()
  {
    return CLIENT_USERNAME + "@" + SERVICE_NAME;
  }

  public static Boolean isCurrentUser(String username)
  {
    if (username == null)
    {
      return false;
    }
    else if (username.trim().isEmpty())
    {
      return false;
    }


    if (username.equalsIgnoreCase(CurrentUserJID()))
    {
      return true;
    }
    else if (username.contains("@"))
    {
      String[] splitted = username.split("@");

      if (splitted[0].equalsIgnoreCase(CLIENT_USERNAME))
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else if (username.equalsIgnoreCase(CLIENT_USERNAME))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
