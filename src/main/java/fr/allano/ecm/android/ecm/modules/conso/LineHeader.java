/*
 * Header showing the selected contract's phone number and subscription name. The constructor
 * inflates line_header into this layout and keeps its two text views, and bind later fills them
 * from a contract item.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;

public class LineHeader extends RelativeLayout {
    /**
     * Receives the formatted phone number and is looked up from plus_name.
     */
    private TextView msisdn;
    private TextView label;
    public ContratsList.Item contrat = null;

    /**
     * Attribute-set constructor used when the header is declared in a layout.
     */
    public LineHeader(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        // charge le layout
        init(context);
    }

    /**
     * A null contract, or any of its null fields, leaves the matching text as inflated. The
     * context parameter is unused.
     */
    public void bind(final Context context, final ContratsList.Item contrat) {

        this.contrat = contrat;

        if (this.contrat != null) {

            if (contrat.numeroTel != null)
                msisdn.setText(MsisdnFormat.formatFrom33(contrat.numeroTel));

            if (this.contrat.abonnement != null && this.contrat.abonnement.nomAffichage != null) {
                label.setText(contrat.abonnement.nomAffichage);
            }
        }
    }


    /**
     * Charge le layout de l'en-tête de ligne et récupère ses vues.
     *
     * @param context
     */
    public void init(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Ajout du layout line_header au parent
        inflater.inflate(R.layout.line_header, this, true);

        msisdn = (TextView) findViewById(R.id.plus_name);

        label = (TextView) findViewById(R.id.plus_price);
    }
}
