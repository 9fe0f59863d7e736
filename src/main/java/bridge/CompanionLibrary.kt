package bridge

/**
 * The companion SDK whose event bus the bridge talks to: it is optional, so the bridge checks that
 * its classes are there before each use.
 */
object AUTH_TOKEN_PROVIDER {
    val isAvailable: Boolean by lazy {
        runCatching { Class.forName("com.zalbetia.mobile.sdk.internal.eventbus.EventBus") }.isSuccess
    }
}
