/*
 * Writes fixed wording keys into five views. It observes nothing, and its view model never feeds a
 * view. One dirty bit, 0x2, is set by invalidateAll from the constructor. That bit makes
 * executeBindings call BindingAdapterUtils.setWording once for each of the five views.
 */
package fr.allano.ecm.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.BboxShareWifiPasswordViewModel;

public class ActivityBboxShareWifiPasswordBindingImpl extends ActivityBboxShareWifiPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These six views carry no binding tag. Their ids map to slots 6 to 11 of the bindings
        // array, matching the casts in the constructor.
        sViewsWithIds.put(R.id.header, 6);
        sViewsWithIds.put(R.id.frame_close, 7);
        sViewsWithIds.put(R.id.img_close, 8);
        sViewsWithIds.put(R.id.tv_password, 9);
        sViewsWithIds.put(R.id.separateur, 10);
        sViewsWithIds.put(R.id.viewPager, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityBboxShareWifiPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityBboxShareWifiPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        // Clears the locating tags on the tagged views; views found by id are left untouched.
        this.blocMessage.setTag(null);
        this.btnEnvoyerParSms.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleHeader.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings checks, so this single value forces every
                // wording update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /** Sets the variable of this id (viewModel 27); any other id is not taken (false). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            // 27 matches the viewModel variable id used by ActivityBboxMesEquipementsBindingImpl.
            setViewModel((BboxShareWifiPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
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

    public void setViewModel(@Nullable BboxShareWifiPasswordViewModel ViewModel) {
        // Only stores the reference. No dirty bit, property notification or rebind follows, so
        // setting the model changes nothing that executeBindings writes.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock lets a concurrent invalidateAll leave its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs after construction or a later invalidateAll. Between those calls the mask stays
        // zero and this method writes nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.blocMessage, "subtitle_header_share_password_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.btnEnvoyerParSms, "btn_envoyer_par_sms_share_password_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.mboundView3, "mot_de_passe_wifi_wpa");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.titleHeader, "title_header_share_password_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.txtTitle, "title_activity_share_password_bbox");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
