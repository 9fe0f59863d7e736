/*
 * LiveData observer that, when the value becomes a non-empty URL, opens it in WebviewActivity from
 * the dashboard, titled with the "bandeau_ig_title" wording; null or empty values are ignored.
 */
package fr.allano.ecm.android.ecm.modules.home.activity;

import androidx.lifecycle.Observer;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;

class DashboardBandeauObserver implements Observer<String> {

    private final DashboardECMActivity dashboard;

    DashboardBandeauObserver(DashboardECMActivity dash) {
        this.dashboard = dash;
    }

    @Override
    public void onChanged(String url) {
        if (url != null && url != null && !url.isEmpty()) {
            WebviewActivity.showWebViewActivity(dashboard, url, Wording.getString("bandeau_ig_title"));
        }
    }
}
