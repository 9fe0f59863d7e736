/*
 * Builds one label-and-price row for the line pricing details. The constructor inflates the row
 * layout into this LinearLayout and fills the label and the formatted price. It then styles the
 * row by comparing the label with two wording values.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;

public class DoubleTextView extends LinearLayout
{
	public DoubleTextView(Context context, String label, Spanned prix)
	{
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.mes_lignes_info_prix_element, this, true);
		TextView textView_label_prix = (TextView) findViewById(R.id.mes_lignes_tv_label_prix_element);
		textView_label_prix.setText(label);
		TextView textView_prix = (TextView) findViewById(R.id.mes_lignes_tv_prix_element);
		textView_prix.setText(prix);
		// Default spacing in pixels for ordinary rows; the two branches below override it.
		setPadding(60,0,60,8);

		// The label must equal the wording text character by character. The total row gets a
		// coloured background, bold text and 40 px of vertical padding.
		if (label.contentEquals(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_total")))
		{
			setBackgroundResource(R.color.w_9);
			textView_label_prix.setTypeface(null, Typeface.BOLD);
			textView_prix.setTypeface(null, Typeface.BOLD);
			setPadding(60, 40, 60, 40);
		}
		else if (label.contentEquals(WordingSearch.getInstance().getWordingValue("mes_lignes_tv_label_forfait_sans_remise")))
		{
			// The undiscounted-plan row is bold, with a 60 px top gap before it.
			textView_label_prix.setTypeface(null, Typeface.BOLD);
			textView_prix.setTypeface(null, Typeface.BOLD);
			setPadding(60, 60, 60, 8);
		}
	}
}
