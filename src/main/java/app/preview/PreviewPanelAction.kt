package app.preview

/**
 * Actions for controlling preview panel visibility.
 */
sealed class PreviewPanelAction {
    /**
     * Sealed singletons, so the reducer's when over Show and Hide needs no else branch.
     */
    @SuppressWarnings("unused")
    object Show : PreviewPanelAction()

    @SuppressWarnings("unused")
    object Hide : PreviewPanelAction()
}
