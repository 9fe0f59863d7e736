/*
 * Copies the fields of one Store into the cell's views: distance, opening hours, name, open-state
 * dot and opening text. setStore keeps the object and sets bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings reads and clears these bits and writes all five views when either is
 * present. Nothing is observed, so later changes inside a bound Store reach the views only after
 * another setStore or invalidateAll.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store;

public class CellMagasinBindingImpl extends CellMagasinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; three views are located by id into slots 6 to 8.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.magasin_type_distance, 6);
        sViewsWithIds.put(R.id.magasin_ouverture, 7);
        sViewsWithIds.put(R.id.magasin_ouverture_text, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    // isDirty flag values
    private long mDirtyFlags = -1L;

    public CellMagasinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are mapped: the root at 0, the views written by executeBindings at 1 to 5,
        // and the id-only views at 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellMagasinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            );
        // These five are the views written in executeBindings; their mapping tags are cleared.
        this.magasinDistance.setTag(null);
        this.magasinHoraires.setTag(null);
        this.magasinName.setTag(null);
        this.magasinOuverturePastille.setTag(null);
        this.magasinOuvertureText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed, so a pending 0x1 is dropped; 0x2 alone still passes the 0x3
                // test.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 24 is accepted and routed to setStore; other ids return false.
            if (24 == variableId) {
                setStore((Store) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setStore(@Nullable Store Store) {
        // Stored first so the next pass reads the new store, then bit 0x1 is set and a rebind
        // requested; notifyPropertyChanged(24) informs listeners registered on this binding.
        this.mStore = Store;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never marks the cell dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock so a setStore arriving mid-pass triggers a new pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeOpeningHour = null;
        java.lang.String storeName = null;
        boolean storeIsOpen = false;
        java.lang.String storeOpening = null;
        fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store store = mStore;
        java.lang.String storeStrDistance = null;

        // 0x3 is bits 0x1 and 0x2: a new store or a full invalidate both read the store.
        if ((dirtyFlags & 0x3L) != 0) {



                // read store != null
                boolean storeJavaLangObjectNull = (store) != (null);
            // With a null store the locals keep null and false, so a cell given null is blanked
            // instead of keeping the previous store's values.
            if (storeJavaLangObjectNull) {




                    // read store.getOpeningHour()
                    storeOpeningHour = store.getOpeningHour();
                    // read store.getName()
                    storeName = store.getName();
                    // read store.isOpen()
                    storeIsOpen = store.isOpen();
                    // read store.getOpening()
                    storeOpening = store.getOpening();
                    // read store.getStrDistance()
                    storeStrDistance = store.getStrDistance();
            }
        }
        // All five views are written together each time, even when only one store field differs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.magasinDistance, storeStrDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.magasinHoraires, storeOpeningHour);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.magasinName, storeName);
            // The open state goes to the project's adapter for the dot as a plain boolean.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setPastille(this.magasinOuverturePastille, storeIsOpen);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.magasinOuvertureText, storeOpening);
        }
    }
    /**
     * flag mapping
        flag 0 (0x1L): store
        flag 1 (0x2L): null
    flag mapping end*/
}
