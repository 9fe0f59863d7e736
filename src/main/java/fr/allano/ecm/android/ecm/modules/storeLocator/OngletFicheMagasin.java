/*
 * A collapsible tab of the store detail screen, showing a title and HTML content. The constructor
 * stores the title and content, then inflates the layout. It fills the title, renders the content
 * in a WebView with JavaScript off, and installs a click listener. A click closes an open tab, or
 * asks the hosting FicheMagasinActivity to collapse the tabs before opening this one, so the
 * context must be that activity. updatePlierDeplier holds the visibility rules.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.ecm.android.R;

/**
 * 
 * OngletFicheMagasin.
 * 
 */
public class OngletFicheMagasin extends LinearLayout {

	/**
	 * Titre de onglet
	 */
	String mTitre = "";
	
	/**
	 * Contenu de onglet
	 */
	String mContenu = "";
	
	/**
	 * Contexte
	 */
	private Context context = null;

	/**
	 * Constructeur.
	 * @param context le contexte
	 * @param titre le titre de l'onglet
	 * @param contenu son contenu
	 */
	public OngletFicheMagasin(final Context context, final String titre, final String contenu) {
		super(context);
		this.context = context;
		this.mTitre = titre;

		this.mContenu = contenu;
		// Must run after the fields are set, because create reads mTitre and mContenu.
		create();
	}

	/**
	 * Construction basique de l'instance.
	 */
	private void create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.customview_onglet_fichemagasin, this);

		TextView titrevue = (TextView) findViewById(R.id.titre);
		titrevue.setText(mTitre);

		WebView wv = (WebView) findViewById(R.id.contenu);
		wv.getSettings().setJavaScriptEnabled(false);
		// The content is rendered from the string itself with no base URL, not fetched from the
		// network.
		wv.loadDataWithBaseURL(null, mContenu, "text/html", "UTF-8", null);

		final OngletFicheMagasin onglet = this;

		this.setOnClickListener((view) -> {

				View v = onglet.findViewById(R.id.layoutContenu);
				// The open state is read from the content layout's visibility, not kept in a
				// field.
				boolean ouvert = v.getVisibility() == View.VISIBLE;

				// Closing touches only this tab; opening casts the context to
				// FicheMagasinActivity, collapses the tabs, then opens this one.
				if (ouvert) {
					onglet.updatePlierDeplier(!ouvert);
				} else {
					((FicheMagasinActivity) onglet.context)
							.collapseOnglets();
					onglet.updatePlierDeplier(!ouvert);
				}
			});

	}

	/**
	 * Plier / déplier.
	 * @param ouvrir ouvre ?
	 */
	public void updatePlierDeplier(final boolean ouvrir) {

		LinearLayout v = (LinearLayout) findViewById(R.id.layoutContenu);
		ImageView fleche_up = (ImageView) findViewById(R.id.flecheup);
		ImageView fleche_down = (ImageView) findViewById(R.id.flechedown);

		// When open, the content and the up arrow show and the down arrow hides; when closed, the
		// reverse.
		v.setVisibility(ouvrir ? View.VISIBLE : View.GONE);
		fleche_down.setVisibility(ouvrir ? View.GONE : View.VISIBLE);
		fleche_up.setVisibility(ouvrir ? View.VISIBLE : View.GONE);
	}

}
