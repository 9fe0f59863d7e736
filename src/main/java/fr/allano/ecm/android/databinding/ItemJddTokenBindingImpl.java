/*
 * Binds one JddToken.JDD to two text views in both directions. libelle goes to idLibelle and
 * iDPersonne goes to the view named idLogin, and typing in either view writes back into that same
 * field. setJdd sets bit 0x1 of mDirtyFlags and invalidateAll sets bit 0x2. executeBindings clears
 * the flags under the lock and refreshes both texts for either bit, but attaches the text watchers
 * only when 0x2 is set. The inverse listeners act on whatever mJdd holds when the user types.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;

public class ItemJddTokenBindingImpl extends ItemJddTokenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // variables
    private long mDirtyFlags = -1L;

    public ItemJddTokenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is linearJdd, slot 1 idLibelle and slot 2 idLogin.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemJddTokenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.idLibelle.setTag(null);
        this.idLogin.setTag(null);
        this.linearJdd.setTag(null);
        setRootTag(root);
        // The inverse listener fields are initialized before this body runs, so this first pass
        // attaches real listeners rather than null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (jdd 12); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setJdd((JddToken.JDD) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setJdd(@Nullable JddToken.JDD Jdd) {
        this.mJdd = Jdd;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String jddLibelle = null;
        java.lang.String jddIDPersonne = null;
        // Read once into a local so that both texts come from one object, even if setJdd swaps it
        // during the pass.
        fr.allano.ecm.android.ecm.modules.jdds.model.JddToken.JDD jdd = mJdd;

        if ((dirtyFlags & 0x3L) != 0) {


            if (jdd != null) {
                // read jdd.libelle
                jddLibelle = jdd.libelle;
                // read jdd.iDPersonne
                jddIDPersonne = jdd.iDPersonne;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // On the first pass the watchers are not attached yet, so setting the text does not
            // write back. Later, a changed text fires the watcher, which stores the same value
            // into jdd again.
            TextViewBindingAdapter.setText(this.idLibelle, jddLibelle);
            // The idLogin view shows iDPersonne here, not a login field, and its listener below
            // writes back into iDPersonne as well.
            TextViewBindingAdapter.setText(this.idLogin, jddIDPersonne);
        }
        // Reached only after invalidateAll; a setJdd with flags 0x1 leaves the already attached
        // watchers in place.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.idLibelle, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idLibelleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.idLogin, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, idLoginandroidTextAttrChanged);
        }
    }
    /**
     * Called after each change to idLibelle's text and stores the text in the current jdd's
     * libelle. While no jdd is set, the edit is lost.
     */
    private InverseBindingListener idLibelleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of jdd.libelle
            //         is jdd.libelle = textString
            java.lang.String textString = TextViewBindingAdapter.getTextString(idLibelle);
            // jdd != null
            boolean jddJavaLangObjectNull = false;
            // jdd
            fr.allano.ecm.android.ecm.modules.jdds.model.JddToken.JDD jdd = mJdd;


            jddJavaLangObjectNull = (jdd) != (null);
            if (jddJavaLangObjectNull) {


                jdd.libelle = ((java.lang.String) (textString));
            }
        }
    };
    /**
     * Called after each change to idLogin's text and stores it in the current jdd's iDPersonne.
     * While no jdd is set, the edit is discarded.
     */
    private InverseBindingListener idLoginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of jdd.iDPersonne
            //         is jdd.iDPersonne = textString
            java.lang.String textString = TextViewBindingAdapter.getTextString(idLogin);
            // jdd != null
            boolean jddJavaLangObjectNull = false;
            // jdd
            fr.allano.ecm.android.ecm.modules.jdds.model.JddToken.JDD jdd = mJdd;


            jddJavaLangObjectNull = (jdd) != (null);
            if (jddJavaLangObjectNull) {


                jdd.iDPersonne = ((java.lang.String) (textString));
            }
        }
    };
}
