package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.widget.model.WidgetLigneItem;

/**
 * One mobile line that the widget can show: its number, its kind and whether it is the chosen one.
 */
public abstract class ItemSelecteurLigneWidgetBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgLigneIcon;
    @NonNull
    public final LinearLayout layoutClick;
    @NonNull
    public final RadioButton radioLigne;
    @NonNull
    public final TextView txtLigneNumero;
    @NonNull
    public final TextView txtLigneType;
    @Bindable
    protected WidgetLigneItem mLigneItem;

    protected ItemSelecteurLigneWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgLigneIcon,
        LinearLayout layoutClick,
        RadioButton radioLigne,
        TextView txtLigneNumero,
        TextView txtLigneType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLigneIcon = imgLigneIcon;
        this.layoutClick = layoutClick;
        this.radioLigne = radioLigne;
        this.txtLigneNumero = txtLigneNumero;
        this.txtLigneType = txtLigneType;
    }

    public abstract void setLigneItem(@Nullable WidgetLigneItem ligneItem);

    @Nullable
    public WidgetLigneItem getLigneItem() {
        return mLigneItem;
    }
}
