/*
 * Relays SDK event-bus events, and does so only when AUTH_TOKEN_PROVIDER.isAvailable. subscribe
 * and unsubscribe keep at most one bus subscription in a field. onEvent re-emits each Event to
 * EventBus, with one exception: an MXOTidUpdated whose payload matches the payload just before it
 * is dropped.
 */
package bridge

import app.bridge.SdkBridge
import app.logging3.Logger2
import com.zalbetia.mobile.sdk.internal.eventbus.Event
import com.zalbetia.mobile.sdk.internal.eventbus.EventBus
import com.zalbetia.mobile.sdk.internal.eventbus.Subscriber
import com.zalbetia.mobile.sdk.internal.eventbus.Subscription
import com.zalbetia.mobile.sdk.internal.eventbus.events.MXOTidUpdated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import store.Store

class BridgeEventSubscriber(private val logger: Logger2, private val store: Store) : SdkBridge {

  private fun log(msg: String) {
    logger.warn(function = { "MXO BridgeService: $msg" })
  }

  /**
   * Holds the handle from EventBus.subscribe. Null means not subscribed, which lets subscribe and
   * unsubscribe detect repeated calls.
   */
  private var subscription: Any? = null

  /**
   * Holds the previous MXOTidUpdated payload. It is empty at start or after an event of another
   * type.
   */
  private var lastTid = ""

  private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob(null))

  private val mutex = Mutex()
  private val pendingTids = mutableSetOf<Any>()

  override fun subscribe() {
    if (!AUTH_TOKEN_PROVIDER.isAvailable) {
      logger.warn(function = BridgeLogMessage("Bridge library is ${if (AUTH_TOKEN_PROVIDER.isAvailable) "available" else "unavailable"}. Skipping"))
      return
    }
    if (subscription != null) return log("is already subscribed")
    subscription = EventBus.subscribe(object : Subscriber {})
    log("Subscribed")
  }

  override fun unsubscribe() {
    if (!AUTH_TOKEN_PROVIDER.isAvailable) {
      logger.warn(function = BridgeLogMessage("Bridge library is ${if (AUTH_TOKEN_PROVIDER.isAvailable) "available" else "unavailable"}. Skipping"))
      return
    }
    subscription ?: return log("is already unsubscribed")
    (subscription as Subscription).unsubscribe()
    subscription = null
    log("Unsubscribed")
  }

  override fun onEvent(vars: Any) {
    if (!AUTH_TOKEN_PROVIDER.isAvailable) {
      logger.warn(function = BridgeLogMessage("Bridge library is ${if (AUTH_TOKEN_PROVIDER.isAvailable) "available" else "unavailable"}. Skipping"))
      return
    }
    // An argument that is not an Event throws rather than being dropped.
    val event = vars as? Event ?: throw IllegalArgumentException("Non mobile event type emitted")
    val newTid = if (event is MXOTidUpdated) event.payload else ""

    // The same TID is not emitted twice in a row
    if (lastTid.isEmpty() || lastTid != newTid) {
      log("Emitting: $event")
      EventBus.emit(event)
    }
    // This is updated after every event, so "A, A" emits A once, but "A, other event, A" emits all
    // three.
    lastTid = newTid
  }
}
