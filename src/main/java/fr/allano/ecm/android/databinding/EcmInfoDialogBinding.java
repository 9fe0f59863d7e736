/*
 * Declares the binding for the info dialog layout: four non-null view references passed in by the
 * subclass constructor, and a bindable ECMInfo that the subclass's setInfo stores. getInfo returns
 * whatever was last set, which may be null.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.utils.dialog.ECMInfo;

public abstract class EcmInfoDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button ecmDialogBtnClose;
    @NonNull
    public final ImageView ecmDialogIv;
    @NonNull
    public final TextView ecmDialogTvContent;
    @NonNull
    public final TextView ecmDialogTvTitle;
    /**
     * Set only by the subclass's setInfo, which also sets the dirty bit; assigning it directly
     * would not refresh the views.
     */
    @Bindable
    protected ECMInfo mInfo;

    protected EcmInfoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button ecmDialogBtnClose, ImageView ecmDialogIv, TextView ecmDialogTvContent,
        TextView ecmDialogTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ecmDialogBtnClose = ecmDialogBtnClose;
        this.ecmDialogIv = ecmDialogIv;
        this.ecmDialogTvContent = ecmDialogTvContent;
        this.ecmDialogTvTitle = ecmDialogTvTitle;
    }

    public abstract void setInfo(@Nullable ECMInfo info);

    @Nullable
    public ECMInfo getInfo() {
        return mInfo;
    }
}
