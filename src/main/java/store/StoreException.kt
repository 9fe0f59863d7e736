package store

/**
 * A store used against its rules.
 */
open class StoreException(message: String) : IllegalStateException(message)

class SubscribeWhileDispatchingException : StoreException("Subscribing while an action is being reduced.")

class UnsubscribeWhileDispatchingException : StoreException("Unsubscribing while an action is being reduced.")
