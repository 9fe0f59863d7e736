/*
 * Binds a Wi-Fi sharing card to a MyWifiViewModel. It shows or hides QR code cards by device type,
 * applies wording keys to its texts, and routes the send button and the three QR cards to the view
 * model. No LiveData or observable field is watched, so data refreshes only when setViewModel or
 * invalidateAll sets a bit in mDirtyFlags. executeBindings then snapshots and clears the bits and
 * runs the matching blocks. Each click ends in _internalCallbackOnClick, which picks the action by
 * source id and does nothing while no view model is set.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentatix.lib.privacy.R;

public class FragmentBboxShareWifiBindingImpl extends FragmentBboxShareWifiBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // separator and or are looked up by id and placed at slots 10 and 11. Both are passed to
        // the base class, but neither is bound to data.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 10);
        sViewsWithIds.put(R.id.or, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;
    @NonNull
    private final android.widget.TextView wifi24Name;
    @NonNull
    private final android.widget.TextView wifi5Name;
    @NonNull
    private final android.widget.TextView wifiGhzName;
    /**
     * The field names do not match the source ids: mCallback15 through mCallback18 carry ids 1
     * through 4, and those ids choose the action in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentBboxShareWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 to 11, including the two id-mapped views at 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBboxShareWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing inside the view model is observed. A change to its
        // device is not shown until the next setViewModel or invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCard.setTag(null);
        this.wifi24Name = (android.widget.TextView) bindings[5];
        this.wifi24Name.setTag(null);
        this.wifi5Name = (android.widget.TextView) bindings[7];
        this.wifi5Name.setTag(null);
        this.wifiGhzName = (android.widget.TextView) bindings[9];
        this.wifiGhzName.setTag(null);
        this.qrc.setTag(null);
        this.qrc1.setTag(null);
        this.qrc2.setTag(null);
        this.send.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 4);
        mCallback16 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        mCallback17 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        mCallback15 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 passes both the 0x2 and the 0x3 checks, so the first pass applies
                // wording, listeners and QR visibility together.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is accepted. Any other id returns false and changes nothing, while a
        // value of the wrong type fails the cast.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 passes the 0x3 check but not the 0x2 one. A new view model re-reads the
            // device and updates QR visibility only, keeping the existing wording and listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered there is nothing to react to, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so bits set during binding survive
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both brand flags stay false when the view model or its device is null, so all three
        // cards get setHidden(false).
        boolean viewModelDeviceIsSingleBrand = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Summary viewModelDevice = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel viewModel = mViewModel;
        boolean viewModelDeviceIsTwoBrand = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.device
                    viewModelDevice = viewModel.getDevice();
                }


                if (viewModelDevice != null) {
                    // read viewModel.device.isTwoBrand()
                    viewModelDeviceIsTwoBrand = viewModelDevice.isTwoBrand();
                    // read viewModel.device.isSingleBrand()
                    viewModelDeviceIsSingleBrand = viewModelDevice.isSingleBrand();
                }
        }
        // Wording keys and click listeners are applied only on a full invalidate.
        if ((dirtyFlags & 0x2L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.description, "title_header_share_password_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.wifi24Name, "name_wifi_24ghz");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.wifi5Name, "name_wifi_5ghz");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.wifiGhzName, "name_wifi_ghz");
            this.qrc.setOnClickListener(mCallback18);
            this.qrc1.setOnClickListener(mCallback16);
            this.qrc2.setOnClickListener(mCallback17);
            this.send.setOnClickListener(mCallback15);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.send, "btn_envoyer_par_sms_share_password_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "title_activity_share_password_bbox");
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // qrc follows isSingleBrand, while qrc1 and qrc2 both follow isTwoBrand. For example,
            // a device with isTwoBrand true and isSingleBrand false gives setHidden(qrc, false)
            // and setHidden(true) for the other two.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.qrc, viewModelDeviceIsSingleBrand);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.qrc1, viewModelDeviceIsTwoBrand);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.qrc2, viewModelDeviceIsTwoBrand);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel viewModel = mViewModel;



        // Id 1 is send (mCallback15) and calls sendSms. Ids 2, 3 and 4 are qrc1, qrc2 and qrc,
        // which open the zoomed QR code for F_24GHZ, F_5GHZ and F_24_5GHZ. Any other id does
        // nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.sendSms(getRoot().getContext());
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openZoomQRCode(getRoot().getContext(), fr.allano.ecm.android.ecm.modules.gestionbbox.entities.FrequencyType.F_24GHZ);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openZoomQRCode(getRoot().getContext(), fr.allano.ecm.android.ecm.modules.gestionbbox.entities.FrequencyType.F_5GHZ);
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openZoomQRCode(getRoot().getContext(), fr.allano.ecm.android.ecm.modules.gestionbbox.entities.FrequencyType.F_24_5GHZ);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
