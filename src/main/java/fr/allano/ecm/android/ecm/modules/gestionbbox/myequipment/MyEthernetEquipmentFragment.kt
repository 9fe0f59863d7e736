/*
 * Inflates the Ethernet equipment layout through data binding and gives it the
 * MyEquipmentViewModel held by the hosting activity, so the layout's expressions read that model
 * directly.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentMyEthernetEquipmentBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment

class MyEthernetEquipmentFragment : BboxBaseFragment() {
  private lateinit var binding: FragmentMyEthernetEquipmentBinding

  /**
   * Scoped to the activity, so every fragment of that activity asking for this type through
   * activityViewModels gets the same instance.
   */
  private val viewModel: MyEquipmentViewModel by this@MyEthernetEquipmentFragment.activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The false argument leaves attaching to the fragment manager, which adds the returned view to
    // the container itself.
    this.binding = (DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_my_ethernet_equipment,
      container,
      false
    ) as FragmentMyEthernetEquipmentBinding)
    this.binding.setViewModel(this.viewModel)
    // The view lifecycle rather than the fragment's stops binding updates once the view is
    // destroyed, even while the fragment stays alive.
    this.binding.setLifecycleOwner(this.getViewLifecycleOwner())
    return (this.binding.getRoot() as View)
  }

}
