/*
 * Keeps the equipment list screen in step with a MyEquipmentViewModel. The screen is a scroll view
 * with a Wi-Fi and an Ethernet section, and each section has a clickable title row, a title text,
 * an arrow icon and a RecyclerView of Equipment. A new view model, either of its two LiveData
 * lists, or either of its two ObservableBoolean expanded flags sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes the mask, resets it to zero, and refreshes only
 * the views those bits touch. Clicks on the two title rows come back through
 * _internalCallbackOnClick, which calls expandWifi or expandEthernet on the view model current at
 * click time.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import fr.allano.ecm.android.R;

/**
 * Implements the click Listener so both OnClickListener instances can hand clicks back here, told
 * apart by the integer source id given to each.
 */
public class FragmentMyListEquipmentBindingImpl extends FragmentMyListEquipmentBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings finds every bound
        // view through its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Wi-Fi title text and arrow (slots 2 and 3) and Ethernet title text and arrow (slots 6 and
     * 7); the base class exposes no field for these, so they are kept here.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageView mboundView3;
    private final android.widget.TextView mboundView6;
    private final android.widget.ImageView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback84;
    /**
     * mCallback84 carries source id 2 (Ethernet title) and mCallback83 carries id 1 (Wi-Fi title).
     */
    private final android.view.View.OnClickListener mCallback83;

    public FragmentMyListEquipmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 9-slot array, indices 0 to 8; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMyListEquipmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots (0 to 4) the base class tracks, and it must match
        // the slot numbers used by onFieldChange and the registration calls in executeBindings.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the tag mapBindings used to find each view, so the views keep no binding marker.
        this.ethernetItems.setTag(null);
        this.ethernetTitle.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.wifiItems.setTag(null);
        this.wifiTitle.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback84 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        mCallback83 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners exist, so the first pass has them ready to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial all-ones mask with just bit 0x40. Every mask tested in
                // executeBindings includes 0x40, so this forces a full pass: all five observables
                // are read and registered again, and the wording texts and click listeners are set
                // again.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use, so a bit set on another thread is seen;
            // true until executeBindings resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the variable id this binding uses for viewModel, the same id it passes to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel ViewModel) {
        // The model is stored before bit 0x20 is set, so a pass that sees the bit reads this
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every data mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new or null
            // model makes every observable be re-read and re-registered, but the 0x40-only static
            // block does not run again.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration.
        // Slots 0 to 4 map to bits 0x1, 0x2, 0x4, 0x8 and 0x10, and a true result makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEthernetExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelWifi((androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>>) object, fieldId);
            case 2 :
                return onChangeViewModelEthernet((androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>>) object, fieldId);
            case 3 :
                return onChangeViewModelIsEthernetExpanded1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsWifiExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot marks nothing and triggers no rebind.
        return false;
    }
    private boolean onChangeViewModelIsEthernetExpanded(androidx.databinding.ObservableBoolean ViewModelIsEthernetExpanded, int fieldId) {
        // Only fieldId 0, a change to the whole value, sets the bit; any other property id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWifi(androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> ViewModelWifi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEthernet(androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> ViewModelEthernet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 observes the same isEthernetExpanded object as slot 0. Its bit 0x8 drives the
     * Ethernet title colour and arrow, while bit 0x1 drives the Ethernet item list.
     */
    private boolean onChangeViewModelIsEthernetExpanded1(androidx.databinding.ObservableBoolean ViewModelIsEthernetExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the single Wi-Fi flag registration and drives the Wi-Fi colour, arrow and list
     * together.
     */
    private boolean onChangeViewModelIsWifiExpanded(androidx.databinding.ObservableBoolean ViewModelIsWifiExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and reset in one locked step. A change that arrives during the pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so every block in this pass works from the same model even if
        // setViewModel runs meanwhile.
        fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowTopBleuViewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowBottomBlack = null;
        boolean viewModelIsEthernetExpanded = false;
        android.graphics.drawable.Drawable viewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowTopBleuViewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowBottomBlack = null;
        int viewModelIsEthernetExpandedMboundView6AndroidColorB13ViewModelIsEthernetExpandedMboundView6AndroidColorW8 = 0;
        boolean viewModelIsWifiExpanded = false;
        int viewModelIsWifiExpandedMboundView2AndroidColorB13ViewModelIsWifiExpandedMboundView2AndroidColorW8 = 0;
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> viewModelWifiValue = null;
        boolean viewModelIsEthernetExpandedValue = false;
        androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> viewModelEthernet = null;
        java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment> viewModelEthernetValue = null;
        androidx.lifecycle.LiveData<java.util.List<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment>> viewModelWifi = null;
        androidx.databinding.ObservableBoolean viewModelIsEthernetExpanded1 = null;
        androidx.databinding.ObservableBoolean viewModelIsWifiExpanded1 = null;

        // 0x7f covers bits 0 to 6, every bit in use; with none set, nothing is read and every
        // apply block below is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is bit 0 (ethernet flag, slot 0), bit 5 (new model) and bit 6 (full pass). For
            // example, after setViewModel the mask is 0x20, and 0x20 & 0x61 is non-zero, so this
            // block runs.
            if ((dirtyFlags & 0x61L) != 0) {
                    viewModelIsEthernetExpanded1 = null;
                    boolean viewModelIsEthernetExpandedViewModelNotNull = false;


                    // read viewModel != null
                    viewModelIsEthernetExpandedViewModelNotNull = (viewModel) != (null);
                if (viewModelIsEthernetExpandedViewModelNotNull) {




                    // read viewModel.isEthernetExpanded()
                    viewModelIsEthernetExpanded1 = viewModel.isEthernetExpanded();
                }
                // Points slot 0 at the current ObservableBoolean, or drops it when the value is
                // null, so a replaced model stops triggering this binding.
                updateRegistration(0, viewModelIsEthernetExpanded1);


                // With a null model or a null flag, the value keeps its default of false.
                if (viewModelIsEthernetExpanded1 != null) {
                    // read viewModel.isEthernetExpanded().get()
                    viewModelIsEthernetExpanded = viewModelIsEthernetExpanded1.get();
                }
            }
            // 0x62 is bit 1 (wifi LiveData) plus the model and full-pass bits.
            if ((dirtyFlags & 0x62L) != 0) {


                    viewModelWifi = null;
                    boolean viewModelWifiViewModelNotNull = false;


                    // read viewModel != null
                    viewModelWifiViewModelNotNull = (viewModel) != (null);
                if (viewModelWifiViewModelNotNull) {




                    // read viewModel.getWifi()
                    viewModelWifi = viewModel.getWifi();
                }
                // Registers the LiveData in slot 1 so its updates reach onChangeViewModelWifi and
                // set bit 0x2.
                updateLiveDataRegistration(1, viewModelWifi);


                // getValue can be null, for example before any value is posted; that null is
                // passed on unchanged to setEquipments.
                if (viewModelWifi != null) {
                    // read viewModel.getWifi().getValue()
                    viewModelWifiValue = viewModelWifi.getValue();
                }
            }
            // 0x64 is bit 2 (ethernet LiveData) plus the model and full-pass bits.
            if ((dirtyFlags & 0x64L) != 0) {


                    viewModelEthernet = null;
                    boolean viewModelEthernetViewModelNotNull = false;


                    // read viewModel != null
                    viewModelEthernetViewModelNotNull = (viewModel) != (null);
                if (viewModelEthernetViewModelNotNull) {




                    // read viewModel.getEthernet()
                    viewModelEthernet = viewModel.getEthernet();
                }
                updateLiveDataRegistration(2, viewModelEthernet);


                if (viewModelEthernet != null) {
                    // read viewModel.getEthernet().getValue()
                    viewModelEthernetValue = viewModelEthernet.getValue();
                }
            }
            // 0x68 is bit 3, the second isEthernetExpanded slot, plus the model and full-pass
            // bits.
            if ((dirtyFlags & 0x68L) != 0) {


                    viewModelIsEthernetExpanded1 = null;
                    boolean viewModelIsEthernetExpandedViewModelNotNull1 = false;


                    // read viewModel != null
                    viewModelIsEthernetExpandedViewModelNotNull1 = (viewModel) != (null);
                if (viewModelIsEthernetExpandedViewModelNotNull1) {




                    // read viewModel.isEthernetExpanded()
                    viewModelIsEthernetExpanded1 = viewModel.isEthernetExpanded();
                }
                updateRegistration(3, viewModelIsEthernetExpanded1);


                if (viewModelIsEthernetExpanded1 != null) {
                    // read viewModel.isEthernetExpanded().get()
                    viewModelIsEthernetExpandedValue = viewModelIsEthernetExpanded1.get();
                }
            if((dirtyFlags & 0x68L) != 0) {
                if(viewModelIsEthernetExpandedValue) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // An expanded section gets colour b_13 and a collapsed one gets w_8, both resolved
                // against mboundView6's context.
                if (viewModelIsEthernetExpandedValue) {
                        viewModelIsEthernetExpandedMboundView6AndroidColorB13ViewModelIsEthernetExpandedMboundView6AndroidColorW8 = getColorFromResource(mboundView6, R.color.b_13);
                } else {
                        viewModelIsEthernetExpandedMboundView6AndroidColorB13ViewModelIsEthernetExpandedMboundView6AndroidColorW8 = getColorFromResource(mboundView6, R.color.w_8);
                }
                // An expanded section shows ic_ico_arrow_top_bleu and a collapsed one shows
                // ic_ico_arrow_bottom_black.
                if (viewModelIsEthernetExpandedValue) {
                        viewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowTopBleuViewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowBottomBlack = AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.ic_ico_arrow_top_bleu);
                } else {
                        viewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowTopBleuViewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowBottomBlack = AppCompatResources.getDrawable(mboundView7.getContext(), R.drawable.ic_ico_arrow_bottom_black);
                }
            }
            // 0x70 is bit 4 (isWifiExpanded) plus the model and full-pass bits.
            if ((dirtyFlags & 0x70L) != 0) {


                    viewModelIsWifiExpanded1 = null;
                    boolean viewModelIsWifiExpandedViewModelNotNull = false;


                    // read viewModel != null
                    viewModelIsWifiExpandedViewModelNotNull = (viewModel) != (null);
                if (viewModelIsWifiExpandedViewModelNotNull) {




                    // read viewModel.isWifiExpanded()
                    viewModelIsWifiExpanded1 = viewModel.isWifiExpanded();
                }
                updateRegistration(4, viewModelIsWifiExpanded1);


                if (viewModelIsWifiExpanded1 != null) {
                    // read viewModel.isWifiExpanded().get()
                    viewModelIsWifiExpanded = viewModelIsWifiExpanded1.get();
                }
            if((dirtyFlags & 0x70L) != 0) {
                if(viewModelIsWifiExpanded) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
                // Same choice as in the Ethernet block, applied to the Wi-Fi text mboundView2 and
                // its arrow mboundView3.
                if (viewModelIsWifiExpanded) {
                        viewModelIsWifiExpandedMboundView2AndroidColorB13ViewModelIsWifiExpandedMboundView2AndroidColorW8 = getColorFromResource(mboundView2, R.color.b_13);
                } else {
                        viewModelIsWifiExpandedMboundView2AndroidColorB13ViewModelIsWifiExpandedMboundView2AndroidColorW8 = getColorFromResource(mboundView2, R.color.w_8);
                }
                if (viewModelIsWifiExpanded) {
                        viewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowTopBleuViewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowBottomBlack = AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_ico_arrow_top_bleu);
                } else {
                        viewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowTopBleuViewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowBottomBlack = AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.ic_ico_arrow_bottom_black);
                }
            }
        }
        // Apply phase: each block tests the same mask as the read block that produced its value,
        // so it never pushes the defaults of a block that was skipped.
        if ((dirtyFlags & 0x61L) != 0) {

            // Passes the raw expanded flag straight to setHidden.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.ethernetItems, viewModelIsEthernetExpanded);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setEquipments(this.ethernetItems, viewModelEthernetValue);
        }
        // Bit 0x40 is set only by invalidateAll, so the wording keys and both click listeners are
        // applied on the first pass and again on each full invalidation.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ethernetTitle.setOnClickListener(mCallback84);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView2, "mes_equipements_wifi_title");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView6, "mes_equipements_ethernet_title");
            this.wifiTitle.setOnClickListener(mCallback83);
        }
        // Text colour, arrow and list visibility for Wi-Fi all come from the one slot 4 flag.
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView2.setTextColor(viewModelIsWifiExpandedMboundView2AndroidColorB13ViewModelIsWifiExpandedMboundView2AndroidColorW8);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowTopBleuViewModelIsWifiExpandedMboundView3AndroidDrawableIcIcoArrowBottomBlack);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.wifiItems, viewModelIsWifiExpanded);
        }
        // The Ethernet colour and arrow use the slot 3 value; the Ethernet list visibility was set
        // above from slot 0.
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView6.setTextColor(viewModelIsEthernetExpandedMboundView6AndroidColorB13ViewModelIsEthernetExpandedMboundView6AndroidColorW8);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView7, viewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowTopBleuViewModelIsEthernetExpandedMboundView7AndroidDrawableIcIcoArrowBottomBlack);
        }
        // The list is replaced only when the wifi LiveData, the model, or a full pass is dirty.
        if ((dirtyFlags & 0x62L) != 0) {

            fr.allano.ecm.android.ecm.modules.gestionbbox.utils.BboxBindingAdapter.setEquipments(this.wifiItems, viewModelWifiValue);
        }
    }
    /**
     * sourceId 1 comes from mCallback83 (Wi-Fi title) and 2 from mCallback84 (Ethernet title).
     * mViewModel is read at click time, and a click with no model does nothing. Any change the
     * model then makes to its expanded flags comes back through onFieldChange.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {


                    viewModel.expandEthernet();
                }
                break;
            }
            case 1: {
                fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyEquipmentViewModel viewModel = mViewModel;
                boolean viewModelNotNull = false;

                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {


                    viewModel.expandWifi();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isEthernetExpanded
        flag 1 (0x2L): viewModel.wifi
        flag 2 (0x4L): viewModel.ethernet
        flag 3 (0x8L): viewModel.isEthernetExpanded
        flag 4 (0x10L): viewModel.isWifiExpanded
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    */
}
