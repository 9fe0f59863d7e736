/*
 * Converts brand interaction outcomes and SDK errors into the public response and exception types,
 * and builds customer interaction data from a request. createRequest turns SuccessData into an
 * MxoInteractionResponse and throws for every other BrandInteractionData case. The thrown
 * exception uses the SystemCode number and message when the data carries them. The toException
 * helpers build a ConsentStatusException from a system code, and createCustomerData fills a
 * realtime customer record from store selectors.
 */
package evnorio

import com.zalbetia.mxo.MXOErrorApi as ConsentException
import com.zalbetia.mxo.MXOErrorSdk as ConsentStatusException
import app.convert.MxoException
import app.device3.deviceInfoSelector
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData
import app.interaction.Interaction as InteractionPath
import app.interaction.Interaction
import app.interaction3.MXOInteractionRequest as InteractionRequest
import app.interaction3.MXOInteractionResponse as MxoInteractionResponse
import app.logging3.SystemCode
import app.release.ReleaseStateSelectors
import app.release.SiteConfigSelectors
import app.release.SiteKey
import com.zalbetia.mxo.internal.runtime.Properties
import store.MapState
import java.net.URI

/**
 * Maps [CustomerInteractionData] and [BrandInteractionData] to a [MxoInteractionResponse],
 * throwing for any brand data that is not a success.
 *
 * @return an [MxoInteractionResponse].
 */
internal fun createRequest(customerData: CustomerInteractionData, brandData: BrandInteractionData): MxoInteractionResponse {
    // If the brand data does not implement SystemCode, message stays null and every failure branch
    // uses its fixed fallback text.
    val systemCode = brandData as? SystemCode
    val message = systemCode?.message
    // Example: a DelayData that is not a SystemCode throws ConsentStatusException(-1, "Delayed.").
    val number = systemCode?.number ?: -1

    // This when is used as a value, so it must cover every case; only SuccessData produces a
    // result and all others throw.
    return when (brandData) {
        BrandInteractionData.CommunicationFailureData ->
            throw ConsentException(message ?: "Communication Failure.")

        BrandInteractionData.DelayData ->
            throw ConsentStatusException(number, message ?: "Delayed.")

        is BrandInteractionData.FailureData ->
            throw ConsentStatusException(number, message ?: "Failed.")

        BrandInteractionData.MissingData ->
            throw ConsentException(message ?: "No body data.")

        BrandInteractionData.NotInInteractionMapData ->
            throw ConsentStatusException(number, message ?: "Not in interaction map.")

        BrandInteractionData.OptOutData ->
            throw ConsentStatusException(number, message ?: "Opted out.")
        BrandInteractionData.DisabledData ->
            throw ConsentStatusException(number, message ?: "Disabled.")

        is BrandInteractionData.UnknownInteractionData ->
            throw ConsentException(message ?: "Unknown interaction.")

        is BrandInteractionData.UnknownTouchpointData ->
            throw ConsentException(message ?: "Unknown touchpoint.")

        is BrandInteractionData.SuccessData -> {
            // A missing interaction URI falls back to URI("") instead of failing.
            val uri =
                brandData.interaction.uri ?: URI("")

            MxoInteractionResponse(
                interaction =
                    Interaction(
                        uri = uri
                    ),
                tid =
                    brandData.tid.value,
                brandInteractionData =
                    brandData,
                customerInteractionData =
                    customerData
            )
        }
    }
}

/**
 * Converts a [SystemCode] to a [ConsentStatusException].
 *
 * @return a [ConsentStatusException].
 */
internal fun SystemCode.toException(): ConsentStatusException =
    ConsentStatusException(
        systemCode =
            number,
        errorMessage =
            message.orEmpty()
    )

/**
 * Converts an [MxoException] to a [ConsentStatusException].
 *
 * @return a [ConsentStatusException].
 */
internal fun MxoException.toFormattedException(): ConsentStatusException {

    // This default stays when systemCode.message is null or when formatting throws.
    var debugMessage = "An error occurred."
    val number = systemCode.number

    // Any Throwable from String.format is swallowed, for example specifiers that do not match
    // messageParams.
    try {
        systemCode.message?.let {
            // Example: message "Item %s missing" with params ["42"] gives "Item 42 missing".
            debugMessage = String.format(it, *messageParams.toTypedArray())
        }
    } catch (ignored: Throwable) {
    }

    return ConsentStatusException(number, debugMessage)
}


/**
 * Creates a [CustomerInteractionData] from this [InteractionRequest] and a [MapState].
 *
 * @param store the [MapState].
 *
 * @return a [CustomerInteractionData].
 */
internal fun InteractionRequest.createCustomerData(
    store: MapState?
): CustomerInteractionData =
    CustomerInteractionData.RealtimeCustomerInteractionData(
        InteractionPath(interaction.value),
        SiteConfigSelectors.siteSelector(store)
            ?: SiteKey.empty(),
        deviceInfoSelector(store),
        null,
        properties?.let { Properties(it.mapValues { (_, value) -> value?.toString().orEmpty() }) },
        ReleaseStateSelectors.currentItemId(store),
        null,
        null,
        null,
        false
    )
