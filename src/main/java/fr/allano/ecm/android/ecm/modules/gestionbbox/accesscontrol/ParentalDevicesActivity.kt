package fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityParentalDevicesBinding
import fr.allano.ecm.android.databinding.ItemDeviceParentalBinding
import fr.allano.ecm.android.ecm.modules.gestionbbox.activities.BboxBaseActivity
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment

/**
 * The devices of the home network, each with the switch that puts it under parental control.
 */
class ParentalDevicesActivity : BboxBaseActivity() {

    private val viewModel: AccessControlViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityParentalDevicesBinding = DataBindingUtil.setContentView(this, R.layout.activity_parental_devices)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        initActionBar("parental_control_add_device")
        val adapter = DevicesAdapter()
        binding.devices.layoutManager = LinearLayoutManager(this)
        binding.devices.adapter = adapter
        viewModel.allDevices.observe(this) { adapter.change(it) }
    }

    /**
     * A switch turned puts its device under parental control, or takes it out; the list is read
     * again from the box, so a refused change shows as it was.
     */
    private inner class DevicesAdapter : RecyclerView.Adapter<DevicesAdapter.ViewHolder>() {

        private var devices: List<Equipment> = emptyList()

        fun change(devices: List<Equipment>) {
            this.devices = devices
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_device_parental, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(devices[position])
        }

        inner class ViewHolder(private val binding: ItemDeviceParentalBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(device: Equipment) {
                binding.host.setOnCheckedChangeListener(null)
                binding.device = device
                binding.executePendingBindings()
                binding.host.setOnCheckedChangeListener { _, checked ->
                    device.setRestricted(checked)
                    viewModel.addOrRemoveDevice(device, BboxCallback { viewModel.reloadAllDevices() })
                }
            }
        }
    }
}
