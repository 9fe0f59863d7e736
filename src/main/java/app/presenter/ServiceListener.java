package app.presenter;

import app.release.SiteKey;
import presentation.BaseView;

public interface ServiceListener extends BaseView {
    /**
     * Receives the SiteKey each time an update is delivered.
     */
    void onUpdate(SiteKey siteKey);
}
