/*
 * Abstract holder for the PUK assistance screen: the constructor keeps the LinearLayout lnearHead
 * and two TextViews in public fields. It declares no variable or setter, so nothing on this layout
 * is bound from a model.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPukBinding extends ViewDataBinding {
    public final LinearLayout lnearHead;
    public final TextView titreAssistancePuk;
    public final TextView txtPuk;

    protected ActivityPukBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout lnearHead
        , TextView titreAssistancePuk
        , TextView txtPuk
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lnearHead = lnearHead;
        this.titreAssistancePuk = titreAssistancePuk;
        this.txtPuk = txtPuk;
    }
}
