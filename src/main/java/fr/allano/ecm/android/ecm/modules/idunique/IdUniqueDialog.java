/*
 * Dialog fragment whose content is chosen by static factory methods. Each factory stores texts, an
 * image resource and style flags in the arguments bundle, and onViewCreated reads them to fill,
 * restyle or hide the header, body, image, buttons and link. Button click listeners live in static
 * fields set through the static setters, so they must be set before the dialog's view is created.
 * Each instance keeps the listeners it read. On destroy it clears a static field only if that
 * field still holds the same listener, so a listener set meanwhile for another dialog survives.
 */
package fr.allano.ecm.android.ecm.modules.idunique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.base.BaseDialogFragment;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;

public class IdUniqueDialog extends BaseDialogFragment {
    private Button btnConfirmer;
    private Button btnAnnuler;
    private TextView header;
    private TextView body;
    private TextView containerTxtou;
    private ImageView close;
    private ImageView img;
    private LinearLayout layoutImg;
    private TextView savoirPlus;


    /**
     * Shared by every instance and read once in onViewCreated, so a setter called after the view
     * exists does not change that dialog's buttons.
     */
    private static View.OnClickListener clickListenerbtnConfirmer;
    private static View.OnClickListener clickListenerbtnAnnuler;
    private static View.OnClickListener clickListenerbtnSavoirPlus;

    // Listeners read by this instance, released at destroy if still the shared ones.
    private View.OnClickListener usedListenerConfirmer;
    private View.OnClickListener usedListenerAnnuler;
    private View.OnClickListener usedListenerSavoirPlus;


