/*
 * Serializable listener with two callbacks: one gets a map from string keys to ContratsList item
 * lists plus a source and checked flag, the other gets checkbox rows.
 */
package fr.allano.ecm.android.ecm.interfaces;

import android.widget.CheckBox;

import fr.allano.a360dataloader.objetjson.ContratsList;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public interface SelecteurLigneCCP extends Serializable {
    void onCheckLigne(HashMap<String, List<ContratsList.Item>> lignes, Object source, boolean checked);

    void stateChanged(List<List<CheckBox>> checkBoxes);
}
