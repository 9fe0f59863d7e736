/*
 * Abstract binding that exposes about thirty views of one layout as final, non-null fields: radio
 * buttons, checkboxes, their label texts, two ConstraintLayout backgrounds, two ProgressButtons, a
 * Switch, a tooltip button, a LinearLayout and a CustomLienCellule. It declares no bindable
 * variable and no setter, so no data flows in through it; a subclass only finds the views and
 * passes them to the constructor, which stores each one in the field of the same name.
 */
package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fr.allano.ecm.android.ecm.customviews.ProgressButton;
import fr.allano.ecm.android.ecm.modules.component.CustomLienCellule;

@SuppressWarnings("unchecked")
public abstract class ActivityHierarchisationTextesBinding extends ViewDataBinding {

  /**
   * Fields are ordered by name as text, not by number, which is why buttonRadio10 to buttonRadio12
   * come before buttonRadio2.
   */
  @NonNull
  public final Button btnTooltip;

  /**
   * Six RadioButton fields carry the suffixes 0, 1, 2, 10, 11 and 12; there are no 3 to 9.
   */
  @NonNull
  public final RadioButton buttonRadio0;

  @NonNull
  public final RadioButton buttonRadio1;

  @NonNull
  public final RadioButton buttonRadio10;

  @NonNull
  public final RadioButton buttonRadio11;

  @NonNull
  public final RadioButton buttonRadio12;

  @NonNull
  public final RadioButton buttonRadio2;

  /**
   * Each label TextView for the radio buttons comes in a plain form and a White form.
   */
  @NonNull
  public final TextView buttonRadioActif;

  @NonNull
  public final TextView buttonRadioActifWhite;

  @NonNull
  public final TextView buttonRadioInactif;

  @NonNull
  public final TextView buttonRadioInactifWhite;

  @NonNull
  public final TextView buttonRadioStandard;

  @NonNull
  public final TextView buttonRadioStandardWhite;

  @NonNull
  public final TextView buttonRadioTitle;

  /**
   * Six AppCompatCheckBox fields use the same suffixes as the radio buttons.
   */
  @NonNull
  public final AppCompatCheckBox checkbox0;

  @NonNull
  public final AppCompatCheckBox checkbox1;

  @NonNull
  public final AppCompatCheckBox checkbox10;

  @NonNull
  public final AppCompatCheckBox checkbox11;

  @NonNull
  public final AppCompatCheckBox checkbox12;

  @NonNull
  public final AppCompatCheckBox checkbox2;

  /**
   * The checkbox label texts come in a plain form and an Invert form.
   */
  @NonNull
  public final TextView checkboxActif;

  @NonNull
  public final TextView checkboxActifInvert;

  /**
   * One of two ConstraintLayout fields, the other being clBackgroundTransparent; the name ordering
   * places them apart.
   */
  @NonNull
  public final ConstraintLayout checkboxBackgroundTransparent;

  @NonNull
  public final TextView checkboxInactif;

  @NonNull
  public final TextView checkboxInactifInvert;

  @NonNull
  public final TextView checkboxStandard;

  @NonNull
  public final TextView checkboxStandardInvert;

  @NonNull
  public final TextView checkboxTitle;

  @NonNull
  public final ConstraintLayout clBackgroundTransparent;

  /**
   * Two ProgressButton views from the project's customviews package, a plain one and an inverted
   * one.
   */
  @NonNull
  public final ProgressButton progressButtonPay;

  @NonNull
  public final ProgressButton progressButtonPayInverted;

  @NonNull
  public final LinearLayout relativePopup;

  @NonNull
  public final Switch switchStart;

  /**
   * A CustomLienCellule view from the project's component module; like the others, it is set once
   * in the constructor.
   */
  @NonNull
  public final CustomLienCellule trilogyCell;

  /**
   * Parameters follow field order exactly; a new view needs a field, a parameter at the matching
   * position and an assignment, and the subclass must pass it in that same position or a view of
   * the same type lands in the wrong field.
   */
  protected ActivityHierarchisationTextesBinding(@Nullable Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnTooltip,
      @NonNull RadioButton buttonRadio0, @NonNull RadioButton buttonRadio1,
      @NonNull RadioButton buttonRadio10, @NonNull RadioButton buttonRadio11,
      @NonNull RadioButton buttonRadio12, @NonNull RadioButton buttonRadio2,
      @NonNull TextView buttonRadioActif, @NonNull TextView buttonRadioActifWhite,
      @NonNull TextView buttonRadioInactif, @NonNull TextView buttonRadioInactifWhite,
      @NonNull TextView buttonRadioStandard, @NonNull TextView buttonRadioStandardWhite,
      @NonNull TextView buttonRadioTitle, @NonNull AppCompatCheckBox checkbox0,
      @NonNull AppCompatCheckBox checkbox1, @NonNull AppCompatCheckBox checkbox10,
      @NonNull AppCompatCheckBox checkbox11, @NonNull AppCompatCheckBox checkbox12,
      @NonNull AppCompatCheckBox checkbox2, @NonNull TextView checkboxActif,
      @NonNull TextView checkboxActifInvert,
      @NonNull ConstraintLayout checkboxBackgroundTransparent, @NonNull TextView checkboxInactif,
      @NonNull TextView checkboxInactifInvert, @NonNull TextView checkboxStandard,
      @NonNull TextView checkboxStandardInvert, @NonNull TextView checkboxTitle,
      @NonNull ConstraintLayout clBackgroundTransparent, @NonNull ProgressButton progressButtonPay,
      @NonNull ProgressButton progressButtonPayInverted, @NonNull LinearLayout relativePopup,
      @NonNull Switch switchStart, @NonNull CustomLienCellule trilogyCell) {
    // The local field count goes to ViewDataBinding unchanged; this class adds no observable field
    // of its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTooltip = btnTooltip;
    this.buttonRadio0 = buttonRadio0;
    this.buttonRadio1 = buttonRadio1;
    this.buttonRadio10 = buttonRadio10;
    this.buttonRadio11 = buttonRadio11;
    this.buttonRadio12 = buttonRadio12;
    this.buttonRadio2 = buttonRadio2;
    this.buttonRadioActif = buttonRadioActif;
    this.buttonRadioActifWhite = buttonRadioActifWhite;
    this.buttonRadioInactif = buttonRadioInactif;
    this.buttonRadioInactifWhite = buttonRadioInactifWhite;
    this.buttonRadioStandard = buttonRadioStandard;
    this.buttonRadioStandardWhite = buttonRadioStandardWhite;
    this.buttonRadioTitle = buttonRadioTitle;
    this.checkbox0 = checkbox0;
    this.checkbox1 = checkbox1;
    this.checkbox10 = checkbox10;
    this.checkbox11 = checkbox11;
    this.checkbox12 = checkbox12;
    this.checkbox2 = checkbox2;
    this.checkboxActif = checkboxActif;
    this.checkboxActifInvert = checkboxActifInvert;
    this.checkboxBackgroundTransparent = checkboxBackgroundTransparent;
    this.checkboxInactif = checkboxInactif;
    this.checkboxInactifInvert = checkboxInactifInvert;
    this.checkboxStandard = checkboxStandard;
    this.checkboxStandardInvert = checkboxStandardInvert;
    this.checkboxTitle = checkboxTitle;
    this.clBackgroundTransparent = clBackgroundTransparent;
    this.progressButtonPay = progressButtonPay;
    this.progressButtonPayInverted = progressButtonPayInverted;
    this.relativePopup = relativePopup;
    this.switchStart = switchStart;
    this.trilogyCell = trilogyCell;
  }
}
