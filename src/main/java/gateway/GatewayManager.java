package gateway;

import locator.GatewayFactory;
import locator.GatewayLocator;
import app.keys.api.GatewayDataFetcher;
import events.callback.UpdateCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The GatewayManager class manages the process of resolving and keeping track of the current gateway.
 * The resolved gateway is kept in memory.
 */
public class GatewayManager {

  /**
   * Built once when the class loads, from the LIVEBOX candidate hosts.
   */
  public static final LiveboxEndpoints endpoints = new LiveboxEndpoints();

  /**
   * A singleton instance of GatewayManager.
   */
  public static GatewayManager instance;

  public final AtomicReference currentGateway = new AtomicReference();

  public final GatewayLocator gatewayLocator;
  public final SharedPreferences preferences;

  /**
   * The preferences file is private to the app.
   */
  public GatewayManager(Context context, Handler handler) {
    this.preferences = context.getSharedPreferences("com.v3d.android.library.gateway.gateway_manager", Context.MODE_PRIVATE);
    GatewayFactory gatewayFactory = new GatewayFactory();
    this.gatewayLocator = new GatewayLocator(context, gatewayFactory, handler);
  }

  /**
   * Returns the singleton instance of GatewayManager.
   *
   * @return GatewayManager
   * @throws UnsupportedOperationException if the singleton has not been initialized
   */
  public static GatewayManager getInstance() {
    // Throws until the static instance field has been assigned.
    GatewayManager instance = GatewayManager.instance;
    if (instance == null) {
      throw new UnsupportedOperationException("You must initialize the singleton first.");
    }
    return instance;
  }

  /**
   * Returns the current gateway.
   */
  public GatewayDataFetcher getCurrentGateway() {
    return (GatewayDataFetcher) this.currentGateway.get();
  }

  /**
   * Resolves the gateway, or hands back the already resolved one.
   */
  public synchronized void resolveGateway(List list, UpdateCallback<GatewayDataFetcher> callback) {
    // A locate runs only when no gateway is stored. After one is stored, every call answers at
    // once from memory.
    GatewayDataFetcher currentGatewayValue = (GatewayDataFetcher) this.currentGateway.get();
    GatewayLocator gatewayLocator = this.gatewayLocator;
    if (gatewayLocator != null && currentGatewayValue == null) {
      gatewayLocator.locate(list, gateway -> {
        // Stored before notifying, so the callback can already read it through getCurrentGateway.
        this.currentGateway.set(gateway);
        callback.onUpdate(gateway);
      });
    } else {
      // Answers on the calling thread with the stored gateway.
      callback.onUpdate(currentGatewayValue);
    }
  }
}
