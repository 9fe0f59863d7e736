/*
 * Shows the progress of a pairing run held in MyWifiViewModel and starts the run when the action
 * button is clicked. Three sources mark the views dirty: invalidateAll sets bit 0x4, setViewModel
 * sets bit 0x2, and a change of the observed pairing LiveData sets bit 0x1 through onFieldChange.
 * executeBindings takes and clears these bits under the lock and re-registers the LiveData
 * observer. It then reads the current Pairing value and pushes text, progress, colours and
 * visibility to the views. The fixed wording and the click listener are applied only on a full
 * refresh.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zentatix.lib.R;

public class FragmentBboxPairingBindingImpl extends FragmentBboxPairingBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image has an id but no expression, so it is mapped to index 7, after the bound views
        // at 0 to 6.
        sViewsWithIds.put(R.id.image, 7);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;

    public FragmentBboxPairingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBboxPairingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the pairing LiveData that executeBindings
        // observes.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.action.setTag(null);
        this.description.setTag(null);
        this.detection.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.remaining.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed, and 0x4 alone satisfies the 0x7 mask,
                // so every block runs.
                mDirtyFlags = 0x4L;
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

    /**
     * Only variable id 27 is accepted, and its value is cast to MyWifiViewModel. Any other id
     * returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: after construction the flags hold 0x4. This call makes them 0x6, so the next pass
     * does both the full setup and the data block.
     */
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field. Any other slot is reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPairing((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Pairing>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPairing(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Pairing> ViewModelPairing, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts: it sets bit 0x1 and returns true to
        // report the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset under the lock, so bits set during the pass wait for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPairingRemaining = null;
        int viewModelPairingProgress = 0;
        java.lang.String viewModelPairingDetection = null;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Pairing> viewModelPairing = null;
        boolean viewModelPairingProgressNotNegative = false;
        boolean viewModelPairingIsRunning = false;
        int buttonColor = 0;
        android.graphics.drawable.Drawable buttonBackgroundJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnMagentaButtonBackgroundAndroidDatabindingCollectionsDynamicUtilGetJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnPink = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel viewModel = mViewModel;
        java.lang.String viewModelPairingAction = null;
        boolean viewModelPairingActionEmptyField = false;
        boolean viewModelPairingDetectionEmptyField = false;
        boolean viewModelPairingRemainingEmptyField = false;

        // Any of the three bits forces a full read of the pairing. If the view model, the LiveData
        // or its value is null, the defaults stay: progress 0, texts null, not running.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.pairing
                    viewModelPairing = viewModel.getPairing();
                }

            fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Pairing viewModelPairingValue = null;
            // Called on every pass, even when the view model is unchanged, so slot 0 always
            // follows the LiveData that the current view model returns.
            updateLiveDataRegistration(0, viewModelPairing);


            if (viewModelPairing != null) {
                // read viewModel.pairing.value
                viewModelPairingValue = viewModelPairing.getValue();
                }


                if (viewModelPairingValue != null) {
                    // read viewModel.pairing.progress
                    viewModelPairingProgress = viewModelPairingValue.progress;
                    // read viewModel.pairing.detection
                    viewModelPairingDetection = viewModelPairingValue.detection;
                    // read viewModel.pairing.remaining
                    viewModelPairingRemaining = viewModelPairingValue.remaining;
                    // read viewModel.pairing.started
                    viewModelPairingIsRunning = viewModelPairingValue.isStarted();
                    // read viewModel.pairing.action
                    viewModelPairingAction = viewModelPairingValue.action;
                }

            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelPairingIsRunning) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // Worked values: progress -1 gives false, while 0 and 40 give true. 0 is also the
            // default when no value is present, so that case gives true as well.
            viewModelPairingProgressNotNegative = (viewModelPairingProgress) >= (0);
            // Despite their EmptyField names, these three hold StringUtils2.isNotEmpty of
            // detection, remaining and action.
            viewModelPairingDetectionEmptyField = fr.allano.a360dataloader.utils.StringUtils2.isNotEmpty(viewModelPairingDetection);
            viewModelPairingRemainingEmptyField = fr.allano.a360dataloader.utils.StringUtils2.isNotEmpty(viewModelPairingRemaining);
            // A running pairing picks the pink background and the primary colour; otherwise the
            // button gets the magenta background and the w_1 colour. Both drawables are resolved
            // against the button's own context.
            buttonBackgroundJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnMagentaButtonBackgroundAndroidDatabindingCollectionsDynamicUtilGetJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnPink = ((viewModelPairingIsRunning) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.action.getContext(), fr.allano.ecm.android.R.drawable.background_ecm_btn_pink)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.action.getContext(), fr.allano.ecm.android.R.drawable.background_ecm_btn_magenta)));
            buttonColor = ((viewModelPairingIsRunning) ? (getColorFromResource(action, fr.allano.ecm.android.R.color.primary)) : (getColorFromResource(action, fr.allano.ecm.android.R.color.w_1)));
            viewModelPairingActionEmptyField = fr.allano.a360dataloader.utils.StringUtils2.isNotEmpty(viewModelPairingAction);
        }
        // Runs only on a full refresh. A later setViewModel or LiveData change does not reattach
        // the listener or rewrite the fixed wording.
        if ((dirtyFlags & 0x4L) != 0) {

            this.action.setOnClickListener(mCallback3);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.description, "subtitle_content_wps_bbox");
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.title, "title_content_wps_bbox");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.action, buttonBackgroundJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnMagentaButtonBackgroundAndroidDatabindingCollectionsDynamicUtilGetJavaLangObjectNullButtonBackgroundViewBackgroundViewGetContextAndroidRDrawableBackgroundEcmBtnPink);
            // The button's enabled state and its setHidden call share the same action-text flag.
            this.action.setEnabled(viewModelPairingActionEmptyField);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.action, viewModelPairingAction);
            this.action.setTextColor(buttonColor);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.action, viewModelPairingActionEmptyField);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detection, viewModelPairingDetection);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.detection, viewModelPairingDetectionEmptyField);
            // The bar receives the raw value, even a negative one. Its visibility flag comes from
            // the progress >= 0 test.
            this.progress.setProgress(viewModelPairingProgress);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.progress, viewModelPairingProgressNotNegative);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remaining, viewModelPairingRemaining);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setHidden(this.remaining, viewModelPairingRemainingEmptyField);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyWifiViewModel viewModel = mViewModel;



        // The view model is copied into a local before the check. A click with no view model does
        // nothing; otherwise runPairing receives the clicked view.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.runPairing(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
