/*
 * Builds a capture epic that, when run, loads the given element type, path, attribute id and inner
 * content into state as capture actions, then opens the capture attribute configuration screen. A
 * missing or empty element type or path is logged under one shared error code, with a label naming
 * the field, and that dispatch is skipped. The attribute and value actions are dispatched whether
 * or not their inputs are null. The steps run in a fixed order: element, path, attribute, value,
 * navigation, then design-time flags only if the selector saw none at the start.
 */
package app.capture.config

import app.capture.attribute.CaptureActions
import app.capture3.CaptureAttributeConfiguration.Companion.toCaptureAttributeOrNull
import app.errors.ErrorCode
import app.effects.FormElementType
import app.logging3.Logger2 as Logger
import app.model2.PointPath
import app.navigation.nonNullStackSelector as designTimeVisibleSelector
import app.navigation.navigateTo
import epic.CaptureEpic
import com.zalbetia.mxo.internal.designtime.ui.invokeDesignTimeFlags
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

object CaptureEpicFactory {

    /**
     * Exposed as a static method so Java callers need no INSTANCE; all four inputs are nullable
     * strings checked or converted inside the epic.
     */
    @JvmStatic
    fun createCaptureEpic(
        capturePath: String?,
        captureElementType: String?,
        captureAttributeId: String?,
        captureAttributeInnerContent: String?,
    ): CaptureEpic = CaptureEpic { serviceLocator, actionDispatcher, getState ->
        val isDesignTimeVisible = designTimeVisibleSelector(getState())

        // Null and "" are treated alike: only the log call runs, and the path check below still
        // runs.
        if (captureElementType.isNullOrEmpty()) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT).log(
                ErrorCode.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
                null,
                "Capture Element Type",
            )
        } else {
            actionDispatcher.dispatch(
                action = CaptureActions.CaptureElementAction(
                    captureElement = FormElementType.valueOf(captureElementType),
                ),
            )
        }

        // Same rule as the element type; a non-empty path is wrapped in PointPath as is.
        if (capturePath.isNullOrEmpty()) {
            (serviceLocator.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT).log(
                ErrorCode.ERROR_NULL_CAPTURE_ATTRIBUTE_CONFIGURATION_OBJECT,
                null,
                "Capture Path",
            )
        } else {
            actionDispatcher.dispatch(
                action = CaptureActions.CapturePathAction(
                    capturePath = PointPath(capturePath),
                ),
            )
        }

        // Dispatched unconditionally; whatever the conversion yields for a null id is passed on.
        actionDispatcher.dispatch(
            action = CaptureActions.CaptureAttributeAction(
                captureAttribute = captureAttributeId.toCaptureAttributeOrNull(),
            ),
        )

        actionDispatcher.dispatch(
            action = CaptureActions.CaptureValueAction(
                captureValue = captureAttributeInnerContent.toCaptureAttributeOrNull(),
            ),
        )

        // Show the capture screen.
        navigateTo(
            direction = CaptureAttributeConfigurationScreen.INSTANCE,
        ).invoke(serviceLocator, actionDispatcher, getState)

        // isDesignTimeVisible was read before any dispatch, so this check uses the state as it was
        // when the epic started, not after navigation.
        if (!isDesignTimeVisible) {
            invokeDesignTimeFlags().invoke(
                serviceLocator,
                actionDispatcher,
                getState,
            )
        }
    }
}
