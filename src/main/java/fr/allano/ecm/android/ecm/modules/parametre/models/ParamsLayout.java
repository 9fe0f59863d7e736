/*
 * Holds the biometric switch state as a data-binding observable, and each set call notifies bound
 * views of the change.
 */
package fr.allano.ecm.android.ecm.modules.parametre.models;

import androidx.databinding.BaseObservable;

public class ParamsLayout extends BaseObservable {

    private boolean senseIdStatus;

    public boolean getSenseIdStatus() {
        return senseIdStatus;
    }

    public void setSenseIdStatus(boolean senseIdStatus) {
        this.senseIdStatus = senseIdStatus;
        notifyPropertyChanged(22);
    }
}
