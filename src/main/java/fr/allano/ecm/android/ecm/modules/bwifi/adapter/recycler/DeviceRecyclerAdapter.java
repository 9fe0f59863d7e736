/*
 * Lists network devices with name, IP, a signal icon and a parental-control toggle, for either of
 * two filtered views. setParentalList keeps all real devices, sorted with parental control on
 * first, while setEnabledParentalList keeps only devices whose control is enabled; both build a
 * fresh list from the input and redraw. Toggle visibility comes from the parentalEnabled flag,
 * read at bind time. Holders report taps to the shared DeviceViewListener, which can map a
 * position back to a Device through getItem.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder.DeviceHolder;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.DeviceViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceRecyclerAdapter extends RecyclerView.Adapter<DeviceHolder> {
    private List<Device> items;

    private final Context mContext;
    private final DeviceViewListener mListener;

    /**
     * Changing this does not redraw rows by itself; it only applies to rows bound afterwards, so
     * callers set it before filling the list.
     */
    private Boolean parentalEnabled = false;

    public DeviceRecyclerAdapter(Context context, DeviceViewListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) return items.size();
        return 0;
    }

    public Device getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_list_item, parent, false);
        return new DeviceHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        if (position < 0) return;
        Device current = items.get(position);

        holder.name.setText(current.hostname);
        holder.ip.setText(current.ipaddress);

        // The icon name is built from the device's average level; for example, level 3 resolves
        // ic_wifi_3_blue_accueil.
        int pict = mContext.getResources().getIdentifier("ic_wifi_" + current.getAverageLevel() + "_blue_accueil", "mipmap", mContext.getPackageName());
        holder.pict.setBackgroundResource(pict);

        if (parentalEnabled) {
            holder.toggle.setVisibility(View.VISIBLE);
        } else {
            holder.toggle.setVisibility(View.GONE);
        }

        // The toggle is on only for enable == 1; a missing parentalcontrol or any other value
        // shows it off.
        if (current.parentalcontrol != null && current.parentalcontrol.enable == 1) {
            holder.toggle.setChecked(true);
        } else {
            holder.toggle.setChecked(false);
        }

        // Devices flagged firstLink get a header whose text is formatted with their wireless band;
        // all other rows hide the header.
        if (current.firstLink) {
            holder.title.setVisibility(View.VISIBLE);
            String tmp = mContext.getResources().getString(R.string.device_connected_title);
            holder.title.setText(String.format(tmp, current.wireless.band));
        } else {
            holder.title.setVisibility(View.GONE);
        }
    }

    public void setParentalList(List<Device> list) {
        items = new ArrayList<>();
        for (Device current : list) {
            if (current.devicetype.equals("Device") && !current.hostname.equals("") && !current.ipaddress.equals("0.0.0.0")) {
                items.add(current);
            }
        }
        // Devices without parentalcontrol sort last: Boolean.compare(false, true) is negative, so
        // the non-null one comes first, and two nulls compare equal. Otherwise enable is ordered
        // descending, so enable 1 comes before 0.
        Collections.sort(items, (o1, o2) -> {
            if (o1.parentalcontrol == null || o2.parentalcontrol == null) {
                return Boolean.compare(o1.parentalcontrol == null, o2.parentalcontrol == null);
            }
            return o2.parentalcontrol.enable - o1.parentalcontrol.enable;
        });
        notifyDataSetChanged();
    }

    public void setEnabledParentalList(List<Device> list) {
        items = new ArrayList<>();
        for (Device current : list) {
            if (current.parentalcontrol != null && current.parentalcontrol.enable == 1) {
                // The same device filter as setParentalList, applied after the enable == 1 check;
                // no sort is done, so the input order is kept.
                if (current.devicetype.equals("Device") && !current.hostname.equals("") && !current.ipaddress.equals("0.0.0.0")) {
                    items.add(current);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setEnabledParental(Boolean parentalEnabled) {
        this.parentalEnabled = parentalEnabled;
    }
}
