package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.meslignes.model.BonusObject;

/**
 * One bonus of a line: its picture, or its name when there is no picture.
 */
public abstract class ItemBonusObjectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutAction;
    @NonNull
    public final TextView placeholder;
    @NonNull
    public final ImageView thumbnail;
    @Bindable
    protected BonusObject mBonusObject;

    protected ItemBonusObjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout layoutAction,
        TextView placeholder,
        ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAction = layoutAction;
        this.placeholder = placeholder;
        this.thumbnail = thumbnail;
    }

    public abstract void setBonusObject(@Nullable BonusObject bonusObject);

    @Nullable
    public BonusObject getBonusObject() {
        return mBonusObject;
    }
}
