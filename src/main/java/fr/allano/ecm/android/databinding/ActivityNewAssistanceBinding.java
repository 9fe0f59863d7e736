/*
 * Holds typed references to the assistance layout's views, plus the slot for a
 * NewAssistanceViewModel. The concrete subclass fills each public final view field once, in this
 * constructor's parameter order. It implements setViewModel, and reads mViewModel when it binds
 * text and handles clicks.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNewAssistanceBinding extends ViewDataBinding {
  public final android.widget.TextView assistanceAllTvLibelleBbox;
  public final android.widget.TextView assistanceAllTvLibelleMobile;
  public final android.widget.LinearLayout assistanceStartBbox;
  public final android.widget.LinearLayout assistanceStartMobile;
  public final android.widget.TextView titreAssistanceBbox;
  public final android.widget.TextView titreAssistanceMobile;
  /**
   * May be null; the subclass checks for null before it calls the model.
   */
  protected fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel mViewModel;

  /**
   * localFieldCount is the number of observable fields the base class tracks; the subclass passes
   * 0 because this layout observes none.
   */
  protected ActivityNewAssistanceBinding(@Nullable Object bindingComponent,
          @NonNull View root,
          int localFieldCount,
          @NonNull android.widget.TextView assistanceAllTvLibelleBbox,
          @NonNull android.widget.TextView assistanceAllTvLibelleMobile,
          @NonNull android.widget.LinearLayout assistanceStartBbox,
          @NonNull android.widget.LinearLayout assistanceStartMobile,
          @NonNull android.widget.TextView titreAssistanceBbox,
          @NonNull android.widget.TextView titreAssistanceMobile) {
    super(bindingComponent, root, localFieldCount);
    this.assistanceAllTvLibelleBbox = assistanceAllTvLibelleBbox;
    this.assistanceAllTvLibelleMobile = assistanceAllTvLibelleMobile;
    this.assistanceStartBbox = assistanceStartBbox;
    this.assistanceStartMobile = assistanceStartMobile;
    this.titreAssistanceBbox = titreAssistanceBbox;
    this.titreAssistanceMobile = titreAssistanceMobile;
  }
  /**
   * The implementation stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable fr.allano.ecm.android.ecm.modules.assistance.NewAssistanceViewModel viewModel);
}
