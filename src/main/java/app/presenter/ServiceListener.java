/*
 * BaseView that also serves as SdkConfigPresenter, receiving SiteKey updates via onUpdate.
 */
package app.presenter;

import app.release.SiteKey;
import presentation.BaseView;
import sdkconfig.SdkConfigPresenter;

public interface ServiceListener extends BaseView, SdkConfigPresenter {
    void onUpdate(SiteKey siteKey);
}
