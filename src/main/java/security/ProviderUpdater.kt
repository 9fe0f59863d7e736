package security

import android.content.Context
import com.google.android.gms.security.ProviderInstaller
import app.errors.ErrorCode
import java.lang.ref.WeakReference
import app.logging3.Logger2
import app.convert.ExceptionUtils
import app.convert.Result2

/**
 * Provider Updater using [ProviderInstaller]'s [ProviderInstaller.installIfNeeded].
 *
 * @param context A context.
 * @param logger A logger.
 * @constructor Creates a new provider updater.
 */
public class ProviderUpdater internal constructor(
  context: Context,
  private val logger: Logger2
) : SecurityManager {
  /**
   * Held weakly so the updater does not keep the context alive.
   */
  private val contextRef = WeakReference(context)

  override suspend fun installProvider(): Result2<Boolean> {
    return try {
      val packageProviderName = ProviderInstaller.PROVIDER_NAME
      // If the context has been collected, installation is skipped and success is still returned.
      contextRef.get()?.let {
        ProviderInstaller.installIfNeeded(it)
      }
      Result2.Success(true)
    } catch (e: Exception) {
      // Installation exceptions are logged and returned as a failure rather than thrown.
      logger.log(ErrorCode.SECURITY_UPDATE_SSL_FAILURE, e)
      Result2.Failure(ExceptionUtils.wrapException(e))
    }
  }
}
