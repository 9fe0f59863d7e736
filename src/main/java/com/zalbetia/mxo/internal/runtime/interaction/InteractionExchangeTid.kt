/*
 * Wraps another InteractionExchange so that each outgoing interaction carries the tid currently
 * held in the store, and each successful reply updates it. exchange first checks that a delegate
 * exists. It then reads the internal tid through IdentitySelectors, copies the data with that tid
 * and calls the delegate. On SuccessData it logs and dispatches TidReceived with the returned tid.
 * Failures at any step come back as FailureData.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.logging3.Logger2 as Logger
import R7.Identity
import app.interaction.InteractionExchange
import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.identity.IdentityAction
import com.zalbetia.mxo.internal.identity.IdentitySelectors
import app.interaction.BrandInteractionData.FailureData
import app.interaction.BrandInteractionData.SuccessData
import app.interaction.CustomerInteractionData.DelayedCustomerInteractionData
import app.interaction.CustomerInteractionData.DelayedCustomerPropertiesData
import app.interaction.CustomerInteractionData.RealtimeCustomerInteractionData
import app.interaction.CustomerInteractionData.RealtimeCustomerPropertiesData
import store.Store
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeInteractionExchange

internal class InteractionExchangeTid(
    private val delegate: InteractionExchange?,
    private val store: Store,
    private val logger: Logger
) : InteractionExchange {

    override suspend fun exchange(data: CustomerInteractionData): BrandInteractionData {
        return try {
            if (delegate == null) {
                // also logs the system code, and let hands the same code to the MXOException. The
                // return inside let leaves exchange, which lets the later code treat the private
                // val delegate as non-null.
                SystemCodeCommon.ERROR_SERVICE_NOT_FOUND.also { systemCode ->
                    logger.log(
                        systemCode,
                        null,
                        "Interaction Exchange"
                    )
                }.let { systemCode ->
                    return FailureData(
                        MXOException(
                            NullPointerException("Interaction Exchange"),
                            systemCode,
                            "Interaction Exchange"
                        )
                    )
                }
            }

            // 1. Get current tid from state
            val tidIdentity: Identity? = IdentitySelectors.getInternalTid().invoke(store.getState())

            // 2. Exchange
            val brandData = delegate.exchange(
                data.withTid(tidIdentity?.value)
            )

            // 3. Store new tid identity in state
            if (brandData is SuccessData) {
                // The store is updated only after a successful exchange. A failed call leaves the
                // stored tid as it was, so the next call sends the old one again.
                logger.log(
                    SystemCodeInteractionExchange.SUCCESS_TID,
                    null,
                    data.interaction,
                    brandData.tid
                )
                store.dispatch(IdentityAction.TidReceived(brandData.tid))
            }

            brandData
        } catch (e: Throwable) {
            // Catches Throwable, which is wider than the Exception caught by the Retrofit layer.
            // Errors from the delegate, selector or store therefore also become FailureData after
            // logging.
            logger.logException(e)
            FailureData(e)
        }
    }

    /**
     * Each branch uses the data class copy, so only tid changes and the caller's object is left as
     * passed. A null tid, meaning no identity in state, replaces any tid the caller had set.
     */
    private fun CustomerInteractionData.withTid(tid: String?): CustomerInteractionData {
        return when (this) {
            is DelayedCustomerInteractionData ->
                this.copy(tid = tid)
            is DelayedCustomerPropertiesData ->
                this.copy(tid = tid)
            is RealtimeCustomerInteractionData ->
                this.copy(tid = tid)
            is RealtimeCustomerPropertiesData ->
                this.copy(tid = tid)
        }
    }
}
