/*
 * View contract on top of BaseView; callers push a SiteKey, Thinstance, name and Touchpoint into
 * it, or call reset.
 */
package app.presenter;

import app.release.SiteKey;
import app.release.Thinstance;
import app.release.Touchpoint;
import presentation.BaseView;

public interface ServiceClient extends BaseView {
    void reset();

    void setConfig(SiteKey siteKey);

    void setFilter(Thinstance thinstance);

    void setName(String str);

    void setTouchpoint(Touchpoint touchpoint);
}
