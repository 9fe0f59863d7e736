/*
 * Holds final references to the 42 views of one layout, spread over several types: relative,
 * linear and frame layouts, text and image views, a RecyclerView and two plain Views. It also has
 * a @Bindable slot of the same BboxViewModel type used by ActivityBboxMesEquipementsBinding. A
 * concrete subclass finds the views, passes them to the protected constructor in this exact order,
 * and implements setViewModel. The abstract class itself reads no data and changes no view.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxViewModel;

public abstract class ActivityBboxTestWifiBinding extends ViewDataBinding {
  /**
   * blockStart, blockOnGoing and blockFinish are separate containers, and this class sets no
   * visibility on any of them.
   */
  @NonNull
  public final RelativeLayout blockFinish;

  @NonNull
  public final RelativeLayout blockOnGoing;

  @NonNull
  public final RelativeLayout blockStart;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnLancer;

  @NonNull
  public final TextView contentDebitDown;

  @NonNull
  public final TextView contentDebitUp;

  @NonNull
  public final TextView currentDebit;

  @NonNull
  public final LinearLayout deb;

  @NonNull
  public final TextView forceSignal;

  @NonNull
  public final FrameLayout frameClose;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView homeBboxLevel;

  @NonNull
  public final ImageView homeWifiLevel;

  @NonNull
  public final ImageView homeWifiLevelCheck;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgJaugeEnd;

  @NonNull
  public final ImageView imgJaugeStart;

  @NonNull
  public final LinearLayout layoutDevices;

  @NonNull
  public final RelativeLayout layoutEnd;

  @NonNull
  public final TextView messageCurrentDebit;

  @NonNull
  public final TextView nameCurrentDebit;

  /**
   * Only the reference is held; this class attaches no adapter, so any list content must be
   * supplied elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerDeviceList;

  @NonNull
  public final RelativeLayout relativeBox;

  @NonNull
  public final RelativeLayout relativeSignal;

  /**
   * Typed as a plain View, so this field and separateur2 allow only generic View calls without a
   * cast.
   */
  @NonNull
  public final View separateur;

  @NonNull
  public final View separateur2;

  @NonNull
  public final RelativeLayout speedLayout;

  @NonNull
  public final LinearLayout state;

  @NonNull
  public final TextView stateDescription;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TextView statusCurrentDebit;

  @NonNull
  public final TextView statusDebitDown;

  @NonNull
  public final TextView statusDebitUp;

  @NonNull
  public final TextView titleConnectedDevice;

  @NonNull
  public final TextView titleDebitDown;

  @NonNull
  public final TextView titleDebitUp;

  @NonNull
  public final TextView tvMessageEnd;

  @NonNull
  public final TextView tvReseau;

  @NonNull
  public final TextView tvTitleEnd;

  @NonNull
  public final TextView txtTitle;

  /**
   * Same BboxViewModel type as in ActivityBboxMesEquipementsBinding, so one model instance can be
   * given to both bindings.
   */
  @Bindable
  protected BboxViewModel mViewModel;

  /**
   * 21 of the parameters are TextView, and several others share a layout or image type. Swapping
   * two same-typed arguments still compiles but wires a field to the wrong view, so the subclass's
   * call must follow this order exactly.
   */
  protected ActivityBboxTestWifiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout blockFinish, RelativeLayout blockOnGoing,
      RelativeLayout blockStart, TextView btnAction, TextView btnLancer, TextView contentDebitDown,
      TextView contentDebitUp, TextView currentDebit, LinearLayout deb, TextView forceSignal,
      FrameLayout frameClose, RelativeLayout header, TextView homeBboxLevel,
      ImageView homeWifiLevel, ImageView homeWifiLevelCheck, ImageView imgClose,
      ImageView imgJaugeEnd, ImageView imgJaugeStart, LinearLayout layoutDevices,
      RelativeLayout layoutEnd, TextView messageCurrentDebit, TextView nameCurrentDebit,
      RecyclerView recyclerDeviceList, RelativeLayout relativeBox, RelativeLayout relativeSignal,
      View separateur, View separateur2, RelativeLayout speedLayout, LinearLayout state,
      TextView stateDescription, ImageView stateImage, TextView stateTitle,
      TextView statusCurrentDebit, TextView statusDebitDown, TextView statusDebitUp,
      TextView titleConnectedDevice, TextView titleDebitDown, TextView titleDebitUp,
      TextView tvMessageEnd, TextView tvReseau, TextView tvTitleEnd, TextView txtTitle) {
    // Passes the observer count to ViewDataBinding before any field is set. The 42 assignments
    // that follow store each view as given, with no null checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.blockFinish = blockFinish;
    this.blockOnGoing = blockOnGoing;
    this.blockStart = blockStart;
    this.btnAction = btnAction;
    this.btnLancer = btnLancer;
    this.contentDebitDown = contentDebitDown;
    this.contentDebitUp = contentDebitUp;
    this.currentDebit = currentDebit;
    this.deb = deb;
    this.forceSignal = forceSignal;
    this.frameClose = frameClose;
    this.header = header;
    this.homeBboxLevel = homeBboxLevel;
    this.homeWifiLevel = homeWifiLevel;
    this.homeWifiLevelCheck = homeWifiLevelCheck;
    this.imgClose = imgClose;
    this.imgJaugeEnd = imgJaugeEnd;
    this.imgJaugeStart = imgJaugeStart;
    this.layoutDevices = layoutDevices;
    this.layoutEnd = layoutEnd;
    this.messageCurrentDebit = messageCurrentDebit;
    this.nameCurrentDebit = nameCurrentDebit;
    this.recyclerDeviceList = recyclerDeviceList;
    this.relativeBox = relativeBox;
    this.relativeSignal = relativeSignal;
    this.separateur = separateur;
    this.separateur2 = separateur2;
    this.speedLayout = speedLayout;
    this.state = state;
    this.stateDescription = stateDescription;
    this.stateImage = stateImage;
    this.stateTitle = stateTitle;
    this.statusCurrentDebit = statusCurrentDebit;
    this.statusDebitDown = statusDebitDown;
    this.statusDebitUp = statusDebitUp;
    this.titleConnectedDevice = titleConnectedDevice;
    this.titleDebitDown = titleDebitDown;
    this.titleDebitUp = titleDebitUp;
    this.tvMessageEnd = tvMessageEnd;
    this.tvReseau = tvReseau;
    this.tvTitleEnd = tvTitleEnd;
    this.txtTitle = txtTitle;
  }

  /**
   * Abstract, so each concrete binding decides whether setting the model marks bindings dirty and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable BboxViewModel viewModel);
}
