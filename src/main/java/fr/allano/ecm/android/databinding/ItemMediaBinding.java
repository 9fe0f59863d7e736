package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media;

/**
 * One picture of the repeater set-up guide.
 */
public abstract class ItemMediaBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgMedia;
    @Bindable
    protected Media mMedia;

    protected ItemMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgMedia) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgMedia = imgMedia;
    }

    public abstract void setMedia(@Nullable Media media);

    @Nullable
    public Media getMedia() {
        return mMedia;
    }
}
