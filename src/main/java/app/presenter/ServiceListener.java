package app.presenter;

import app.release.SiteKey;
import base.BaseListener;

public interface ServiceListener extends BaseListener {
    /**
     * Receives the SiteKey each time an update is delivered.
     */
    void onUpdate(SiteKey siteKey);
}
