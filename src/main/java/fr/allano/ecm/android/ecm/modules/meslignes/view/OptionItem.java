/*
 * Shows an option's label and logo in a view inflated from a layout. The constructor stores the
 * context and item, then calls create, which inflates the layout, looks up the two child views and
 * calls bind. bind can be called again with another item to reuse the view. Logos for numeric ids
 * come from a fixed set of cases; text ids get two named cases. Both kinds otherwise fall back to
 * a drawable named "option_" plus the id, then to a default drawable.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.objetjson.Options_Item;
import fr.allano.a360dataloader.utils.ResourceUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

public class OptionItem extends LinearLayout {

    /**
     * Kept for inflation and for the drawable lookup by name in bind.
     */
    private Context context = null;
    private TextView tvOptionLabel;
    private ImageView imgOptionLogo;
    private Options_Item item;

    public OptionItem(final Context context, Options_Item item) {
        super(context);
        this.context = context;
        this.item = item;
        // create must run after context and item are assigned, because it binds the item.
        create();
    }

    private void create() {
        //  On recupere le layout de l'item ...
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(infService);
        // With a root given, inflate attaches the layout to this view and returns that root, so
        // the cast holds.
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.option_item, this);

        //  ... et on recherche ses composants
        tvOptionLabel = layout.findViewById(R.id.option_item_tv_label);
        imgOptionLogo = layout.findViewById(R.id.option_item_iv_logo);

        bind(item);
    }

    /**
     * Assumes create has already looked up tvOptionLabel and imgOptionLogo. It replaces the stored
     * item so that later reads use the new one.
     */
    public void bind(Options_Item item) {

        this.item = item;

        //  On affiche le nom de l'option
        tvOptionLabel.setText(item.libelle);

        // Recuperation du logo

        //  Afin de pouvoir mettre en gras le label si c'est un bouton d'ajout d'option,
        //  on caste l'id en int.
        //  Le cas echeant, on sait deja que ça ne sera pas un bouton d'ajout
        Integer intId = UtilsMethod.tryParse(item.id);

        // A null result sends the id to the text branch below.
        if (intId != null) {

            switch (intId) {

                //  Si c'est le bouton d'ajout d'option
                case -1:
                    imgOptionLogo.setImageResource(R.drawable.ic_option_ajouter);
                    // The span is built from the label text set just above and made bold over its
                    // full length, from 0 to length.
                    SpannableString wSpan = new SpannableString(tvOptionLabel.getText().toString());
                    wSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, wSpan.length(), 0);
                    tvOptionLabel.setText(wSpan);
                    break;

                case 12925:
                    imgOptionLogo.setImageResource(R.drawable.option_12925);
                    break;

                case 12933:
                    imgOptionLogo.setImageResource(R.drawable.option_12933);
                    break;

                case 12935:
                    imgOptionLogo.setImageResource(R.drawable.option_12935);
                    break;

                case 12936:
                    imgOptionLogo.setImageResource(R.drawable.option_12936);
                    break;

                case 12939:
                    imgOptionLogo.setImageResource(R.drawable.option_12939);
                    break;

                case 13008:
                    imgOptionLogo.setImageResource(R.drawable.option_13008);
                    break;

                case 12808:
                    imgOptionLogo.setImageResource(R.drawable.option_12914);
                    break;

                case 12764:
                    imgOptionLogo.setImageResource(R.drawable.option_12764);
                    break;

                case 12771:
                    imgOptionLogo.setImageResource(R.drawable.option_12771);
                    break;

                case 12785:
                    imgOptionLogo.setImageResource(R.drawable.option_12785);
                    break;

                case 13086:
                    imgOptionLogo.setImageResource(R.drawable.option_13086);
                    break;
                case 13007:
                    imgOptionLogo.setImageResource(R.drawable.option_13007);
                    break;

                case 72153595:
                    imgOptionLogo.setImageResource(R.drawable.option_72153595);
                    break;

                case 72153596:
                    imgOptionLogo.setImageResource(R.drawable.option_72153596);
                    break;

                case 72153597:
                    imgOptionLogo.setImageResource(R.drawable.option_72153597);
                    break;

                case 72154078:
                    imgOptionLogo.setImageResource(R.drawable.option_72154079);
                    break;

                case 72154079:
                    imgOptionLogo.setImageResource(R.drawable.option_72154079);
                    break;

                //  Par defaut, on cherche le logo de l'option dans le dossier drawable ...
                default:
                    // The id "12999", for example, looks up "option_12999". A result of 0 is
                    // treated as not found.
                    int res = ResourceUtils.getDrawableId(context, "option_" + item.id);

                    //  ... si on ne le trouve pas, on affiche le logo par defaut
                    if (res == 0) {
                        res = R.drawable.option_default;
                    }

                    imgOptionLogo.setImageResource(res);
                    break;
            }

        } else {

            // Any other text id is looked up by name, as numeric ids are, so a reused view never
            // keeps a previous item's logo.
            switch (this.item.id) {

                case "messagerie_email":
                    imgOptionLogo.setImageResource(R.drawable.option_messagerie);
                    break;

                case "messagerie_vocale":
                    imgOptionLogo.setImageResource(R.drawable.option_messagerie_vocale);
                    break;

                default:
                    // The same name lookup and default fallback as the numeric branch.
                    int resNom = ResourceUtils.getDrawableId(context, "option_" + item.id);
                    imgOptionLogo.setImageResource(resNom != 0 ? resNom : R.drawable.option_default);
                    break;
            }

        }

    }

}
