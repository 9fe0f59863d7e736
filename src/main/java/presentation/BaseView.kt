package presentation

/**
 * A view of the admin mode that a [BasePresenter] drives.
 */
interface BaseView
