package fr.allano.ecm.android.ecm.modules.bwifi.adapter.holder;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.allano.ecm.android.R;

/**
 * ViewHolder pour les conseils de la Liste des conseils.
 */
public class AdviceHolder extends RecyclerView.ViewHolder {

    /**
     * Image.
     */
    public final ImageView pict;
    /**
     * Description.
     */
    public final TextView desc;

    /**
     * Constructeur par défaut.
     *
     * @param root Vue sur laquelle s'applique le ViewHolder.
     */
    public AdviceHolder(final View root) {
        super(root);

        pict = root.findViewById(R.id.advice_pict);
        desc = root.findViewById(R.id.advice_desc);
        // LinkMovementMethod lets taps on link spans in the description open them. Without it, the
        // URLs marked by the auto-link mask below would be shown as links but would not respond to
        // taps.
        desc.setMovementMethod(LinkMovementMethod.getInstance());
        desc.setAutoLinkMask(Linkify.WEB_URLS);
    }
}