    /**
     * Confirm button only, with header, body and image; the close icon keeps its default
     * visibility.
     */
    public static IdUniqueDialog simpleDialog(String btnConfirmer, String header, String body, int img) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnConfirmer", btnConfirmer);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putInt("img", img);
        f.setArguments(args);
        return f;
    }

    /**
     * Like simpleDialog, but styled by the popupConsentement branch, which also shows the
     * savoirPlus link; the close icon is hidden.
     */
    public static IdUniqueDialog simpleDialogBtnWithLink(String btnConfirmer, String header, String body, int img) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnConfirmer", btnConfirmer);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putInt("img", img);
        args.putBoolean("popupConsentement", true);
        args.putBoolean("close", false);

        f.setArguments(args);
        return f;
    }

    /**
     * Two buttons and a header; with no body, the body view is hidden and the header switches to
     * the regular font.
     */
    public static IdUniqueDialog errorSimpleDialog(String btnConfirmer, String btnAnnuler, String header, int img) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnAnnuler", btnAnnuler);
        args.putString("btnConfirmer", btnConfirmer);
        args.putString("messageHeader", header);
        args.putInt("img", img);

        f.setArguments(args);
        return f;
    }

    /**
     * No image, since img 0 hides it. color is a color resource id applied to the header, and
     * textOu false keeps containerTxtou hidden.
     */
    public static IdUniqueDialog yesOrNoDialog(String btnConfirmer, String btnAnnuler, String header, String body, int color) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnConfirmer", btnConfirmer);
        args.putString("btnAnnuler", btnAnnuler);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putBoolean("textOu", false);
        args.putInt("img", 0);
        args.putInt("color", color);

        f.setArguments(args);
        return f;
    }

    /**
     * Only the cancel button, bound to the listener set with setClickListenerbtn2.
     */
    public static IdUniqueDialog errorDialog(String btnAnnuler, String header, String body, int img) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnAnnuler", btnAnnuler);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putInt("img", img);

        f.setArguments(args);
        return f;
    }

    /**
     * padding gives the image 16 dp of padding on the sides and 30 dp on the top and bottom.
     */
    public static IdUniqueDialog infoDialog(String btnConfirmer, String header, String body, int img) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnConfirmer", btnConfirmer);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putBoolean("padding", true);
        args.putInt("img", img);

        f.setArguments(args);
        return f;
    }

    /**
     * The button label is stored under the btnAnnuler key, so the single button shown is the
     * cancel one, wired to the setClickListenerbtn2 listener. wrap_content sizes the image to its
     * content on a w_1 background.
     */
    public static IdUniqueDialog infoDialog(String btnConfirmer, String header, String body, int img, int color, boolean close) {
        IdUniqueDialog f = new IdUniqueDialog();
        Bundle args = new Bundle();
        args.putString("btnAnnuler", btnConfirmer);
        args.putString("messageHeader", header);
        args.putString("messageBody", body);
        args.putInt("color", color);
        args.putInt("img", img);
        args.putBoolean("wrap_content", true);
        args.putBoolean("close", close);

        f.setArguments(args);
        return f;
    }

    public static void setClickListenerbtn1(View.OnClickListener clickListenerbtnConfirmer) {
        IdUniqueDialog.clickListenerbtnConfirmer = clickListenerbtnConfirmer;
    }

    public static void setClickListenerbtn2(View.OnClickListener clickListenerbtnAnnuler) {
        IdUniqueDialog.clickListenerbtnAnnuler = clickListenerbtnAnnuler;
    }

    public static void setClickListenerbtnSavoirPlus(View.OnClickListener clickListenerbtnSavoirPlus) {
        IdUniqueDialog.clickListenerbtnSavoirPlus = clickListenerbtnSavoirPlus;
    }


    /**
     * Converts dp to pixels using the screen density and truncates: 30 dp at density 2.625 gives
     * 78.75, returned as 78. Needs an attached activity.
     */
    private int getValueDp(int dp) {
        return (int) (dp * getActivity().getResources().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_id_unique, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Snapshot of the shared listeners taken at view creation, compared against the static
        // fields in onDestroy.
        usedListenerConfirmer = clickListenerbtnConfirmer;
        usedListenerAnnuler = clickListenerbtnAnnuler;
        usedListenerSavoirPlus = clickListenerbtnSavoirPlus;

        btnConfirmer = view.findViewById(R.id.custom_dialog_tv_two_buttons_ok);
        btnAnnuler = view.findViewById(R.id.custom_dialog_tv_two_buttons_ko);

        header = view.findViewById(R.id.custom_dialog_tv_header);
        containerTxtou = view.findViewById(R.id.custom_dialog_tv_txt_ou);
        body = view.findViewById(R.id.custom_dialog_body);
        close = view.findViewById(R.id.dialog_s2a_closeimage);
        img = view.findViewById(R.id.icone_layout);
        layoutImg = view.findViewById(R.id.layout_img);
        savoirPlus = view.findViewById(R.id.btn_savoir_plus);

        header.setTypeface(BouyguesReadFont.getMedium());
        body.setTypeface(BouyguesReadFont.getRegular());
        containerTxtou.setTypeface(BouyguesReadFont.getRegular());
        btnAnnuler.setTypeface(BouyguesReadFont.getBold());
        btnConfirmer.setTypeface(BouyguesReadFont.getBold());

        String messageHeader = getArguments().getString("messageHeader");
        String messageBody = getArguments().getString("messageBody");
        String btnConfirmer = getArguments().getString("btnConfirmer");
        String btnAnnuler = getArguments().getString("btnAnnuler");
        int img = getArguments().getInt("img");
        boolean padding = getArguments().getBoolean("padding", false);
        boolean text_ou = getArguments().getBoolean("textOu", false);
        int color = getArguments().getInt("color", 0);
        boolean popupConsentement = getArguments().getBoolean("popupConsentement", false);
        boolean wrap_content = getArguments().getBoolean("wrap_content", false);
        // close defaults to true, so the close icon shows unless a factory stores false; INVISIBLE
        // keeps its space in the layout.
        boolean btnClose = getArguments().getBoolean("close", true);
        close.setVisibility(btnClose ? View.VISIBLE : View.INVISIBLE);
        close.setOnClickListener(v -> dismiss());

        // A missing body hides its view and switches the header to the regular font; the
        // popupConsentement branch below can still make it bold.
        if (messageBody != null) {
            body.setText(messageBody);
        } else {
            body.setVisibility(View.GONE);
            header.setTypeface(BouyguesReadFont.getRegular());
        }

        if (messageHeader != null) {
            header.setText(messageHeader);
        } else {
            header.setVisibility(View.GONE);
        }

        // img 0 means no image and hides the view; the padding and size settings below still apply
        // to it.
        if (img != 0) {
            this.img.setImageResource(img);
        } else {
            this.img.setVisibility(View.GONE);
        }
        // Padding and adjustViewBounds are alternatives; popupConsentement later overwrites the
        // padding with 16, 30, 16 and 10 dp.
        if (padding) {
            this.img.setPadding(getValueDp(16), getValueDp(30), getValueDp(16), getValueDp(30));

        } else
            this.img.setAdjustViewBounds(true);

        if (wrap_content) {
            this.img.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.img.setBackgroundColor(getResources().getColor(R.color.w_1));
        }

        // A missing label hides the button; its listener is whichever static one is current at
        // this point, possibly null.
        if (btnAnnuler != null) {
            this.btnAnnuler.setText(btnAnnuler);
            this.btnAnnuler.setOnClickListener(clickListenerbtnAnnuler);
        } else {
            this.btnAnnuler.setVisibility(View.GONE);
            containerTxtou.setVisibility(View.INVISIBLE);
        }

        if (btnConfirmer != null) {
            this.btnConfirmer.setText(btnConfirmer);
            this.btnConfirmer.setOnClickListener(clickListenerbtnConfirmer);
        } else {
            this.btnConfirmer.setVisibility(View.GONE);
            containerTxtou.setVisibility(View.INVISIBLE);
        }
        // A non-zero color is a color resource id resolved against the dialog's context.
        if (color != 0) {
            containerTxtou.setVisibility(View.INVISIBLE);
            header.setTextColor(ContextCompat.getColor(getContext(), color));

        }

        // Runs after the earlier branches, so its width, background, padding, font and text sizes
        // override the padding, wrap_content and no-body settings.
        if (popupConsentement) {
            this.img.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.img.setBackgroundColor(getResources().getColor(R.color.w_2));
            this.img.setPadding(getValueDp(16), getValueDp(30), getValueDp(16), getValueDp(10));
            layoutImg.setBackgroundColor(getResources().getColor(R.color.w_2));
            header.setTypeface(BouyguesReadFont.getBold());
            header.setTextSize(14);
            header.setTextColor(getResources().getColor(R.color.w_8));
            body.setTextSize(12);
            body.setTextColor(getResources().getColor(R.color.w_7));
            savoirPlus.setVisibility(View.VISIBLE);
            savoirPlus.setOnClickListener(clickListenerbtnSavoirPlus);
        }
        // Sets the visibility of containerTxtou last, overriding the INVISIBLE set above: VISIBLE
        // only when textOu is true, otherwise GONE.
        containerTxtou.setVisibility(text_ou ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: dialog A reads listener L1, then a setter stores L2 for dialog B. When A is
        // destroyed the field holds L2, not L1, so it is kept for B.
        if (clickListenerbtnConfirmer == usedListenerConfirmer) clickListenerbtnConfirmer = null;
        if (clickListenerbtnAnnuler == usedListenerAnnuler) clickListenerbtnAnnuler = null;
        if (clickListenerbtnSavoirPlus == usedListenerSavoirPlus) clickListenerbtnSavoirPlus = null;
        usedListenerConfirmer = null;
        usedListenerAnnuler = null;
        usedListenerSavoirPlus = null;
    }
}
