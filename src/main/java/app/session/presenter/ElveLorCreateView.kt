package app.session.presenter

import presentation.BaseView

/**
 * The screen that creates a customer attribute, which its presenter attaches to.
 */
interface ElveLorCreateView : BaseView
