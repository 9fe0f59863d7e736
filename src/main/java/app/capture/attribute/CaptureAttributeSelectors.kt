/*
 * Derives memoized views of the capture attribute configuration state from the store's MapState,
 * all built on one base selector that substitutes a default state when none is found.
 * changeDetector combines the edited attribute, the selected ElveLor and the original attribute to
 * report whether there is a savable change.
 */
package app.capture.attribute

import app.capture3.CaptureAttributeConfiguration
import app.customer.ElveLor
import app.memo.memoize3
import selector.Selector
import com.zalbetia.mxo.internal.designtime.capture.attribute.configuration.state.CaptureAttributeConfigurationState
import datasource.Identifier
import app.memo.memoize1
import store.MapState

internal object CaptureAttributeSelectors {

    private val stateSelector: Selector<MapState?, CaptureAttributeConfigurationState> = Selector(::toConfigurationState)

    internal val captureAttributeSelector: Selector<MapState?, CaptureAttributeConfiguration?> =
        memoize1(stateSelector) { it.captureAttribute }

    internal val workspaceIdSelector: Selector<MapState?, Identifier?> =
        memoize1(stateSelector) { it.existingId }

    internal val elveLorSelector: Selector<MapState?, ElveLor?> =
        memoize1(stateSelector) { it.elveLor }

    private val pointAttributeSelector: Selector<MapState?, CaptureAttributeConfiguration?> =
        memoize1(stateSelector) { it.originalCaptureAttribute }

    val changeDetector: Selector<
        MapState?,
        Boolean
        > = memoize3(captureAttributeSelector, elveLorSelector, pointAttributeSelector) { captureAttribute, elveLor, pointAttribute ->
        val pointName = pointAttribute?.name
        val pointDefinitionId = pointAttribute?.elveLorId
        val pointEnabled = pointAttribute?.enabled
        val captureName = captureAttribute?.name
        val captureDefinitionId = captureAttribute?.elveLorId
        val customerId = elveLor?.id
        // The selected ElveLor's id replaces the attribute's own elveLorId when the attribute has
        // none or the two differ; e.g. elveLorId A with ElveLor B compares B against the original.
        val effectiveDefinitionId = if (captureDefinitionId == null || (customerId != null && customerId != captureDefinitionId)) {
            customerId
        } else {
            captureDefinitionId
        }
        val captureEnabled = captureAttribute?.enabled
        val hasChanged = pointName != captureName ||
            pointDefinitionId != effectiveDefinitionId ||
            pointEnabled != captureEnabled
        // True only when something differs and both a name and a definition id exist to save.
        hasChanged && captureName != null && effectiveDefinitionId != null
    }

    /**
     * Falls back to a fresh default state so downstream selectors never receive null.
     */
    private fun toConfigurationState(state: MapState?): CaptureAttributeConfigurationState =
        selectState(state) ?: CaptureAttributeConfigurationState()
}
