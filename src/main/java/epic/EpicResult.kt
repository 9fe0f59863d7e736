package epic

/**
 * What an epic emits when it has no action to dispatch. [Error] is never dispatched; the others
 * reach the store, where no reducer changes anything for them.
 */
sealed class EpicResult {
    object Empty : EpicResult()

    object NoOp : EpicResult()

    object NoAction : EpicResult()

    object Nothing : EpicResult()

    object Skip : EpicResult()

    object Handled : EpicResult()

    object Cleared : EpicResult()

    object Error : EpicResult()
}
