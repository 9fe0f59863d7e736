/*
 * Binds the WPS device list into rows. Each row shows a device's IP address, its host name, and a
 * signal icon chosen from the averaged signal level.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.utils.WifiUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWpsDevice;
import fr.allano.ecm.android.ecm.modules.utils.Roboto;

import java.util.List;

public class DeviceWpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AppCompatActivity activity;
    List<BboxWpsDevice> devices;


    public DeviceWpsAdapter(AppCompatActivity activity, List<BboxWpsDevice> devices) {
        this.activity = activity;
        // Keeps the caller's list by reference, so the caller's in-place changes followed by a
        // notify call are what refresh the rows.
        this.devices = devices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.device_wps_item, parent, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates DeviceViewHolder, so this check always passes.
        if(holder instanceof DeviceViewHolder) {
            BboxWpsDevice remote = devices.get(position);
            ((DeviceViewHolder)holder).txtAdresse.setText(remote.getIpaddress());
            ((DeviceViewHolder)holder).txtName.setText(remote.getHostname());
            // getIcon matches exact values only, so this average must equal 100 or 75 to get a
            // better icon than the default.
            int rssi = WifiUtils.getAverageRssiLevel(remote.getSignal());
            ((DeviceViewHolder) holder).image.setImageResource(getIcon(rssi));
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public TextView txtName, txtAdresse;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = itemView.findViewById(R.id.image_signal);
            txtName = itemView.findViewById(R.id.txt_name);
            txtAdresse = itemView.findViewById(R.id.txt_adresse);

            txtName.setTypeface(Roboto.getBold());
            txtAdresse.setTypeface(Roboto.getRegularLight());
        }

        @Override
        public void onClick(View view) {

        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Maps exact level values to drawables: 100 gives ico_widget_excellent, 75 gives
     * ico_widget_moyen, and 50, 25 and every other value give ico_widget_mauvais. For example, 80
     * falls to the default and shows ico_widget_mauvais.
     */
    public int getIcon(int i){
        switch(i){
            case 100:
                return R.drawable.ico_widget_excellent;
            case 75:
                return R.drawable.ico_widget_moyen;
            case 50:
                return R.drawable.ico_widget_mauvais;
            case 25:
                return R.drawable.ico_widget_mauvais;
            default:
                return R.drawable.ico_widget_mauvais;
        }
    }
}
