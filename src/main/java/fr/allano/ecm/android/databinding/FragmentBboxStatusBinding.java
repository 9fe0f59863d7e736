/*
 * Declares the view references for a status card: box and decoder titles, descriptions and images,
 * a box optimize text, horizontal and vertical separators and an item2 layout. It also holds a
 * protected DashboardViewModel slot. A subclass supplies the views through the constructor and
 * implements setViewModel to bind them.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;

public abstract class FragmentBboxStatusBinding extends ViewDataBinding {
    @NonNull
    public final TextView boxDescription;
    @NonNull
    public final ImageView boxImage;
    @NonNull
    public final TextView boxOptimize;
    @NonNull
    public final TextView boxTitle;
    @NonNull
    public final TextView decoderDescription;
    @NonNull
    public final ImageView decoderImage;
    @NonNull
    public final TextView decoderTitle;
    @NonNull
    public final View horizontalSeparator;
    @NonNull
    public final ConstraintLayout item2;
    @NonNull
    public final View verticalSeparator;
    @Bindable
    protected DashboardViewModel mViewModel;
    /**
     * Forwards the component, root and local field count to ViewDataBinding, then stores each
     * view. A subclass must pass its mapped views in this exact parameter order, because each one
     * is stored into the field at the same position.
     */
    protected FragmentBboxStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView boxDescription
        , ImageView boxImage
        , TextView boxOptimize
        , TextView boxTitle
        , TextView decoderDescription
        , ImageView decoderImage
        , TextView decoderTitle
        , View horizontalSeparator
        , ConstraintLayout item2
        , View verticalSeparator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boxDescription = boxDescription;
        this.boxImage = boxImage;
        this.boxOptimize = boxOptimize;
        this.boxTitle = boxTitle;
        this.decoderDescription = decoderDescription;
        this.decoderImage = decoderImage;
        this.decoderTitle = decoderTitle;
        this.horizontalSeparator = horizontalSeparator;
        this.item2 = item2;
        this.verticalSeparator = verticalSeparator;
    }
    public abstract void setViewModel(@Nullable DashboardViewModel ViewModel);
}
