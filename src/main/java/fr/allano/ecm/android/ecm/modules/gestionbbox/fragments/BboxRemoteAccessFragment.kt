/*
 * Shows the box remote access screen from a data-bound layout backed by the activity-scoped
 * MyBoxViewModel. It also reports a page tag through CommanderUtils.page for each remote access
 * state the view model publishes. onCreateView builds the binding first, then onActivityCreated
 * starts observing. The observer is tied to the view lifecycle, so each new state value tags one
 * page.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentBboxRemoteAccessBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel

class BboxRemoteAccessFragment : BboxBaseFragment() {

    private lateinit var binding: FragmentBboxRemoteAccessBinding
    private val vm by activityViewModels<MyBoxViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // viewLifecycleOwner is available here because onCreateView has already run. The observer
        // is removed when the view is destroyed, so a recreated view does not stack a second one.
        vm.remoteAccess.observe(viewLifecycleOwner, Observer<Bbox.RemoteAccess> {
            // A null value or a null state reports nothing.
            it?.state?.let { state ->
                when(state) {
                    // Each branch passes the same tag string as both arguments to page.
                    Bbox.State.NOT_CONNECTED_REMOTE_ACCESS ->
                        CommanderUtils.page(context, "tag_acces_a_distance_activation_false", "tag_acces_a_distance_activation_false")
                    Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_NOT_ENABLED ->
                        CommanderUtils.page(context, "tag_acces_a_distance_modifier_mot_de_passe_admin", "tag_acces_a_distance_modifier_mot_de_passe_admin")
                    Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_ENABLED_DMZ_NAT ->
                        CommanderUtils.page(context, "tag_acces_a_distance_box_deja_parametree", "tag_acces_a_distance_box_deja_parametree")
                    // These two states share the activation-true tag, and any other state falls
                    // into the empty else and is not reported.
                    Bbox.State.CONNECTED_NOT_REMOTE_ACCESS_ENABLED_NOT_DMZ_NAT, Bbox.State.CONNECTED_REMOTE_ACCESS ->
                        CommanderUtils.page(context, "tag_acces_a_distance_activation_true", "tag_acces_a_distance_activation_true")
                    else -> {
                    }
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bbox_remote_access, container, false)
        binding.setViewModel(vm)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
