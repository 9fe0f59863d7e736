package fr.allano.ecm.android.ecm.modules.newlogin.models;

import androidx.databinding.BaseObservable;

/**
 * Data-binding model of the splash screen: the greeting name and whether the greeting shows.
 * The setters notify under the property ids that ActivityNewSplashBindingImpl watches (name 17,
 * visible 28).
 */
public class SplashParams extends BaseObservable {
    private String version;
    private String name;
    private boolean visible;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(17);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(28);
    }
}
