/*
 * Banner view for a consumption alert. The constructor inflates the layout, caches the label,
 * sub-label and action views, and wires the close and action buttons. A caller fills the banner
 * through setMessage and may set polizianoNotification. Closing hides the banner and, when a
 * notification is set, saves it with mIsVisible false into the PreferencesDashboard list that
 * matches its class. The action button opens the stored URL in WebviewActivity under a fixed
 * title.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.AlertConsoTokyoNotification;
import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.a360dataloader.utils.PreferencesDashboard;
import fr.allano.ecm.android.R;

import java.util.ArrayList;

public class PolizianoAlertLayout extends RelativeLayout {

    /**
     * Notification that is persisted when the banner is closed; if it is left null, closing only
     * hides the view.
     */
    public PolizianoNotification polizianoNotification;
    protected Context mContext;
    protected TextView mTvBandeauLabel;
    protected TextView mTvBandeauUnderLabel;
    protected TextView mTvAlertButton;
    /**
     * Target of the action button, set by setMessage; while it is null, taps do nothing.
     */
    protected String mButtonUrl;


    public PolizianoAlertLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        create();
    }

    private void create() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children directly, which lets initWidgets
        // find them with findViewById on this view.
        mInflater.inflate(R.layout.customview_alert_poliziano, this);
        initWidgets();
        manageBtnClose();
        manageActionButton();
    }

    private void initWidgets() {
        mTvBandeauLabel = (TextView) findViewById(R.id.label_alert_poliziano);
        mTvBandeauUnderLabel = (TextView) findViewById(R.id.under_label_alert_poliziano);
        mTvAlertButton = (TextView) findViewById(R.id.btn_alert_poliziano);

    }

    private void manageActionButton() {
        mTvAlertButton.setOnClickListener(v -> {
            if(mButtonUrl != null) {
                WebviewActivity.showWebViewActivity(mContext, mButtonUrl, "Mes alertes conso");
            }
        });
    }

    protected void manageBtnClose() {
        View ivBtnClose = findViewById(R.id.btn_close_alert_poliziano);
        ivBtnClose.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if(polizianoNotification != null) {
                // AlertConsoTokyoNotification instances go to their own saved list; every other
                // notification goes to the general list.
                if(polizianoNotification instanceof AlertConsoTokyoNotification) {
                    ArrayList<AlertConsoTokyoNotification> tokyoNotificationArrayList = PreferencesDashboard.getAlertConsoTokyo();
                    // The flag is cleared before appending so the stored entry records the
                    // dismissal. The whole list is read, extended by one and written back.
                    polizianoNotification.mIsVisible = false;
                    tokyoNotificationArrayList.add((AlertConsoTokyoNotification) polizianoNotification);
                    PreferencesDashboard.saveInPrefsAlertConsoTokyo(tokyoNotificationArrayList);
                } else {
                    ArrayList<PolizianoNotification> polizianoList = PreferencesDashboard.getPolizianoFromPrefs();
                    polizianoNotification.mIsVisible = false;
                    polizianoList.add(polizianoNotification);
                    PreferencesDashboard.saveInPrefsForPoliziano(polizianoList);
                }
            }
        });
    }

    public void setMessage(String labelMessage, String under_labelMessage, String actionLabel, String url) {
        // A null label leaves the entire banner untouched, including the sub-label, the button and
        // the previous URL.
        if(labelMessage != null) {
            // API 24 and above use the legacy-mode overload; older versions use the
            // single-argument form. The sub-label always uses the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvBandeauLabel.setText(Html.fromHtml(labelMessage, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTvBandeauLabel.setText(Html.fromHtml(labelMessage));
            }

            if(under_labelMessage != null) {
                mTvBandeauUnderLabel.setText(Html.fromHtml(under_labelMessage));
            } else {
                // Nothing in this method sets a view back to VISIBLE, so a sub-label or button
                // hidden once stays hidden even if a later call supplies text.
                mTvBandeauUnderLabel.setVisibility(View.GONE);
            }

            if(actionLabel != null) {
                mTvAlertButton.setText(actionLabel);
            } else {
                mTvAlertButton.setVisibility(View.GONE);
            }

            mButtonUrl = url;
        }
    }
}
