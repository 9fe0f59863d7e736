package app.kpi3;

import android.os.RemoteException;

/**
 * Static helper only; being abstract, it is never instantiated directly.
 */
public abstract class RemoteExceptions {

  /**
   * @return {@link RemoteException} with message
   */
  public static RemoteException newRemoteException(String message) {
    return new RemoteException(message);
  }
}
