/*
 * Declares the binding for the reboot card. It exposes no views of its own and keeps only a
 * bindable MyBoxViewModel slot with an abstract setter.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.MyBoxViewModel;

public abstract class FragmentBboxRebootBinding extends ViewDataBinding {
  @Bindable
  protected MyBoxViewModel mViewModel;

  protected FragmentBboxRebootBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MyBoxViewModel viewModel);
}
