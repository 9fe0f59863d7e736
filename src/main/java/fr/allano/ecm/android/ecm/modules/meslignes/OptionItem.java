/*
 * Builds one row view for an Options_Item by inflating a layout that holds a label and an icon.
 * The constructor inflates through create, which finds both child views and then calls bind. An
 * adapter can call bind again to reuse the same row for another item. The icon comes from the item
 * id: known numeric ids map to fixed drawables, and two string ids map to messaging drawables. Any
 * other id is looked up as a drawable named "option_" plus the id, with a default image when no
 * such drawable exists.
 */
package fr.allano.ecm.android.ecm.modules.meslignes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class OptionItem extends LinearLayout {
    private ImageView imgOptionLogo;

    /**
     * Kept for the layout inflater in create and for resource lookups in getDrawableByName, so it
     * must be set before create runs.
     */
    private Context context = null;
    private Options_Item item;
    private TextView tvOptionLabel;

    public OptionItem(final Context context, final Options_Item item) {
        super(context);
        this.context = context;
        this.item = item;
        create();
    }

    private void create() {
        {
            final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as the root attaches the inflated layout to this view, and inflate then
            // returns this view itself. That is why the cast to LinearLayout holds.
            final LinearLayout v = (LinearLayout) layoutInflater.inflate(R.layout.option_item, this);
            {
                this.tvOptionLabel = v.findViewById(R.id.mes_lignes_tv_option_label);

                this.imgOptionLogo = v.findViewById(R.id.mes_lignes_imv_option_logo);

                // Only runs after both child views are found, because bind writes to them and
                // would fail on null fields.
                this.bind(this.item);

            }
        }

    }

    /**
     * Replaces the stored item and rewrites the label and icon, so a reused row shows none of its
     * previous item's state except styling that the new branch does not reset.
     */
    public void bind(final Options_Item item) {
        this.item = item;
        this.tvOptionLabel.setText(item.libelle);
        // A non-null result selects the numeric switch, and a null result sends the id to the
        // string switch below.
        final Integer parse = UtilsMethod.tryParse(this.item.id);

        if (parse != null) {

            switch (parse) {
                // Id -1 gets the ic_option_ajouter icon, and its whole label is made bold. The
                // span is built from the text just set from libelle, so it covers exactly that
                // label.
                case -1:
                    this.imgOptionLogo.setImageResource(R.drawable.ic_option_ajouter);
                    final SpannableString spanString = new SpannableString(this.tvOptionLabel.getText().toString());
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);
                    this.tvOptionLabel.setText(spanString);
                    break;
                case 12933:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12933);
                    break;
                case 12939:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12939);
                    break;
                case 12936:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12936);
                    break;
                case 12935:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12935);
                    break;
                case 12925:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12925);
                    break;
                // Id 12808 is mapped to the option_12914 drawable rather than one named after its
                // own id.
                case 12808:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12914);
                    break;
                case 12785:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12785);
                    break;
                case 12764:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12764);
                    break;
                case 13008:
                    this.imgOptionLogo.setImageResource(R.drawable.option_13008);
                    break;
                case 13007:
                    this.imgOptionLogo.setImageResource(R.drawable.option_13007);
                    break;
                case 13086:
                    this.imgOptionLogo.setImageResource(R.drawable.option_13086);
                    break;
                case 12771:
                    this.imgOptionLogo.setImageResource(R.drawable.option_12771);
                    break;
                // Both ids fall through to the same drawable.
                case 72154078:
                case 72154079:
                    this.imgOptionLogo.setImageResource(R.drawable.option_72154079);
                    break;
                case 72153595:
                    this.imgOptionLogo.setImageResource(R.drawable.option_72153595);
                    break;
                case 72153596:
                    this.imgOptionLogo.setImageResource(R.drawable.option_72153596);
                    break;
                case 72153597:
                    this.imgOptionLogo.setImageResource(R.drawable.option_72153597);
                    break;
                default:

                    // Unlisted numeric ids are resolved by name. For example, id "12000" looks for
                    // a drawable named option_12000.
                    this.imgOptionLogo.setImageResource(getDrawableByName(this.item.id));
                    break;
            }

        } else {

            // Non-numeric ids other than these two cases are looked up by name, as numeric ones are.
            switch (this.item.id) {
                case "messagerie_email":

                    this.imgOptionLogo.setImageResource(R.drawable.option_messagerie);
                    break;
                case "messagerie_vocale":

                    this.imgOptionLogo.setImageResource(R.drawable.option_messagerie_vocale);
                    break;
                default:

                    this.imgOptionLogo.setImageResource(getDrawableByName(this.item.id));
                    break;
            }
        }

    }

    /**
     * Returns R.drawable.option_default when Resources.getIdentifier reports 0, which means no
     * drawable of that name exists in the app package. Otherwise it returns the identifier found.
     * For example, name "abc" resolves option_abc if present and the default otherwise.
     */
    private int getDrawableByName(final String name) {
        final Resources resources = this.context.getResources();
        return resources.getIdentifier("option_" + name, "drawable", this.context.getPackageName()) == 0
                ? R.drawable.option_default
                : resources.getIdentifier("option_" + name, "drawable", this.context.getPackageName());
    }

}
