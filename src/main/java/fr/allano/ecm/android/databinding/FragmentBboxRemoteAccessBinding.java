/*
 * Declares the binding for the remote access card. It holds seven non-null view references, among
 * them the status switch and the more and web buttons, assigned once by a subclass constructor. It
 * also keeps a bindable MyBoxViewModel slot whose abstract setter the subclass implements.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel;

public abstract class FragmentBboxRemoteAccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView descripton;

  @NonNull
  public final TextView ip;

  @NonNull
  public final Button more;

  @NonNull
  public final Switch status;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button web;

  /**
   * Stays null until setViewModel is called on the subclass.
   */
  @Bindable
  protected MyBoxViewModel mViewModel;

  /**
   * Each view argument is stored as given. The super call receives only the binding component, the
   * root and the count of observed fields.
   */
  protected FragmentBboxRemoteAccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address, TextView descripton, TextView ip, Button more,
      Switch status, TextView title, Button web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.descripton = descripton;
    this.ip = ip;
    this.more = more;
    this.status = status;
    this.title = title;
    this.web = web;
  }

  public abstract void setViewModel(@Nullable MyBoxViewModel viewModel);
}
