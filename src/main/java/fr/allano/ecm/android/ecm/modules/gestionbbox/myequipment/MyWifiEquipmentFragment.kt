/*
 * Shows the Wi-Fi devices both on a CircularView map and in a horizontal card list that snaps one
 * card at a time, and keeps the selection of the two in step. The activity-scoped view model's
 * wifi LiveData feeds reloadData, which updates the map and the adapter together. Tapping a map
 * device scrolls the list to it, and each scroll-state change selects the last fully visible card.
 * When the map reports onFinished, the list appears and a weak-signal notice may be shown.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.FragmentMyWifiEquipmentBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.BboxBaseFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.views.CircularView

class MyWifiEquipmentFragment : BboxBaseFragment() {


    private lateinit var binding: FragmentMyWifiEquipmentBinding
    /**
     * Limits showNoticeIfPossible to one successful pass for each fragment instance, so the view
     * counter is incremented at most once.
     */
    private var isNoticeShowed = false

    private val viewModel: MyEquipmentViewModel by activityViewModels()

    private val adapter = MyWifiEquipmentAdapter()

    /**
     * Keeps the map's current device if it is still in the new list, and otherwise selects the
     * first device. The selection is made before the map and the adapter receive the new list.
     */
    private val reloadData = Observer<List<Equipment>> { devices ->
        if (CollectionUtils.isNotEmpty(devices)) {

            if (binding.map.device != null) {
                if (!devices.contains(binding.map.device)) {
                    binding.map.selectWithoutRefresh(devices[0])
                }
            } else {
                binding.map.selectWithoutRefresh(devices[0])
            }

        }

        binding.map.change(devices)
        adapter.change(devices)
    }

    private fun showNoticeIfPossible() {
        if (!isNoticeShowed) {
            val devices = binding.map.devices

            val lowSignalDevices = ArrayList<Equipment>()
            for (device in devices) {
                if (device.isLowSignalStrength) {
                    lowSignalDevices.add(device)
                }
            }

            // The notice needs at least two weak devices. The flag is set and the counter bumped
            // before shouldShowNotice is checked, so a notice that is refused still counts as a
            // view and is not tried again.
            if (lowSignalDevices.size >= 2) {
                isNoticeShowed = true

                viewModel.incrementNumberOfNoticeViews()

                if (viewModel.shouldShowNotice()) {
                    MyEquipmentDialog.newInstance(R.drawable.ic_parametrer_wifi, "mes_equipements_dialog_title", "mes_equipements_dialog_button").show(mActivity) {
                        // Records the click with CommanderUtils before dismissing the dialog.
                        CommanderUtils.click(context, "tag_clic_jai_compris", "tag_clic_jai_compris")
                        it.dismiss()
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val pagerSnapHelper = PagerSnapHelper()

        pagerSnapHelper.attachToRecyclerView(binding.deviceList)

        binding.deviceList.adapter = adapter

        binding.map.setListener(object : CircularView.OnDeviceListener {
            override fun onDevice(device: Equipment) {
                binding.map.select(device)
                binding.deviceList.smoothScrollToPosition(adapter.getItemPosition(device))
            }

            override fun onFinished() {
                binding.deviceList.visibility = View.VISIBLE
                showNoticeIfPossible()
            }
        })

        binding.deviceList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = binding.deviceList.layoutManager as LinearLayoutManager
                // Returns -1 while no card is fully on screen, and that case is skipped.
                val visibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (visibleItemPosition != -1) {
                    binding.map.select(adapter.getItemAtPosition(visibleItemPosition))
                }
            }
        })

        // Observing with viewLifecycleOwner ties reloadData to the view's lifetime. binding must
        // already be set, which onCreateView does before this method runs.
        viewModel.wifi.observe(viewLifecycleOwner, reloadData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_wifi_equipment, container, false)


        binding.setViewModel(viewModel)
        // Lets the layout's LiveData bindings update themselves while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
