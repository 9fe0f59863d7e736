package com.zalbetia.mxo.internal.designtime.ui.message

import store.MapState

import selector.Selector
import selectorutil.combine
import store.MapState as AppState

/** [Selector] for the message stateful subset of [AppState] */
val messageStateSelector: Selector<MapState?, MessageState?> = Selector { state ->
  state?.messageStateFrom()
}

/** [Selector] telling whether a message is presented on screen */
val messageOnscreen: Selector<MapState?, Boolean> = messageStateSelector.combine { messageState ->
  messageState != null
}
