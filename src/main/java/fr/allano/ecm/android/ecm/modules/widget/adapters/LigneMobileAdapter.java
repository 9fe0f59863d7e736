/*
 * Turns contract items into WidgetLigneItem rows and marks as checked the one matching the
 * contract already saved for the widget. Each row is bound through data binding. A tap on a row's
 * layoutClick area checks that row and unchecks the others by id, saves the contract with
 * WidgetUtils.setContratWidget, posts it with an action string through WidgetUtils.post, then
 * redraws every row.
 */
package fr.allano.ecm.android.ecm.modules.widget.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemSelecteurLigneWidgetBinding;
import fr.allano.ecm.android.ecm.modules.widget.WidgetUtils;
import fr.allano.ecm.android.ecm.modules.widget.model.WidgetLigneItem;

import java.util.List;

public class LigneMobileAdapter extends RecyclerView.Adapter<LigneMobileAdapter.ViewHolder> {

  List<WidgetLigneItem> widgetLigneItems;
  Activity activity;

  public LigneMobileAdapter(List<ContratsList.Item> contratItems, Activity activity) {
    // The saved contract is looked up only when the S_WIDGET_CONTRAT preference exists; otherwise
    // null is passed, and transform then leaves every row unchecked.
    this.widgetLigneItems = WidgetLigneItem.transform(contratItems,
            SharedPreferencesManager.existValue(activity, SharedPreferencesManager.SharedPrefKey.S_WIDGET_CONTRAT) ? WidgetUtils.getContratWidget(activity) : null);
    this.activity = activity;
  }

  @Override public int getItemCount() {
    return widgetLigneItems.size();
  }

  @Override public LigneMobileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The row is inflated with attachToRoot false, as RecyclerView attaches holder views itself.
    ItemSelecteurLigneWidgetBinding widgetBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), R.layout.item_selecteur_ligne_widget, parent, false);
    return new ViewHolder(widgetBinding);
  }

  /**
   * setChecked(true) runs first, then getSelected recomputes every flag by comparing ids with the
   * tapped contract, so only rows sharing that id stay checked; rows whose contract is null keep
   * their previous flag.
   */
  public void onClickayout(int position) {
    widgetLigneItems.get(position).setChecked(true);
    WidgetLigneItem.getSelected(widgetLigneItems, widgetLigneItems.get(position).getContrat());
    ContratsList.Item contrat = widgetLigneItems.get(position).getContrat();
    WidgetUtils.setContratWidget(activity, contrat);
    WidgetUtils.post(activity, "fr.allano.ecm.androidAPPWIDGET_FAVORITE", widgetLigneItems.get(position).getContrat());
    // A full refresh rebinds every row so the listeners pick up current positions.
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(LigneMobileAdapter.ViewHolder holder, int position) {

    WidgetLigneItem ligneItem = widgetLigneItems.get(position);
    holder.widgetBinding.setLigneItem(ligneItem);
    // The lambda captures the position given at bind time, not the holder's current adapter
    // position.
    holder.widgetBinding.layoutClick.setOnClickListener(view ->
            onClickayout(position)
    );

  }

  /**
   * Keeps the row binding so onBindViewHolder can set the item without looking up views.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    public ItemSelecteurLigneWidgetBinding widgetBinding;

    public ViewHolder(ItemSelecteurLigneWidgetBinding widgetBinding) {
      super(widgetBinding.getRoot());
      this.widgetBinding = widgetBinding;
    }

  }
}
