package fr.allano.ecm.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Debug picker of the test bench, the web URL set and the test account.
 */
public abstract class ActivityChooseJddBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAnnuler;
    @NonNull
    public final Button btnValider;
    @NonNull
    public final CardView cardWeb;
    @NonNull
    public final RecyclerView listBanc;
    @NonNull
    public final RecyclerView listJdd;
    @NonNull
    public final RecyclerView listUrls;
    @NonNull
    public final RelativeLayout relativeBanc;
    @NonNull
    public final TextView txtAvertissemnt;
    @NonNull
    public final TextView txtBanc;
    @NonNull
    public final TextView txtErro;
    @NonNull
    public final TextView txtJdd;
    @NonNull
    public final TextView txtJddTitle;
    @NonNull
    public final TextView txtUrlWeb;

    protected ActivityChooseJddBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnAnnuler,
        Button btnValider,
        CardView cardWeb,
        RecyclerView listBanc,
        RecyclerView listJdd,
        RecyclerView listUrls,
        RelativeLayout relativeBanc,
        TextView txtAvertissemnt,
        TextView txtBanc,
        TextView txtErro,
        TextView txtJdd,
        TextView txtJddTitle,
        TextView txtUrlWeb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAnnuler = btnAnnuler;
        this.btnValider = btnValider;
        this.cardWeb = cardWeb;
        this.listBanc = listBanc;
        this.listJdd = listJdd;
        this.listUrls = listUrls;
        this.relativeBanc = relativeBanc;
        this.txtAvertissemnt = txtAvertissemnt;
        this.txtBanc = txtBanc;
        this.txtErro = txtErro;
        this.txtJdd = txtJdd;
        this.txtJddTitle = txtJddTitle;
        this.txtUrlWeb = txtUrlWeb;
    }
}
