/*
 * Inflates the equipment list layout with data binding and binds it to the activity-scoped
 * MyEquipmentViewModel, which the layout reads for its content.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentMyListEquipmentBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment

class MyListEquipmentFragment : BboxBaseFragment() {
  private lateinit var binding: FragmentMyListEquipmentBinding

  /**
   * Same activity-scoped instance that MyEthernetEquipmentFragment uses, so both screens share its
   * state within one activity.
   */
  private val viewModel: MyEquipmentViewModel by this@MyListEquipmentFragment.activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    this.binding = (DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_my_list_equipment,
      container,
      false
    ) as FragmentMyListEquipmentBinding)
    this.binding.setViewModel(this.viewModel)
    // Tying bindings to the view lifecycle keeps them from updating a view that has already been
    // destroyed.
    this.binding.setLifecycleOwner(this.getViewLifecycleOwner())
    return (this.binding.getRoot() as View)
  }

}
