package com.zalbetia.mxo.internal.legacy.popover

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.epic2.idSelector
import app.epics.InteractionConfigurationAction
import app.interaction2.InteractionConfiguration
import app.release.Touchpoint
import app.workspace.Workspace
import app.workspace.WorkspaceSelectors
import capture.ApplicationRegistry
import com.zalbetia.mxo.R
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.store

/**
 * The region name dialog of the design-time popover, for activities with the support fragment
 * manager: it edits the name of the selected region's interaction configuration and saves it
 * through the store.
 */
class EditRegionNameDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        createRegionNameDialog(requireContext(), requireArguments())

    companion object {
        @JvmStatic
        fun newInstance(item: ApplicationRegistry): EditRegionNameDialog =
            EditRegionNameDialog().apply { arguments = regionArguments(item) }
    }
}

/** The selected region as the dialogs keep it across a re-creation. */
internal fun regionArguments(item: ApplicationRegistry): Bundle = Bundle().apply {
    putString("id", item.id?.toString())
    putString("path", item.path?.toASCIIString())
    putString("name", item.name)
}

/**
 * An input with the region's name; saving dispatches the configuration renamed (same id and
 * path) for the current workspace and touchpoint, which the upsert epic sends.
 */
internal fun createRegionNameDialog(context: Context, arguments: Bundle): Dialog {
    val input = EditText(context)
    input.setText(arguments.getString("name"))
    return AlertDialog.Builder(context)
        .setTitle(R.string.mxo_editRegionNameTitle)
        .setView(input)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            val configuration = InteractionConfiguration.builder(
                InteractionConfiguration(InteractionConfiguration.toId(arguments.getString("id")))
            ).setName(input.text.toString()).setPath(arguments.getString("path")).build()
            val store = ServiceLocator.instance.store
            val state = store.state
            store.dispatch(
                InteractionConfigurationAction.UpsertInteractionConfiguration(
                    Workspace.idFrom(WorkspaceSelectors.workspaceIdTextSelector(state)),
                    Touchpoint.idFrom(idSelector(state)),
                    configuration
                )
            )
        }
        .create()
}
