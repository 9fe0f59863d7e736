/*
 * Binds a layout's box and decoder panels to the status LiveData of a DashboardViewModel.
 * Replacing the view model or a change in that LiveData sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later copies and clears those bits and reads the current status value
 * through a null-safe chain. It then writes texts, images, text colours and visibility flags into
 * the views. The status's isMobile flag picks between two colour resources for all four text
 * views. A click on boxOptimize goes through mCallback78 into _internalCallbackOnClick, which
 * forwards it to the current status value's onClickOptimiser.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;

public class FragmentBboxStatusBindingImpl extends FragmentBboxStatusBinding implements fr.allano.ecm.android.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings looks up these keys while walking the view tree and places the matching
        // views in slots 8 and 9 of the bindings array; the private constructor passes those slots
        // on to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362563, 8);
        sViewsWithIds.put(2131363739, 9);
    }
    /**
     * Pending-work bits: 0x1 means the status LiveData changed, 0x2 means the view model was
     * replaced and 0x4 means a full invalidation. The field starts at -1 (every bit set) until
     * invalidateAll in the constructor replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    /**
     * Single click listener created with source id 1; executeBindings attaches it to boxOptimize
     * only during a full-invalidation pass, and it calls back into _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback78;

    /**
     * Fills a 10-slot array from the view tree: slot 0 is the root ConstraintLayout, slots 8 and 9
     * come from sViewsWithIds, and the rest are the expression-bound views.
     */
    public FragmentBboxStatusBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentBboxStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields; field 0 is the status
        // LiveData registered in executeBindings. The casts must follow the order of the
        // superclass constructor's parameters, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            );
        // Clears the tag each expression-bound view carried from the layout; the root tag is then
        // set through setRootTag.
        this.boxDescription.setTag(null);
        this.boxImage.setTag(null);
        this.boxOptimize.setTag(null);
        this.boxTitle.setTag(null);
        this.decoderDescription.setTag(null);
        this.decoderImage.setTag(null);
        this.decoderTitle.setTag(null);
        this.item2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback78 = new fr.allano.ecm.android.generated.callback.OnClickListener(this, 1);
        // Must run last so that the first executeBindings pass sets every view and attaches the
        // click listener even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it replaces whatever was pending, including the
                // initial -1, with 0x4, which both the 0x7 mask and the 0x4 check in
                // executeBindings include.
                mDirtyFlags = 0x4L;
        }
        // Only schedules the work; executeBindings runs later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 27 is accepted, the same id announced in setViewModel; any other id
        // changes nothing and returns false.
        if (27 == variableId) {
            setViewModel((fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read getStatus() and re-register the LiveData observer,
            // so switching view models moves the observation to the new LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, namely the LiveData registered with
        // updateLiveDataRegistration(0, ...); any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status> ViewModelStatus, int fieldId) {
        // fieldId 0 signals a change in the LiveData's value; returning true tells the base class
        // to schedule executeBindings.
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingEmptyStringViewCurrenttoStringBoxTitle = null;
        int boxTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = 0;
        java.lang.String androidxDatabindingEmptyStringViewCurrenttoStringBoxDescription = null;
        int decoderTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = 0;
        java.lang.String androidxDatabindingEmptyStringViewCurrenttoStringDecoderTitle = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status status = null;
        int boxDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = 0;
        java.lang.String androidxDatabindingEmptyStringViewCurrenttoStringDecoderDescription = null;
        boolean boxDescriptionHidden = false;
        boolean boxOptimizeHidden = false;
        int boxImageImageImage = 0;
        int decoderDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = 0;
        int decoderImageImageImage = 0;
        boolean statusIsMobile = false;
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status> viewModelStatus = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Device decoder = null;
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Device box = null;

        // Any of the three low bits recomputes every view value. All locals start at null, 0 or
        // false, so a missing view model, LiveData or status value leaves texts null, images 0 and
        // isMobile false, which selects the w_8 colours.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getStatus();
                }
                // Runs even when viewModelStatus is null, so whatever slot 0 observed before is
                // replaced on every pass.
                updateLiveDataRegistration(0, viewModelStatus);


                // getValue is null until the LiveData holds a value; status then stays null and
                // the defaults apply.
                if (viewModelStatus != null) {
                    // read viewModel.getStatus().getValue()
                    status = viewModelStatus.getValue();
                }


                if (status != null) {
                    // read viewModel.getStatus().getValue().decoder
                    decoder = status.decoder;
                    // read viewModel.getStatus().getValue().box
                    box = status.box;
                    // read viewModel.getStatus().getValue().isMobile
                    statusIsMobile = status.isMobile;
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(statusIsMobile) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // decoder and box are read independently, so a status that has only one of them
                // fills that panel and leaves the other with null texts and image 0.
                if (decoder != null) {
                    // read viewModel.getStatus().getValue().decoder.title
                    androidxDatabindingEmptyStringViewCurrenttoStringDecoderTitle = decoder.title;
                    // read viewModel.getStatus().getValue().decoder.image
                    decoderImageImageImage = decoder.image;
                    // read viewModel.getStatus().getValue().decoder.description
                    androidxDatabindingEmptyStringViewCurrenttoStringDecoderDescription = decoder.description;
                }
                if (box != null) {
                    // read viewModel.getStatus().getValue().box.title
                    androidxDatabindingEmptyStringViewCurrenttoStringBoxTitle = box.title;
                    // read viewModel.getStatus().getValue().box.image
                    boxImageImageImage = box.image;
                    // read viewModel.getStatus().getValue().box.description
                    androidxDatabindingEmptyStringViewCurrenttoStringBoxDescription = box.description;
                }

            if((dirtyFlags & 0x7L) != 0) {
                // isMobile true selects w_8_02 and false selects w_8; the same choice is repeated
                // for each of the four text views, with each colour resolved through that view.
                if(statusIsMobile) {
                        // read R.color.w_8_02
                        decoderDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(decoderDescription, R.color.w_8_02);
                }
                else {
                        // read R.color.w_8
                        decoderDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(decoderDescription, R.color.w_8);
                }
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(statusIsMobile) {
                        // read R.color.w_8_02
                        boxTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(boxTitle, R.color.w_8_02);
                }
                else {
                        // read R.color.w_8
                        boxTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(boxTitle, R.color.w_8);
                }
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(statusIsMobile) {
                        // read R.color.w_8_02
                        decoderTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(decoderTitle, R.color.w_8_02);
                }
                else {
                        // read R.color.w_8
                        decoderTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(decoderTitle, R.color.w_8);
                }
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(statusIsMobile) {
                        // read R.color.w_8_02
                        boxDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(boxDescription, R.color.w_8_02);
                }
                else {
                        // read R.color.w_8
                        boxDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8 = getColorFromResource(boxDescription, R.color.w_8);
                }
            }

            // Both visibility flags come from box.description: boxOptimize gets the isEmpty result
            // and boxDescription gets the isNotEmpty result, each passed to setVisibility as its
            // second argument.
            if((dirtyFlags & 0x7L) != 0) {
                    // read StringUtils2.isEmpty(viewModel.getStatus().getValue().box.description)
                    boxOptimizeHidden = StringUtils2.isEmpty(androidxDatabindingEmptyStringViewCurrenttoStringBoxDescription);
            }
            if((dirtyFlags & 0x7L) != 0) {
                    // read StringUtils2.isNotEmpty(viewModel.getStatus().getValue().box.description)
                    boxDescriptionHidden = StringUtils2.isNotEmpty(androidxDatabindingEmptyStringViewCurrenttoStringBoxDescription);
            }
        }
        // Writes every value computed above; this block runs only if a data-related bit was set.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boxDescription, androidxDatabindingEmptyStringViewCurrenttoStringBoxDescription);
            this.boxDescription.setTextColor(boxDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setVisibility(this.boxDescription, boxDescriptionHidden);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.boxImage, boxImageImageImage);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setVisibility(this.boxOptimize, boxOptimizeHidden);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boxTitle, androidxDatabindingEmptyStringViewCurrenttoStringBoxTitle);
            this.boxTitle.setTextColor(boxTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.decoderDescription, androidxDatabindingEmptyStringViewCurrenttoStringDecoderDescription);
            this.decoderDescription.setTextColor(decoderDescriptionTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setImageResource(this.decoderImage, decoderImageImageImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.decoderTitle, androidxDatabindingEmptyStringViewCurrenttoStringDecoderTitle);
            this.decoderTitle.setTextColor(decoderTitleTextColorAndroidColorWhiteMobileR_color_w_8_02ElseR_color_w_8);
        }
        // 0x4 is set only by invalidateAll, so the click listener and the fixed wording key are
        // applied on the first pass and after each full invalidation, not on ordinary data
        // changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.boxOptimize.setOnClickListener(mCallback78);
            fr.allano.ecm.android.ecm.utils.BindingAdapterUtils.setWording(this.boxOptimize, "bbox_box_desc_optimize");
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.getStatus()
        androidx.lifecycle.LiveData<fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status> viewModelStatus = null;
        // viewModel.getStatus().getValue()
        fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox.Status viewModelStatusGetValue = null;
        // viewModel.getStatus() != null
        boolean viewModelStatusJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getStatus().getValue() != null
        boolean viewModelStatusGetValueJavaLangObjectNull = false;
        // viewModel
        fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel viewModel = mViewModel;


        // sourceId is not checked because mCallback78 is the only listener created here. Each link
        // of viewModel.getStatus().getValue() is null-checked at click time, so if any link is
        // null the click does nothing. The value used is the current one, not the one from the
        // last binding pass.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.getStatus()
            viewModelStatus = viewModel.getStatus();

            viewModelStatusJavaLangObjectNull = (viewModelStatus) != (null);
            if (viewModelStatusJavaLangObjectNull) {




                viewModelStatusGetValue = viewModelStatus.getValue();

                viewModelStatusGetValueJavaLangObjectNull = (viewModelStatusGetValue) != (null);
                if (viewModelStatusGetValueJavaLangObjectNull) {


                    // Hands the root view's context to the status object's handler.
                    viewModelStatusGetValue.onClickOptimiser(this.getRoot().getContext());
                }
            }
        }
    }
}
