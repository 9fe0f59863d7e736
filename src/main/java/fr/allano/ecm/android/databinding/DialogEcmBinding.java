/*
 * Base binding for a dialog layout, holding its header, close icon, text and two buttons as public
 * final fields. A subclass passes in each view already resolved.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEcmBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView dialogClose;
    @NonNull
    public final android.widget.ImageView dialogHeader;
    @NonNull
    public final android.widget.RelativeLayout dialogHeaderLayout;
    @NonNull
    public final android.widget.Button dialogNeutralButton;
    @NonNull
    public final android.widget.Button dialogPositiveButton;
    @NonNull
    public final android.widget.TextView dialogText;

    /**
     * Stores the resolved views so callers can reach them directly; the local field count comes
     * from the subclass.
     */
    protected DialogEcmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView dialogClose
        , android.widget.ImageView dialogHeader
        , android.widget.RelativeLayout dialogHeaderLayout
        , android.widget.Button dialogNeutralButton
        , android.widget.Button dialogPositiveButton
        , android.widget.TextView dialogText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogClose = dialogClose;
        this.dialogHeader = dialogHeader;
        this.dialogHeaderLayout = dialogHeaderLayout;
        this.dialogNeutralButton = dialogNeutralButton;
        this.dialogPositiveButton = dialogPositiveButton;
        this.dialogText = dialogText;
    }
}
