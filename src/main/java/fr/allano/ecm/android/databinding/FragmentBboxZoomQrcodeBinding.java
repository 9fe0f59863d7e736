/*
 * Abstract binding base that keeps final references to four views of a QR code zoom layout and a
 * bindable Bbox.QRCode; the generated subclass supplies the views through the constructor and
 * implements setViewModel.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox;

public abstract class FragmentBboxZoomQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final CardView code;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * The QRCode is not observed; the subclass rebinds only when setViewModel is called.
   */
  @Bindable
  protected Bbox.QRCode mViewModel;

  protected FragmentBboxZoomQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, CardView code, ImageView image, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.code = code;
    this.image = image;
    this.name = name;
  }

  public abstract void setViewModel(@Nullable Bbox.QRCode viewModel);
}
