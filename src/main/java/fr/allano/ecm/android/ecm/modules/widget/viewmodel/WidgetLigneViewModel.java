/*
 * Keeps no state of its own and only lets the activity fetch display strings by id from Wording.
 */
package fr.allano.ecm.android.ecm.modules.widget.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import fr.allano.a360dataloader.wording.Wording;

public class WidgetLigneViewModel extends AndroidViewModel {

  public WidgetLigneViewModel(Application application) {
    super(application);
  }

  public String loadWording(String wordingId) {
    return Wording.getString(wordingId);
  }
}
