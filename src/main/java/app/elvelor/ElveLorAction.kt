/*
 * Actions handled by ElveLorCreateReducer: set the pending ElveLor, or clear the state.
 */
package app.elvelor

import app.customer.ElveLor

sealed class ElveLorAction {


    data class UpdateElveLorToCreate(val elveLor: ElveLor?) : ElveLorAction()

    object Reset : ElveLorAction()
}
