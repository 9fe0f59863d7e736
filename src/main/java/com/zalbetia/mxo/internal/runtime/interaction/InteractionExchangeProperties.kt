/*
 * Wraps an optional interaction exchange service so that a missing service or any thrown error
 * comes back as FailureData instead of an exception. Realtime customer properties requests whose
 * first exchange returns CommunicationFailure are retried as one exchange per property. The tid
 * returned by each successful call is passed into the next call. All other results and request
 * types pass through unchanged.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import app.convert.MxoException as MXOException
import com.zalbetia.mxo.internal.runtime.Properties
import app.interaction.BrandInteractionData.CommunicationFailure
import app.interaction.BrandInteractionData.DelayData
import app.interaction.BrandInteractionData.DisabledData
import app.interaction.BrandInteractionData.FailureData
import app.interaction.BrandInteractionData.MissingData
import app.interaction.BrandInteractionData.NotInInteractionMapData
import app.interaction.BrandInteractionData.OptOutData
import app.interaction.BrandInteractionData.SuccessData
import app.interaction.BrandInteractionData.UnknownInteractionData
import app.interaction.BrandInteractionData.UnknownTouchpointData
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.interaction.InteractionExchange
import app.logging3.Logger2 as Logger

internal class InteractionExchangeProperties(
  private val service: InteractionExchange?,
  private val logger: Logger
) : InteractionExchange {

  override suspend fun exchange(data: CustomerInteractionData) = try {
    val interactionExchange = service
    // With no service configured, the error is logged under the service-not-found code and
    // FailureData wrapping a NullPointerException is returned.
    if (interactionExchange == null) {
      val category = SystemCodeCommon.ERROR_SERVICE_NOT_FOUND
      logger.log(category, null, "Interaction Exchange")

      FailureData(
        MXOException(NullPointerException("Interaction Exchange"), category, "Interaction Exchange")
      )
    } else {
      val result = interactionExchange.exchange(data)

      when (data) {
        is CustomerInteractionData.RealtimeCustomerPropertiesData ->
          when (result) {
            // Every result except CommunicationFailure is returned as is, so only that case starts
            // the per-property fallback.
            DelayData, MissingData, DisabledData,
            NotInInteractionMapData, OptOutData,
            is UnknownInteractionData,
            is UnknownTouchpointData, is FailureData,
            is SuccessData -> result

            // Repeat calls for each property
            CommunicationFailure -> repeatProperties(interactionExchange, data)
          }

        else ->
          result
      }
    }
  } catch (t: Throwable) {
    logger.error(t)

    FailureData(t)
  }

  private suspend fun repeatProperties(
    service: InteractionExchange,
    data: CustomerInteractionData.RealtimeCustomerPropertiesData
  ): BrandInteractionData {
    return try {
      // The tid is carried from call to call: with properties a and b, if a succeeds with tid T1,
      // b is sent with T1.
      var tid = data.tid
      var result: SuccessData? = null
      for ((key, value) in data.properties.entries) {
        val properties = Properties(mapOf(key to value))
        val newData = data.copy(properties = properties, tid = tid)
        val serviceResult = service.exchange(newData)
        // A property whose exchange does not succeed is skipped, and the loop moves on to the next
        // one.
        if (serviceResult is SuccessData) {
          result = serviceResult
          tid = serviceResult.tid
        }
      }
      // The last SuccessData wins; if no property succeeded, or properties is empty,
      // CommunicationFailure is returned again.
      result ?: CommunicationFailure
    } catch (t: Throwable) {
      // An exception from any single property call stops the remaining properties and yields
      // FailureData.
      logger.error(t)

      FailureData(t)
    }
  }
}
