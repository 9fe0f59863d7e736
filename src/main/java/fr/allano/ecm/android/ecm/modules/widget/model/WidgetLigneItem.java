/*
 * Observable row model for the widget line picker. transform builds one item per contract with a
 * formatted phone number, a fixed mobile icon and a subscription label. It then calls getSelected,
 * which checks exactly the items whose contract id equals the given contract's id. setChecked
 * notifies data binding, so a view bound to the checked property updates without a full rebind.
 */
package fr.allano.ecm.android.ecm.modules.widget.model;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

import java.util.ArrayList;
import java.util.List;

public class WidgetLigneItem extends BaseObservable {

  private String phoneNumber;
  private String contratType;
  private int icon;
  private ContratsList.Item contrat;
  private boolean checked;

  /**
   * When the given contract is null no flag changes. Example: items with ids A, B, C and contract
   * B give false, true, false; two items sharing id B would both be checked.
   */
  public static void getSelected(List<WidgetLigneItem> contratItems, ContratsList.Item contrat) {
    for (int i = 0; i < contratItems.size(); i++) {
      if (contratItems.get(i).getContrat() != null && contrat != null) {
        contratItems.get(i).setChecked(contratItems.get(i).getContrat().id.equals(contrat.id));
      }
    }
  }

  public static List<WidgetLigneItem> transform(List<ContratsList.Item> contratList, ContratsList.Item contrat) {
    List<WidgetLigneItem> widgetLigneItems = new ArrayList<>();
    for (ContratsList.Item item : contratList) {
      WidgetLigneItem contratItem = new WidgetLigneItem();
      // The number shown is numeroTel passed through MsisdnFormat.formatFrom33.
      contratItem.setPhoneNumber(MsisdnFormat.formatFrom33(item.numeroTel));
      contratItem.setContrat(item);
      contratItem.setIcon(R.drawable.ico_mobile_45_ccp);
      // Uses abonnement.nomAffichage unless TextUtils.isEmpty reports it null or empty, in which
      // case it falls back to abonnement.libelle.
      contratItem.setContratType(!TextUtils.isEmpty(item.abonnement.nomAffichage) ? item.abonnement.nomAffichage : item.abonnement.libelle);
      contratItem.setChecked(false);
      widgetLigneItems.add(contratItem);
    }
    // Selection runs only once every item exists, so the saved contract is matched against the
    // whole list.
    getSelected(widgetLigneItems, contrat);

    return widgetLigneItems;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getContratType() {
    return contratType;
  }

  public void setContratType(String contratType) {
    this.contratType = contratType;
  }

  public int getIcon() {
    return icon;
  }

  public void setIcon(int icon) {
    this.icon = icon;
  }

  public boolean getChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
    // data binding id of the "checked" property
    notifyPropertyChanged(3);
  }

  public ContratsList.Item getContrat() {
    return contrat;
  }

  public void setContrat(ContratsList.Item contrat) {
    this.contrat = contrat;
  }
}
