/*
 * Builds a collapsible tab from a title and an HTML body. The constructor stores both strings,
 * then create() inflates the tab layout into this LinearLayout, fills the title TextView and loads
 * the body into a WebView with JavaScript off. A click anywhere on the view reads the content
 * container's current visibility and passes the opposite state to updatePlierDeplier, which shows
 * or hides the container and swaps the two arrow icons to match.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

/**
 * composant UI represent un titre d'onglet avec son contenu
 * souhaitable : pliable/dépliable
 *
 */


public class OngletFicheStore extends LinearLayout {

    private String mTitre = "";
    private String mContenu = "";
    private Context context = null;

    public OngletFicheStore(Context context, String titre, String contenu) {
        super(context);
        this.context = context;
        mTitre = titre;
        mContenu = contenu;
        // create() reads mTitre, mContenu and context, so it must run after all three are
        // assigned.
        create();
    }

    private void create() {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
        // Passing this as root attaches the inflated children to this view, which is what lets the
        // findViewById calls below find them.
        li.inflate(R.layout.customview_onglet_fichemagasin, this);

        TextView mTitreView = findViewById(R.id.customview_onglet_fichemagasin_titre);
        mTitreView.setText(mTitre);

        WebView mContenuView = findViewById(R.id.customview_onglet_fichemagasin_contenu);
        mContenuView.getSettings().setJavaScriptEnabled(false);
        mContenuView.loadDataWithBaseURL(null, mContenu, "text/html", "UTF-8", null);



        setOnClickListener(v -> {
            LinearLayout mContenuHandler = (LinearLayout) findViewById(R.id.customview_onglet_contenuhandler);
            if (mContenuHandler.getVisibility() == View.VISIBLE) {
                updatePlierDeplier(false);
            } else {
                updatePlierDeplier(true);
            }
        });
    }

    public void updatePlierDeplier(boolean on) {
        LinearLayout mContenuHandler = (LinearLayout) findViewById(R.id.customview_onglet_contenuhandler);
        ImageView mTogglerPlier = (ImageView) findViewById(R.id.customview_onglet_togglerPlier);
        ImageView mTogglerDeplier = (ImageView) findViewById(R.id.customview_onglet_togglerDeplier);
        // true shows the content with the plier icon and hides deplier; false does the reverse, so
        // exactly one of the two icons is visible after each call.
        mContenuHandler.setVisibility(on ? View.VISIBLE : View.GONE);
        mTogglerDeplier.setVisibility(on ? View.GONE : View.VISIBLE);
        mTogglerPlier.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
