/*
 * Declares the Wi-Fi equipment screen's views as public fields: the device RecyclerView, the
 * imgLengende and txvLegende icon and label pairs, and the CircularView map. Code holding the
 * binding can reach them without findViewById. Subclasses receive the views already resolved and
 * must supply setViewModel for a MyEquipmentViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentMyWifiEquipmentBinding extends androidx.databinding.ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView deviceList;
    @NonNull
    public final android.widget.ImageView imgLengende2ghz;
    @NonNull
    public final android.widget.ImageView imgLengende5ghz;
    @NonNull
    public final fr.allano.ecm.android.ecm.modules.gestionbbox.views.CircularView map;
    @NonNull
    public final android.widget.TextView txvLegende2ghz;
    @NonNull
    public final android.widget.TextView txvLegende5ghz;

    /**
     * _localFieldCount goes to the base class to size its table of observed slots. The views are
     * stored exactly as given.
     */
    protected FragmentMyWifiEquipmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView deviceList,
        android.widget.ImageView imgLengende2ghz,
        android.widget.ImageView imgLengende5ghz,
        fr.allano.ecm.android.ecm.modules.gestionbbox.views.CircularView map,
        android.widget.TextView txvLegende2ghz,
        android.widget.TextView txvLegende5ghz) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceList = deviceList;
        this.imgLengende2ghz = imgLengende2ghz;
        this.imgLengende5ghz = imgLengende5ghz;
        this.map = map;
        this.txvLegende2ghz = txvLegende2ghz;
        this.txvLegende5ghz = txvLegende5ghz;
    }

    /**
     * A null model is allowed by the annotation; each implementation decides what, if anything, it
     * updates.
     */
    public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel ViewModel);
}
