package app.interaction

/**
 * One step of the chain that sends an interaction to the brand's server and returns what came
 * back; each step wraps the next.
 */
interface InteractionExchange {
    suspend fun exchange(data: CustomerInteractionData): BrandInteractionData

    /**
     * Releases what the step holds; the steps that hold nothing keep this default.
     */
    fun destroy() {}
}
