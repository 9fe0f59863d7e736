package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.DeviceViewListener;

/**
 * ViewHolder pour les devices de la Liste des appareils connectés.
 */
public class DeviceHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    /**
     * Image.
     */
    public final ImageView pict;
    /**
     * Nom de l'appareil.
     */
    public final TextView name;
    /**
     * Adresse IP de l'appareil.
     */
    public final TextView ip;
    /**
     * Toggle de contrôle parental.
     */
    public final SwitchCompat toggle;
    /**
     * Titre du device.
     */
    public final TextView title;

    /**
     * Listener d'action en cliquant sur l'élément.
     */
    private final DeviceViewListener mListener;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     * @param listener Listener d'action en cliquant sur l'élément.
     */
    public DeviceHolder(final View root, final DeviceViewListener listener) {
        super(root);

        pict = root.findViewById(R.id.wifi_info_pict);
        name = root.findViewById(R.id.device_name);
        ip = root.findViewById(R.id.device_ip);
        toggle = root.findViewById(R.id.parental_device_toggle);
        title = root.findViewById(R.id.device_title);

        // A tap anywhere on the row goes through onClick below as onItemClick. The toggle has its
        // own listener, so a tap on it reports onParental instead.
        root.setOnClickListener(this);

        mListener = listener;

        // The listener may be null, in which case taps on the toggle and the row report nothing.
        // The position is read at tap time, so it is the current layout position rather than the
        // one at bind.
        toggle.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onParental(this, getLayoutPosition());
        });
    }

    /**
     * Récupère un click d'utilisateur.
     *
     * @param view Vue sur laquelle l'utilisateur a appuyé.
     */
    @Override
    public void onClick(final View view) {
        if (mListener != null)
            mListener.onItemClick(this, getLayoutPosition());
    }
}
