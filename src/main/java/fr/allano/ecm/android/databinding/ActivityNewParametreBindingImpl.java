/*
 * Binds the new-parameters screen to a NewParametreViewModel: it fills labels, visibility flags
 * and switch states from the view model and routes each wired tap and toggle back to it. The
 * constructor takes 41 views from the inflated tree, creates one generated listener per
 * interactive view, each carrying a numeric source id, and requests a full first pass. Setting the
 * view model, or a change reported by its observed ParamsLayout, ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings later consumes those bits to decide which views to refresh.
 * Clicks and checked changes arrive in two dispatch methods that switch on the source id and call
 * the matching view-model method, doing nothing while no view model is set.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.parametre.models.ParamsLayout;
import fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel;

/**
 * Implements both generated callback Listener interfaces so the 30 listener objects built in the
 * constructor can call back into this instance with their source id; views with public fields
 * (layoutCgu, layoutFavoris, switchSenseId, tvAppVersion and others) and mViewModel are inherited
 * from the superclass.
 */
public class ActivityNewParametreBindingImpl extends ActivityNewParametreBinding implements fr.allano.ecm.android.generated.callback.OnCheckedChangeListener.Listener, fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each put pairs a resource id with the bindings-array slot where mapBindings stores that
     * view; the super call then reads slots 38, 39 and 40 for the app bar layout, the push-sense
     * layout and the store-locator switch.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 38);
        sViewsWithIds.put(R.id.layout_push_sense, 39);
        sViewsWithIds.put(R.id.switch_debrayer_GRStorelocator, 40);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    /**
     * Each mboundViewN field holds the view that mapBindings stored at bindings[N]; these views
     * have no public field in the superclass, so they are kept here for executeBindings to update
     * and to attach listeners to.
     */
    private final android.widget.TextView mboundView1;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView10;
    private final android.widget.TextView mboundView12;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView13;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView14;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView15;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView16;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView17;
    private final android.widget.LinearLayout mboundView18;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView19;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView20;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView21;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView22;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView23;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView24;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView25;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView26;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView27;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView28;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView29;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView3;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView30;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView31;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView32;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView33;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView34;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView35;
    /**
     * The only SwitchCompat kept here: its checked state follows viewModel.showFlag and its
     * toggles go to the listener with source id 30.
     */
    private final androidx.appcompat.widget.SwitchCompat mboundView36;
    private final android.widget.TextView mboundView4;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView5;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView6;
    private final android.widget.TextView mboundView7;
    private final fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton mboundView8;
    // listeners
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback39;
    /**
     * Each mCallbackN listener forwards to this binding with source id N minus 34, as the
     * constructor shows: mCallback35 uses id 1, mCallback47 id 13, mCallback64 id 30.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback62;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback63;
    private final android.view.View.OnClickListener mCallback51;
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback52;
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback64;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback60;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback41;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback61;
    // variable inverse binding listener

    private androidx.databinding.InverseBindingListener switchSenseIdandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when switchSenseId changes: it reads the switch's current state and writes it into
        // viewModel.paramsLayout, the view-to-model half of the senseIdStatus two-way binding.
        @Override
        public void onChange() {
            // Inverse of viewModel.paramsLayout.senseIdStatus
            boolean viewModelParamsLayoutSenseIdStatus = switchSenseId.isChecked();
            // variable viewModel
            NewParametreViewModel viewModel = mViewModel;
            // viewModel.paramsLayout != null
            boolean viewModelParamsLayoutJavaLangObjectNull = false;
            // viewModel.paramsLayout
            ParamsLayout viewModelParamsLayout = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Each level is null-checked, so a toggle that happens before the view model or its
            // ParamsLayout exists is dropped instead of throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelParamsLayout = viewModel.paramsLayout;

                viewModelParamsLayoutJavaLangObjectNull = (viewModelParamsLayout) != (null);
                if (viewModelParamsLayoutJavaLangObjectNull) {




                    // Writing through the setter lets ParamsLayout notify its observers; if it
                    // reports field 22, onChangeViewModelParamsLayout sets bit 0x4 and the next
                    // pass sets the switch to the value it already shows.
                    viewModelParamsLayout.setSenseIdStatus(((boolean) (viewModelParamsLayoutSenseIdStatus)));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflation entry point: mapBindings walks the root and fills an array of 41 slots, indices 0
     * to 40, from the binding tags and sViewsWithIds before the private constructor casts them.
     */
    public ActivityNewParametreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityNewParametreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that this binding observes one local field, id 0, which
        // updateRegistration later attaches to viewModel.paramsLayout; the remaining arguments
        // hand the superclass its named views by slot.
        super(bindingComponent, root, 1
            , (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[39]
            , (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[11]
            , (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[38]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[40]
            , (android.widget.TextView) bindings[37]
            );
        // Clearing the tag removes the marker mapBindings used to find each tagged view, leaving
        // the view's tag unused once mapping is done.
        this.layoutCgu.setTag(null);
        this.layoutFavoris.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (androidx.appcompat.widget.SwitchCompat) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (fr.allano.ecm.android.ecm.modules.parametre.views.CustomECMParamsButton) bindings[8];
        this.mboundView8.setTag(null);
        // switchSenseId and tvAppVersion were already cast and stored by the super call; only
        // their tags are cleared here.
        this.switchSenseId.setTag(null);
        this.tvAppVersion.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 5);
        // Creation order has no effect; only the id passed in decides which dispatch case runs.
        // Ids 5 and 30 are checked-change listeners, all other ids are click listeners.
        mCallback47 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 13);
        mCallback59 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 25);
        mCallback35 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        mCallback43 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 9);
        mCallback55 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 21);
        mCallback42 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 8);
        mCallback50 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 16);
        mCallback62 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 28);
        mCallback36 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 2);
        mCallback48 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 14);
        mCallback56 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 22);
        mCallback44 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 10);
        mCallback63 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 29);
        mCallback51 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 17);
        mCallback49 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 15);
        mCallback37 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 3);
        mCallback45 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 11);
        mCallback57 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 23);
        mCallback52 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 18);
        mCallback64 = new fr.allano.ecm.android.generated.callback.OnCheckedChangeListener(this, 30);
        mCallback40 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 6);
        mCallback60 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 26);
        mCallback38 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 4);
        mCallback58 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 24);
        mCallback46 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 12);
        mCallback54 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 20);
        mCallback41 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 7);
        mCallback53 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 19);
        mCallback61 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 27);
        // Listeners are only attached on a pass carrying bit 0x8, so without this call no view
        // would ever get its listener, even after setViewModel.
        invalidateAll();
    }

    /**
     * Requests a full rebind of every binding expression and listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone makes executeBindings take every branch,
                // since both the 0xa and 0xf masks include it, and it replaces the all-ones
                // starting value of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings clears the bits at its
     * start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter the data binding framework calls by variable id; id 27 is the viewModel
     * variable and the value is cast, so passing an object of another type throws
     * ClassCastException. Any other id returns false to say the variable is not part of this
     * layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27: viewModel
        if (27 == variableId) {
            setViewModel((NewParametreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, sets bit 0x2 so the next pass rereads every view-model value, and
     * schedules a rebind.
     */
    @Override
    public void setViewModel(@Nullable NewParametreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The lock guards mDirtyFlags against executeBindings reading and clearing it at the
            // same moment.
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks registered on this binding that the viewModel variable (id 27) changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observed object reports a change; local field id 0 is the
     * ParamsLayout registered in executeBindings, and returning true makes the base class request
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParamsLayout((fr.allano.ecm.android.ecm.modules.parametre.models.ParamsLayout) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a ParamsLayout notification into a dirty bit: field 0 (all properties) sets 0x1 and
     * field 22 (senseIdStatus) sets 0x4. Any other field id returns false, so changes to
     * properties this layout does not bind cause no rebind.
     */
    private boolean onChangeViewModelParamsLayout(fr.allano.ecm.android.ecm.modules.parametre.models.ParamsLayout ViewModelParamsLayout, int fieldId) {
        // 0: all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 22: senseIdStatus
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Bits: 0x1 whole ParamsLayout changed, 0x2 new view
     * model, 0x4 senseIdStatus changed, 0x8 full invalidation. Example: a senseIdStatus
     * notification alone gives 0x4, so the 0xf block rereads paramsLayout, the 0xa and 0x8 blocks
     * are skipped and only switchSenseId is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving while the views are being
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets bound when the view model or its paramsLayout is null:
        // false for every flag and null for every text.
        boolean viewModelDebug = false;
        boolean viewModelShowFlag = false;
        boolean viewModelShowWidget = false;
        java.lang.String viewModelLoadWordingTitleBlockSenseId = null;
        java.lang.String viewModelLoadWordingAPropos = null;
        boolean viewModelParamsLayoutSenseIdStatus = false;
        boolean viewModelGetFingerPrintVisible = false;
        java.lang.String viewModelLoadWordingTitleBlockAccueil = null;
        java.lang.String viewModelLoadWordingTitleBlockLigneFavorite = null;
        java.lang.String viewModelAppVersion = null;
        fr.allano.ecm.android.ecm.modules.parametre.models.ParamsLayout viewModelParamsLayout = null;
        fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel viewModel = mViewModel;

        // 0xf covers all four bits, so any pending change rereads paramsLayout below.
        if ((dirtyFlags & 0xfL) != 0) {


                // Only a new view model (0x2) or a full invalidation (0x8) rereads these values;
                // ParamsLayout notifications (0x1, 0x4) do not, so changes behind these getters
                // reach the views only after setViewModel or invalidateAll.
                if ((dirtyFlags & 0xaL) != 0) {

                        // showFlag and getFingerPrintVisible take the root view's Context, and
                        // loadWording is called with one fixed key per label.
                        if (viewModel != null) {
                            // read viewModel.showFlag(context)
                            viewModelShowFlag = viewModel.showFlag(getRoot().getContext());
                            // read viewModel.debug
                            viewModelDebug = viewModel.isDebug();
                            // read viewModel.showWidget
                            viewModelShowWidget = viewModel.showWidget();
                            // read viewModel.loadWording("title_block_sense_id")
                            viewModelLoadWordingTitleBlockSenseId = viewModel.loadWording("title_block_sense_id");
                            // read viewModel.loadWording("a_propos")
                            viewModelLoadWordingAPropos = viewModel.loadWording("a_propos");
                            // read viewModel.appVersion
                            viewModelAppVersion = viewModel.getAppVersion();
                            // read viewModel.loadWording("title_block_accueil")
                            viewModelLoadWordingTitleBlockAccueil = viewModel.loadWording("title_block_accueil");
                            // read viewModel.loadWording("title_block_ligne_favorite")
                            viewModelLoadWordingTitleBlockLigneFavorite = viewModel.loadWording("title_block_ligne_favorite");
                            // read viewModel.getFingerPrintVisible(context)
                            viewModelGetFingerPrintVisible = viewModel.getFingerPrintVisible(getRoot().getContext());
                        }
                }


                // paramsLayout is reread whenever this block runs, even when only its own bits are
                // set, because the registration below must follow the current object.
                if (viewModel != null) {
                    // read viewModel.paramsLayout
                    viewModelParamsLayout = viewModel.paramsLayout;
                }
            // Moves the observer for local field 0 onto the current ParamsLayout; passing null
            // unregisters it, so a replaced or cleared paramsLayout stops reaching onFieldChange.
            updateRegistration(0, viewModelParamsLayout);


            // With no ParamsLayout the sense-id switch falls back to unchecked.
            if (viewModelParamsLayout != null) {
                // read viewModel.paramsLayout.senseIdStatus
                viewModelParamsLayoutSenseIdStatus = viewModelParamsLayout.getSenseIdStatus();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.layoutCgu.setOnClickListener(mCallback41);
            // This block runs only on passes carrying bit 0x8, which only invalidateAll sets, so
            // listeners are attached once and then reused. Each view gets the listener whose
            // source id selects its handler: mboundView10 gets mCallback40, id 6, which ends in
            // onClickLogout.
            this.layoutFavoris.setOnClickListener(mCallback35);
            this.mboundView10.setOnClickListener(mCallback40);
            this.mboundView13.setOnClickListener(mCallback42);
            this.mboundView14.setOnClickListener(mCallback43);
            this.mboundView15.setOnClickListener(mCallback44);
            this.mboundView16.setOnClickListener(mCallback45);
            this.mboundView17.setOnClickListener(mCallback46);
            this.mboundView19.setOnClickListener(mCallback47);
            this.mboundView20.setOnClickListener(mCallback48);
            this.mboundView21.setOnClickListener(mCallback49);
            this.mboundView22.setOnClickListener(mCallback50);
            this.mboundView23.setOnClickListener(mCallback51);
            this.mboundView24.setOnClickListener(mCallback52);
            this.mboundView25.setOnClickListener(mCallback53);
            this.mboundView26.setOnClickListener(mCallback54);
            this.mboundView27.setOnClickListener(mCallback55);
            this.mboundView28.setOnClickListener(mCallback56);
            this.mboundView29.setOnClickListener(mCallback57);
            this.mboundView3.setOnClickListener(mCallback36);
            this.mboundView30.setOnClickListener(mCallback58);
            this.mboundView31.setOnClickListener(mCallback59);
            this.mboundView32.setOnClickListener(mCallback60);
            this.mboundView33.setOnClickListener(mCallback61);
            this.mboundView34.setOnClickListener(mCallback62);
            this.mboundView35.setOnClickListener(mCallback63);
            // The store-locator flag switch gets the id 30 checked listener and no inverse
            // listener, so a toggle reaches the view model only through
            // onFlagDebrayerAppelStoreLocator and nothing is written back to a bound property.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView36, mCallback64, (androidx.databinding.InverseBindingListener)null);
            this.mboundView5.setOnClickListener(mCallback37);
            this.mboundView6.setOnClickListener(mCallback38);
            // switchSenseId gets both the id 5 checked listener and the inverse listener, so one
            // toggle both calls onClickSwitchSenseId and stores the new state in paramsLayout.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchSenseId, mCallback39, switchSenseIdandroidCheckedAttrChanged);
        }
        // 0xa means a new view model or a full invalidation; every value set here was read in the
        // matching 0xa block above.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLoadWordingTitleBlockLigneFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelLoadWordingAPropos);
            // mboundView18 follows isDebug and mboundView3 follows showWidget, both through
            // BindingAdapterUtils.setHidden.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView18, viewModelDebug);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView3, viewModelShowWidget);
            // The library adapter calls setChecked only when the switch's current state differs
            // from showFlag.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView36, viewModelShowFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelLoadWordingTitleBlockAccueil);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelLoadWordingTitleBlockSenseId);
            // mboundView7 receives both its label text and the fingerprint flag, and mboundView8
            // shares that same flag, so the heading and its button follow one condition.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView7, viewModelGetFingerPrintVisible);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.mboundView8, viewModelGetFingerPrintVisible);
            // The version label is set from getAppVersion, or to null when no view model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppVersion, viewModelAppVersion);
        }
        // switchSenseId is refreshed on any pass, because its value depends on both the view model
        // (0x2, 0x8) and ParamsLayout notifications (0x1, 0x4).
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSenseId, viewModelParamsLayoutSenseIdStatus);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel viewModel = mViewModel;



        // Dispatches a click by the source id given to its listener in the constructor: ids 1 to 4
        // and 6 to 29 each call one view-model method, ids 5 and 30 go to the checked-change
        // dispatcher, and any other id does nothing. Each case skips the call when the view model
        // is null, so taps before setViewModel are ignored.
        switch(sourceId) {
            // Id 1 comes from mCallback35, attached to layoutFavoris.
            case 1: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openFavoris(getRoot().getContext());
                }

                break;
            }
            // Id 2 comes from mCallback36 on mboundView3, the button tied to showWidget.
            case 2: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openWidget(getRoot().getContext());
                }

                break;
            }
            // Id 3 comes from mCallback37 on mboundView5.
            case 3: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openAddIcon(getRoot().getContext());
                }

                break;
            }
            // Id 4 comes from mCallback38 on mboundView6.
            case 4: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openReorganizeIcon(getRoot().getContext());
                }

                break;
            }
            // Id 6 comes from mCallback40 on mboundView10.
            case 6: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickLogout(getRoot().getContext());
                }

                break;
            }
            // Id 7 comes from mCallback41, attached to layoutCgu.
            case 7: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickCGU(getRoot().getContext());
                }

                break;
            }
            // Id 8 comes from mCallback42 on mboundView13.
            case 8: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickNoteApp(getRoot().getContext());
                }

                break;
            }
            case 9: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickSendProblem(getRoot().getContext());
                }

                break;
            }
            case 10: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickMentionLegal(getRoot().getContext());
                }

                break;
            }
            case 11: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickPlusApp(getRoot().getContext());
                }

                break;
            }
            case 12: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickConsentementTagCo(getRoot().getContext());
                }

                break;
            }
            case 13: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickHierarchisationTitresTextes(getRoot().getContext());
                }

                break;
            }
            case 14: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickFactureMoratoire(getRoot().getContext());
                }

                break;
            }
            case 15: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGestionFlag(getRoot().getContext());
                }

                break;
            }
            // Id 16 comes from mCallback50 on mboundView22.
            case 16: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickDebugView(getRoot().getContext());
                }

                break;
            }
            case 17: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickSendTagCo(getRoot().getContext());
                }

                break;
            }
            case 18: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickTestFileUpload(getRoot().getContext());
                }

                break;
            }
            case 19: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickTestGeolocWebView(getRoot().getContext());
                }

                break;
            }
            case 20: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickDownloadFilePdf(getRoot().getContext());
                }

                break;
            }
            case 21: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickTestNotif(getRoot().getContext());
                }

                break;
            }
            case 22: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendEventFirebase(getRoot().getContext());
                }

                break;
            }
            case 23: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showBiometricPrompt(getRoot().getContext());
                }

                break;
            }
            case 24: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickTestNotif2(getRoot().getContext());
                }

                break;
            }
            case 25: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickTokenExpire(getRoot().getContext());
                }

                break;
            }
            case 26: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickRMEINVALID(getRoot().getContext());
                }

                break;
            }
            case 27: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Unlike the other click handlers, this one is called without a Context.
                    viewModel.onClickgetConsentAsJson();
                }

                break;
            }
            case 28: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickSmokeTest(getRoot().getContext());
                }

                break;
            }
            // Id 29 comes from mCallback63 on mboundView35, the last click listener wired in
            // executeBindings.
            case 29: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickGestionReseaudTest(getRoot().getContext());
                }

                break;
            }
        }
        return;
    }
    /**
     * Dispatches checked changes by source id; callbackArg_1 is the new checked state and is
     * passed on with the root Context, while the CompoundButton argument is not used.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.parametre.viewmodel.NewParametreViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 5: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 5 comes from switchSenseId; the inverse listener attached with it writes
                    // the same state into paramsLayout separately.
                    viewModel.onClickSwitchSenseId(getRoot().getContext(), callbackArg_1);
                }

                break;
            }
            case 30: {

                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 30 comes from mboundView36, the switch whose checked state is bound from
                    // showFlag.
                    viewModel.onFlagDebrayerAppelStoreLocator(getRoot().getContext(), callbackArg_1);
                }

                break;
            }
        }
    }
}
