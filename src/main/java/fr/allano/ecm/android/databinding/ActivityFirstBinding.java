/*
 * Abstract binding for a layout holding a ViewPager, a PageIndicatorView, a header with three
 * image buttons, a connect button, a text used as a second button and a version text, all as
 * final, non-null fields. It also holds the bindable EcmFirstViewModel, which the subclass reads
 * to fill the version text, to hide one image button and to route all five clicks.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import fr.allano.ecm.android.ecm.modules.newlogin.viewmodel.EcmFirstViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityFirstBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton btnAssitance;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final TextView btnFirstConnect;

  @NonNull
  public final ImageButton btnGestionBbox;

  @NonNull
  public final ImageButton btnJdd;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  @NonNull
  public final TextView tvVersion;

  /**
   * ActivityFirstBindingImpl writes this field in setViewModel and reads it both while binding and
   * at click time, so replacing it redirects later clicks without reattaching listeners.
   */
  @Bindable
  protected EcmFirstViewModel mViewModel;

  /**
   * Views arrive in field order, which differs from their slot order in ActivityFirstBindingImpl.
   */
  protected ActivityFirstBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull ImageButton btnAssitance,
      @NonNull Button btnConnect, @NonNull TextView btnFirstConnect,
      @NonNull ImageButton btnGestionBbox, @NonNull ImageButton btnJdd, @NonNull ViewPager container,
      @NonNull LinearLayout layoutFooter, @NonNull RelativeLayout layoutHeader,
      @NonNull RelativeLayout mainContent, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAssitance = btnAssitance;
    this.btnConnect = btnConnect;
    this.btnFirstConnect = btnFirstConnect;
    this.btnGestionBbox = btnGestionBbox;
    this.btnJdd = btnJdd;
    this.container = container;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.mainContent = mainContent;
    this.pageIndicatorView = pageIndicatorView;
    this.tvVersion = tvVersion;
  }

  /**
   * ActivityFirstBindingImpl stores the model, marks bit 0x1 dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable EcmFirstViewModel viewModel);
}
