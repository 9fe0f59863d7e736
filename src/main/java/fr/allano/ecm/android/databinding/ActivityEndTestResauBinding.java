/*
 * Abstract binding that exposes a button, an image and a title text of one layout as final,
 * non-null fields, with no bound variable. The subclass supplies the views from its slot array and
 * applies their texts.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ActivityEndTestResauBinding extends ViewDataBinding {

  @NonNull
  public final Button btnPaticiper;

  @NonNull
  public final ImageView imgConstruction;

  @NonNull
  public final TextView title;

  protected ActivityEndTestResauBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnPaticiper,
      @NonNull ImageView imgConstruction, @NonNull TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPaticiper = btnPaticiper;
    this.imgConstruction = imgConstruction;
    this.title = title;
  }
}
