/*
 * Shows an alert with an image, a styled message, up to two buttons and a close icon. Callers set
 * its state through the setters before it is shown. onCreateView finds the views and calls
 * afterViews, which applies that state once. When the arguments name CBQ or ISIS as the counter
 * source, button 1 shows a live countdown. When the countdown ends, button 1 becomes a dismiss
 * button and a saved time entry is cleared. Dismissal notifies an optional AlertConnectionCallback
 * and stops the timer.
 */
package fr.allano.ecm.android.ecm.modules.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.utils.AlertConnectionCallback;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ErrorAuthentDialog extends BaseDialogFragment{

    protected ImageView ivLogoErr, btnClose;
    protected TextView tvContentErr;
    protected Button btn1, btn2;
    private String txtContent;
    private String txtBtn1;
    private String txtBtn2;
    private int txtStyle;
    /**
     * 0 means "keep the layout colour", so a colour whose int value is 0 cannot be applied.
     */
    private int txtColor = 0;
    /**
     * Defaults to 0, which is View.VISIBLE, so the close icon shows unless setBtnCloseVisibility
     * is called.
     */
    private int visibility;
    /**
     * Defaults to false, so outside touches do not close the dialog unless setCancellable(true) is
     * called.
     */
    private boolean iscanceled;
    private int idImg;
    private CountDownTimer timer;
    private String counterFrom;
    private long counterTime;
    private String urlImg;

    private AlertConnectionCallback alertConnectionCallback;

    private OnDialogBtnClicked delegate;

    public interface OnDialogBtnClicked {
        void onClickBtn1();
        void onClickBtn2();
    }

    /**
     * Reads the fields only once, so setters called after the view is created have no visible
     * effect.
     */
    protected void afterViews() {
        tvContentErr.setText(txtContent);
        btnClose.setVisibility(visibility);
        if (txtColor != 0) {
            tvContentErr.setTextColor(txtColor);
        }
        // A null typeface with txtStyle 0 gives Typeface.NORMAL.
        tvContentErr.setTypeface(null, txtStyle);
        // Counter Btn1 CBQ ISIS
        if (getArguments() != null) {                                   // RECUPERER LE COUNTER FROM CBQ/ISIS
            counterFrom = getArguments().getString("counterFrom", null);
            counterTime = getArguments().getLong("counterTime", 0);
        }
        if (txtBtn1 != null) {
            if (counterFrom != null) {
                if (counterFrom.equals("fromCBQ") || counterFrom.equals("fromISIS")) {
                    // Counts down from counterTime ms, ticking every 1000 ms; a counterTime of 0
                    // leaves only the finish step to run.
                    timer = new CountDownTimer(counterTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (btn1 != null) {
                                // The seconds part is total seconds minus whole minutes in
                                // seconds. Example: 125000 ms gives 2 minutes and 125 - 120 = 5,
                                // shown as "2 min, 5 sec".
                                String txt = Wording.getString("login_dialog_txt_content_cbqIsis_btn1") +
                                        String.format(Locale.FRANCE, "%d min, %d sec",
                                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                        );
                                btn1.setText(txt);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (btn1 != null) {
                                btn1.setText("RECOMMENCER");
                                // This replaces the delegate listener set at the end of
                                // afterViews, because onFinish runs after that.
                                btn1.setOnClickListener(view -> dismiss());
                            }

                            // Removes the stored CBQ time once the countdown ends.
                            SharedPreferences prefsCurrentTime = EcmApplication.getContext().getSharedPreferences("prefsCurrentTime", Context.MODE_PRIVATE);
                            if (prefsCurrentTime != null) {
                                prefsCurrentTime.edit()
                                        .remove("currentTimeCBQ")
                                        .apply();
                            }
                        }
                    }.start();
                }
            } else {
                // Static text applies only when no counter source is given; any other source value
                // leaves button 1 with its layout text.
                if (btn1 != null) {
                    btn1.setText(txtBtn1);
                }
            }
            if (btn1 != null) {
                btn1.setVisibility(View.VISIBLE);
            }
        }
        if(txtBtn2 != null) {
            // When button 2 carries the popup_restitution_btn2 wording, button 1 is restyled blue
            // with the trilogy_w_1 text colour.
            if (btn1 != null && txtBtn2.contentEquals(Wording.getString("popup_restitution_btn2"))) {
                btn1.setBackgroundResource(R.drawable.btn_shape_bleu);
                btn1.setTextColor(getResources().getColor(R.color.trilogy_w_1));
            }
            if (btn2 != null) {
                btn2.setText(txtBtn2);
                btn2.setVisibility(View.VISIBLE);
            }
        }
        // A non-empty URL wins over idImg; Glide loads it at a 450x700 size.
        if (urlImg != null && !urlImg.isEmpty()) {
            Glide.with(getContext())
                    .load(urlImg)
                    .apply(new RequestOptions().override(450, 700))
                    .into(ivLogoErr);
        } else {
            ivLogoErr.setImageResource(idImg);
        }
        btnClose.setOnClickListener(view -> dismiss());
        // Delegate listeners are attached after the countdown starts but before any tick, so the
        // delegate handles taps until the countdown finishes.
        if (btn1 != null && delegate != null) {
            btn1.setOnClickListener(view -> delegate.onClickBtn1());
        }
        if (btn2 != null && delegate != null) {
            btn2.setOnClickListener(view -> delegate.onClickBtn2());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before any content is set on the window, which is why it is
        // done here, before onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(iscanceled);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error_authent, container, false);
        ivLogoErr = (ImageView) view.findViewById(R.id.ivLogoErr);
        tvContentErr = (TextView) view.findViewById(R.id.tvContentErr);
        btn1 = (Button) view.findViewById(R.id.btn1);
        btn2 = (Button) view.findViewById(R.id.btn2);
        btnClose = (ImageView) view.findViewById(R.id.btnClose);
        afterViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling here and in onDismiss stops later ticks from writing to a detached button.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs before the fragment's own dismiss handling in super.
        if (alertConnectionCallback != null) alertConnectionCallback.onAlertDismiss();
        if (timer != null) timer.cancel();
        super.onDismiss(dialog);
    }

    public void setAlertConnectionCallback(AlertConnectionCallback alertConnectionCallback) {
        this.alertConnectionCallback = alertConnectionCallback;
    }

    public String getTextContent() {
        return txtContent;
    }

    public void setTextContent(String text) {
        txtContent = text;
    }

    public void setImageErr(int resId) {
        idImg = resId;
    }

    public String getTextBtn1() {
        return txtBtn1;
    }

    public void setTextBtn1(String text) {
        txtBtn1 = text;
    }

    public String getTextBtn2() {
        return txtBtn2;
    }

    public void setTextBtn2(String text) {
        txtBtn2 = text;
    }

    public void setOnDialogBtnClicked(OnDialogBtnClicked onDialogBtnClicked) {
        delegate = onDialogBtnClicked;
    }

    public void setTxtStyle(int txtStyle) {
        this.txtStyle = txtStyle;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }

    public void setBtnCloseVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setCancellable(boolean iscanceled) {
        this.iscanceled = iscanceled;
    }

}
