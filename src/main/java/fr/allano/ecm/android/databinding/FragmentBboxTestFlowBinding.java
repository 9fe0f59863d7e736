/*
 * Abstract binding base for a test-flow layout. It keeps final references to the layout's views,
 * among them a SpeedView, several ConstraintLayout containers and constraint Group helpers, plus a
 * bindable DashboardViewModel. A generated subclass finds the views, passes them to the
 * constructor and implements setViewModel to schedule rebinding.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.DashboardViewModel;
import fr.allano.ecm.android.ecm.modules.gestionbbox.views.SpeedView;

public abstract class FragmentBboxTestFlowBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView contentDebitDown;

  @NonNull
  public final TextView contentDebitUp;

  @NonNull
  public final ConstraintLayout deb;

  @NonNull
  public final TextView debit;

  @NonNull
  public final Group end;

  @NonNull
  public final ConstraintLayout fin;

  @NonNull
  public final ImageView gauge;

  @NonNull
  public final ImageView iconDebitDown;

  @NonNull
  public final ImageView iconDebitUp;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final View overlayer;

  @NonNull
  public final Group progress;

  @NonNull
  public final SpeedView speed;

  @NonNull
  public final Group start;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusDebitDown;

  @NonNull
  public final TextView statusDebitUp;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDebitDown;

  @NonNull
  public final TextView titleDebitUp;

  @NonNull
  public final ConstraintLayout widget;

  /**
   * The subclass's setViewModel writes this field and marks it dirty; executeBindings reads it
   * when bindings run.
   */
  @Bindable
  protected DashboardViewModel mViewModel;

  /**
   * Arguments arrive in a fixed order that the subclass's casts from its bindings array must
   * follow. _localFieldCount is handed straight to ViewDataBinding as the number of observed
   * fields the subclass tracks.
   */
  protected FragmentBboxTestFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, TextView contentDebitDown, TextView contentDebitUp, ConstraintLayout deb,
      TextView debit, Group end, ConstraintLayout fin, ImageView gauge, ImageView iconDebitDown,
      ImageView iconDebitUp, TextView message, TextView name, View overlayer, Group progress,
      SpeedView speed, Group start, TextView status, TextView statusDebitDown,
      TextView statusDebitUp, TextView title, TextView titleDebitDown, TextView titleDebitUp,
      ConstraintLayout widget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.contentDebitDown = contentDebitDown;
    this.contentDebitUp = contentDebitUp;
    this.deb = deb;
    this.debit = debit;
    this.end = end;
    this.fin = fin;
    this.gauge = gauge;
    this.iconDebitDown = iconDebitDown;
    this.iconDebitUp = iconDebitUp;
    this.message = message;
    this.name = name;
    this.overlayer = overlayer;
    this.progress = progress;
    this.speed = speed;
    this.start = start;
    this.status = status;
    this.statusDebitDown = statusDebitDown;
    this.statusDebitUp = statusDebitUp;
    this.title = title;
    this.titleDebitDown = titleDebitDown;
    this.titleDebitUp = titleDebitUp;
    this.widget = widget;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable DashboardViewModel viewModel);
}
