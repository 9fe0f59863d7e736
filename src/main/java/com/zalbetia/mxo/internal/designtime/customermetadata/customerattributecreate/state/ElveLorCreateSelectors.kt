/*
 * Selects the ElveLor creation state from app state, and exposes its elveLorToCreate, which is
 * null when no creation state is present.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributecreate.state

import store.MapState as AppState
import customermetadatastate.elveLorCreateState
import selectormapping.mapTo
import selector.Selector

private val stateSelector: Selector<AppState, ElveLorCreateState?> = Selector { state ->
    getElveLorCreateState(state)
}

val selectElveLorToCreate =
    stateSelector.mapTo { it?.elveLorToCreate }

private fun getElveLorCreateState(state: AppState): ElveLorCreateState? =
    elveLorCreateState(state)
