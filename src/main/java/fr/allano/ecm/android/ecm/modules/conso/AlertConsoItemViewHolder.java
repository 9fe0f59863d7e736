/*
 * Holds the views of one alert row and fills them from a PolizianoNotification. The main label is
 * always set from HTML, while the under-label and the button are shown only when their text is
 * present. A tap on the button opens mButtonURL in WebviewActivity titled "Mes alertes conso".
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.objetjson.PolizianoNotification;
import fr.allano.ecm.android.R;

class AlertConsoItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView btnClose;

    private TextView mTvBandeauLabel;
    private TextView mTvBandeauUnderLabel;
    private TextView mTvAlertButton;


    AlertConsoItemViewHolder(View itemView) {
        super(itemView);
        btnClose = itemView.findViewById(R.id.imageview_poliziano_close_button);
        mTvBandeauLabel = itemView.findViewById(R.id.textview_poliziano_label);
        mTvBandeauUnderLabel = itemView.findViewById(R.id.textview_poliziano_under_label);
        mTvAlertButton = itemView.findViewById(R.id.btn_poliziano_alert_button);
    }

    public void bind(final PolizianoNotification itemAlertPoliziano, final Context context) {

        // A null notification leaves the row as it was, which for a recycled holder means the
        // previous item's content.
        if (itemAlertPoliziano != null) {

            //Le bouton close (croix) est masqué
            btnClose.setVisibility(View.GONE);

            // From API 24 the flagged fromHtml is used; FROM_HTML_MODE_LEGACY gives the same
            // result as the older single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvBandeauLabel.setText(Html.fromHtml(itemAlertPoliziano.mBandeauLabel, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mTvBandeauLabel.setText(Html.fromHtml(itemAlertPoliziano.mBandeauLabel));
            }

            //si le label est présent on l'affiche
            if (itemAlertPoliziano.mBandeauUnderLabel != null) {
                // Unlike the main label, this uses the single-argument fromHtml on every API
                // level.
                mTvBandeauUnderLabel.setText(Html.fromHtml(itemAlertPoliziano.mBandeauUnderLabel));
                mTvBandeauUnderLabel.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly because a recycled row may have shown it for another item.
                mTvBandeauUnderLabel.setVisibility(View.GONE);
            }
            //si le label est présent on l'affiche
            if (itemAlertPoliziano.mButtonLabel != null) {
                // The button text is set as plain text, not HTML.
                mTvAlertButton.setText(itemAlertPoliziano.mButtonLabel);
                mTvAlertButton.setVisibility(View.VISIBLE);
            } else {
                mTvAlertButton.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden; it captures this bind's
            // notification and is replaced on each rebind.
            mTvAlertButton.setOnClickListener(v -> {

                WebviewActivity.showWebViewActivity(context, itemAlertPoliziano.mButtonURL, "Mes alertes conso");

            });


        }

    }
}
