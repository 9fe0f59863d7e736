/*
 * Shows an ECMInfo in the info dialog: setInfo stores it and sets a dirty bit, and executeBindings
 * later pushes its wording keys, icon resource and visibility into four views. mDirtyFlags,
 * guarded by synchronized(this), has two bits, the info change and invalidateAll, and either one
 * triggers the full update. No observable fields are registered, so onFieldChange never asks for a
 * rebind.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EcmInfoDialogBindingImpl extends EcmInfoDialogBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // runtime flags
    private long mDirtyFlags = -1L;

    public EcmInfoDialogBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 is the root ConstraintLayout, 1 the icon, 2 the title, 3
        // the content and 4 the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EcmInfoDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, so property changes inside an ECMInfo after setInfo are
        // not tracked, and another setInfo call is needed to refresh the views.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ecmDialogBtnClose.setTag(null);
        this.ecmDialogIv.setTag(null);
        this.ecmDialogTvContent.setTag(null);
        this.ecmDialogTvTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 1, which the 0x3 mask in executeBindings covers,
                // so every view is refreshed.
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
        // Only the info variable id is accepted; any other id returns false.
        if (10 == variableId) {
            setInfo((fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0 alone also meets the 0x3 mask, so a new info binds all four views again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means an info set during this pass sets
            // a new bit and leads to another pass.
            mDirtyFlags = 0;
        }
        boolean infoTitleWKeyIsEmpty = false;
        boolean infoContentWKeyIsEmpty = false;
        java.lang.String infoCloseWKey = null;
        java.lang.String infoTitleWKey = null;
        fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo info = mInfo;
        java.lang.String infoContentWKey = null;
        int infoResIcon = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null info, the keys stay null and the icon id stays 0, and those defaults
                // go into the same view calls below.
                if (info != null) {
                    // read info.closeWKey
                    infoCloseWKey = info.getCloseWKey();
                    // read info.titleWKey
                    infoTitleWKey = info.getTitleWKey();
                    // read info.resIcon
                    infoResIcon = info.getResIcon();
                    // read info.contentWKey
                    infoContentWKey = info.getContentWKey();
                }


                // read StringUtils2.isEmpty(info.titleWKey)
                infoTitleWKeyIsEmpty = fr.allano.a360dataloader.utils.StringUtils2.isEmpty(infoTitleWKey);
                // read StringUtils2.isEmpty(info.contentWKey)
                infoContentWKeyIsEmpty = fr.allano.a360dataloader.utils.StringUtils2.isEmpty(infoContentWKey);
        }
        // Same 0x3 test as above, so the reads and the view updates always run together.
        if ((dirtyFlags & 0x3L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.ecmDialogBtnClose, infoCloseWKey);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.ecmDialogIv, infoResIcon);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.ecmDialogTvContent, infoContentWKey);
            // Title and content show only when their key is set; the close button and icon have no
            // such check.
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.ecmDialogTvContent, !infoContentWKeyIsEmpty);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.ecmDialogTvTitle, infoTitleWKey);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.ecmDialogTvTitle, !infoTitleWKeyIsEmpty);
        }
    }
    // flag mapping
        // bit 0 = info
        // bit 1 = invalidateAll
}
