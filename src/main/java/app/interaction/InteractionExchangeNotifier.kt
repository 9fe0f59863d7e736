package app.interaction

/**
 * An [InteractionExchange] that tells its listeners of each automatic interaction's response.
 */
interface InteractionExchangeNotifier : InteractionExchange
