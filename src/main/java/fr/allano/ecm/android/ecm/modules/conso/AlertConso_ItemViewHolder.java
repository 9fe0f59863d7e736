/*
 * Binds one consumption-alert notification into a RecyclerView row. The constructor looks up the
 * close icon, two label views and an action button once. bind then fills them from the
 * notification: both labels render HTML, and the under-label and button are hidden when their text
 * is absent. The button opens a web view at the notification's URL.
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

class AlertConso_ItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView btn_close;

    private TextView mTvBandeauLabel;
    private TextView mTvBandeauUnderLabel;
    private TextView mTvAlertButton;

    AlertConso_ItemViewHolder(View itemView) {
        super(itemView);


        btn_close = itemView.findViewById(R.id.poliziano_img_delete_icone);
        mTvBandeauLabel = itemView.findViewById(R.id.poliziano_Tv_BandeauLabel);
        mTvBandeauUnderLabel = itemView.findViewById(R.id.poliziano_Tv_BandeauUnderLabel);



        mTvAlertButton = itemView.findViewById(R.id.poliziano_tv_alert_button);

    }

    public void bind(final PolizianoNotification requestNotifData, final Context context) {
        // A null notification changes nothing, so a reused holder keeps whatever an earlier bind
        // put on screen.
        if (requestNotifData != null) {
            // The close icon is hidden on every bind, so this row never offers dismissal.
            btn_close.setVisibility(View.GONE);
            // From API 24 the two-argument Html.fromHtml is used, with flag 0 (legacy mode); older
            // devices fall back to the one-argument form.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                mTvBandeauLabel.setText(Html.fromHtml(requestNotifData.mBandeauLabel, 0));
            }
            else{
                mTvBandeauLabel.setText(Html.fromHtml(requestNotifData.mBandeauLabel));
            }

            // Visibility is set in both branches so that a recycled row does not keep a label or
            // button from a previous notification.
            if (requestNotifData.mBandeauUnderLabel != null) {
                mTvBandeauUnderLabel.setText(Html.fromHtml(requestNotifData.mBandeauUnderLabel));
                mTvBandeauUnderLabel.setVisibility(View.VISIBLE);
            } else {
                mTvBandeauUnderLabel.setVisibility(View.GONE);
            }

            if (requestNotifData.mButtonLabel != null) {
                mTvAlertButton.setText(requestNotifData.mButtonLabel);
                mTvAlertButton.setVisibility(View.VISIBLE);
            } else {
                mTvAlertButton.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is GONE. The URL is read from the
            // notification when the button is tapped, and the title is fixed.
            mTvAlertButton.setOnClickListener(v -> WebviewActivity.showWebViewActivity(context, requestNotifData.mButtonURL, "Mes alertes conso"));

        }
    }

}
