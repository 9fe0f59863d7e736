/*
 * Keeps public, non-null references to ten views of one layout and a @Bindable
 * BboxShareWifiPasswordViewModel slot. A concrete subclass looks the views up and hands them to
 * the protected constructor in this parameter order. It also decides what setViewModel does with
 * the model.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel.BboxShareWifiPasswordViewModel;

public abstract class ActivityBboxShareWifiPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView blocMessage;

  @NonNull
  public final Button btnEnvoyerParSms;

  @NonNull
  public final FrameLayout frameClose;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final View separateur;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Protected so that only the binding hierarchy writes it; the subclass's setViewModel is its one
   * writer in this package's shown code.
   */
  @Bindable
  protected BboxShareWifiPasswordViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its observer table. Each view
   * is stored as passed, so argument order alone decides which field gets which view.
   */
  protected ActivityBboxShareWifiPasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView blocMessage, Button btnEnvoyerParSms, FrameLayout frameClose,
      RelativeLayout header, ImageView imgClose, View separateur, TextView titleHeader,
      TextView tvPassword, TextView txtTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blocMessage = blocMessage;
    this.btnEnvoyerParSms = btnEnvoyerParSms;
    this.frameClose = frameClose;
    this.header = header;
    this.imgClose = imgClose;
    this.separateur = separateur;
    this.titleHeader = titleHeader;
    this.tvPassword = tvPassword;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable BboxShareWifiPasswordViewModel viewModel);
}
