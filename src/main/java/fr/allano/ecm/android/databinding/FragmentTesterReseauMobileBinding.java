/*
 * Abstract binding that exposes six views of its layout as public final fields: a button, a card,
 * a header ConstraintLayout, an image and two text views. It declares no variables, so callers
 * reach views only through these fields, which the subclass's constructor fills once.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTesterReseauMobileBinding extends ViewDataBinding {

    @NonNull
    public final Button btnTest;
    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout frameHeader;
    @NonNull
    public final ImageView imgTest;
    @NonNull
    public final TextView txtDescription;
    @NonNull
    public final TextView txtTesterQualite;

    protected FragmentTesterReseauMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnTest, androidx.cardview.widget.CardView card,
        androidx.constraintlayout.widget.ConstraintLayout frameHeader, ImageView imgTest,
        TextView txtDescription, TextView txtTesterQualite) {
        // The local field count is passed through unchanged; the subclass passes 0 because nothing
        // is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnTest = btnTest;
        this.card = card;
        this.frameHeader = frameHeader;
        this.imgTest = imgTest;
        this.txtDescription = txtDescription;
        this.txtTesterQualite = txtTesterQualite;
    }
}
