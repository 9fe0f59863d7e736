/*
 * A dashboard tile view that inflates its own layout and fills it from an Item. The tile title
 * chooses the rendering. Unlimited-internet, unlimited-calls and the TOKYO_V3 code get a filled
 * labelled circle from TuileManager. Five wording-keyed titles get a circle showing an amount.
 * Every other title gets a usage ring (only when max is positive) plus title, value, subtitle,
 * amount, comment, zone and big-title lines. bind runs once from the constructor and again
 * whenever the adapter recycles the view. Each bind first resets only the images, the arrow and
 * the title, so the circle branches leave the other text views as they were.
 */
package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;

import java.util.ArrayList;
import java.util.List;

public class TuileConso extends RelativeLayout {

    /**
     * The Item shown at present; each bind call replaces it.
     */
    Item item;

    /**
     * Kept so that bind can build TuileManager instances, which read resources and display density
     * from it.
     */
    private Context context = null;

    /**
     * Scratch buffer for the destination line, cleared before each rebuild so that zones from a
     * previously bound item do not carry over.
     */
    private String zonegeographiqueAfficher = "";

    /**
     * The item must not be null, because bind reads its fields straight away.
     */
    public TuileConso(Context context, Item item) {
        super(context);
        this.context = context;
        this.item = item;
        create();
    }

    private void create() {
        // Inflating with this view as root attaches the layout's children to the tile itself. This
        // must happen before bind, because every findViewById in bind relies on it.
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.customview_tuile_conso, this);
        bind(item);
    }

    /**
     * Fills the inflated views from item, and can be called again on a recycled tile. The checks
     * run in this order: the "WE" title with a comment, the exact tile-title matches, the five
     * wording titles, then the generic usage layout. The string comparisons are exact and
     * case-sensitive, and mTitreTuile must be non-null from the line after the "WE" test on.
     */
    public void bind(Item item) {
        this.item = item;
        ImageView imageConso = (ImageView) findViewById(R.id.imageTuileConso);
        ImageView imageIllimite = (ImageView) findViewById(R.id.imageTuileIllimite);
        TextView quantite = (TextView) findViewById(R.id.quantiteTuileConso);
        TextView zoneGeo = (TextView) findViewById(R.id.zonegeographiqueTuileConso);
        TextView commentaireTuile = (TextView) findViewById(R.id.commentaireTuileConso);
        TextView titreTuileText = (TextView) findViewById(R.id.titreTuileConso);
        TextView sousTitreTuile = (TextView) findViewById(R.id.sousTitreTuile);
        TextView titreSpanned = (TextView) findViewById(R.id.valeurTuileConso);
        ImageView imageTuileTitre = (ImageView) findViewById(R.id.imageTuileTitre);
        ImageView fleche = (ImageView) findViewById(R.id.imageFlecheDroite);

        // Reset before branching, because a recycled tile may still show the arrow or a bitmap
        // from its previous item.
        fleche.setVisibility(View.INVISIBLE);
        imageConso.setVisibility(View.INVISIBLE);
        imageIllimite.setVisibility(View.INVISIBLE);
        titreTuileText.setVisibility(View.VISIBLE);

        // The arrow is only a visual hint: bind shows it when a listener is present but does not
        // attach the listener to any view.
        if (this.item.mOnClickListener != null) {
            fleche.setVisibility(View.VISIBLE);
        }
        if (item.mTitre != null) {
            // The early return leaves every other view except the images and the title as the
            // layout or a previous bind left it.
            // With an empty or null comment, "WE" falls through to the generic tests.
            if (item.mTitre.equals("WE")) {
                if (item.mCommentaire != null && !item.mCommentaire.isEmpty()) {
                    TuileManager tuileManager = new TuileManager(context, false);
                    commentaireTuile.setText(item.mCommentaire);
                    commentaireTuile.setVisibility(View.VISIBLE);
                    tuileManager.setCircleCol(getResources().getColor(R.color.c_1));
                    tuileManager.setCircleText("Illimité");
                    tuileManager.setLabelCol(getResources().getColor(R.color.w_1));
                    titreTuileText.setText("Internet Illimité");
                    imageIllimite.setImageBitmap(tuileManager.drawBitmap());
                    imageIllimite.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        // The match uses lower-case "illimité", while the text displayed uses a capital I.
        if (item.mTitreTuile.equals("Internet illimité")) {
            TuileManager tuileManager = new TuileManager(context, false);
            tuileManager.setCircleCol(getResources().getColor(R.color.c_1));
            tuileManager.setCircleText("Illimité");
            tuileManager.setLabelCol(getResources().getColor(R.color.w_1));
            titreTuileText.setText("Internet Illimité");
            imageIllimite.setImageBitmap(tuileManager.drawBitmap());
            imageIllimite.setVisibility(View.VISIBLE);

        } else if (!item.mTitreTuile.equals(Wording.getString("tableauBord_mobile_horsForfait_soustitre_Tuile")) &&
                !item.mTitreTuile.equals(Wording.getString("tableauBord_mobile_depassementhorsForfait_soustitre_Tuile")) &&
                !item.mTitreTuile.equals(Wording.getString("tableauBord_fai_tuile_vod")) &&
                !item.mTitreTuile.equals(Wording.getString("tableauBord_fai_tuile_voip")) &&
                !item.mTitreTuile.equals(Wording.getString("tableauBord_fai_tuile_micropaiement"))) {
            // Reached only when the tile title matches none of the five wording strings; titles
            // that do match go to the amount circle further down.
            if (!item.mTitreTuile.equals("Appels illimités")) {
                // The circle label is item.mSousTitre, which must be non-null, because
                // TuileManager measures the label's length when drawing.
                if (item.mTitreTuile.equals("TOKYO_V3")) {
                    TuileManager tuileManager = new TuileManager(context, false);
                    tuileManager.setCircleCol(getResources().getColor(R.color.c_1));
                    tuileManager.setCircleText(item.mSousTitre);
                    tuileManager.setLabelCol(getResources().getColor(R.color.w_1));
                    titreTuileText.setText(Wording.getString("tableauBord_tokyo_v3_tuile"));
                    imageIllimite.setImageBitmap(tuileManager.drawBitmap());
                    imageIllimite.setVisibility(View.VISIBLE);
                } else {
                    // The ring is drawn only for a positive max, since TuileManager divides by it
                    // to get sweep angles. Example: min 3, max 10 and both EUR amounts 0 gives a
                    // 3/10*360 = 108° arc. With EUR 2 and FR 1, the first arc becomes (2+1)/10*360
                    // = 108° and a second arc of 72° is drawn over it. A min above max turns the
                    // ring and first arc to o_4.
                    if (item.max > 0) {
                        TuileManager tuileManager = new TuileManager(context, true);
                        EcmLog.i("TuileManager", " " + item.mTitreTuile + " [CONSO]  min: " + item.min + " max:  " + item.max + " quantiteConsommeeEURSemiMixte: " + item.quantiteConsommeeEURSemiMixte + " quantiteConsommeeFRSemiMixte :" + item.quantiteConsommeeFRSemiMixte);
                        tuileManager.setTuileConsoValues(item.min, item.max, item.quantiteConsommeeEURSemiMixte, item.quantiteConsommeeFRSemiMixte);
                        imageConso.setImageBitmap(tuileManager.drawBitmap());
                        imageConso.setVisibility(View.VISIBLE);
                    }
                    EcmLog.d(TuileConso.class, "[CONSO] min : " + item.min + ", max : " + item.max);
                    // An empty title hides the view with INVISIBLE, which keeps its space in the
                    // RelativeLayout so the sibling views do not shift.
                    if (item.mTitreTuile != null && !item.mTitreTuile.equals("")) {
                        titreTuileText.setText(item.mTitreTuile);
                    } else {
                        titreTuileText.setVisibility(INVISIBLE);
                    }
                    if (item.mSousTitreTuile != null && !item.mSousTitreTuile.equals("")) {
                        sousTitreTuile.setText(item.mSousTitreTuile);
                        sousTitreTuile.setVisibility(View.VISIBLE);
                    } else {
                        sousTitreTuile.setVisibility(INVISIBLE);
                    }
                    // This depends on the static TableauBordActivity.isProIllimite flag as well as
                    // the item: while that flag is set, the amount line stays hidden for every
                    // tile.
                    if (item.quantiteConsommeeEURSemiMixte != 0 && !TableauBordActivity.isProIllimite) {
                        quantite.setVisibility(View.VISIBLE);
                        quantite.setText(ConvertUtility.stringQuantiteTotaleBrute(item.quantiteConsommeeEURSemiMixte));
                        EcmLog.i("TuileManager", " Valeur Consommée: " + quantite.getText() + " " + item.mTitreTuile + " [CONSO]  min: " + item.min + " max:  " + item.max + " quantiteConsommeeEURSemiMixte: " + item.quantiteConsommeeEURSemiMixte + " quantiteConsommeeFRSemiMixte :" + item.quantiteConsommeeFRSemiMixte);
                    } else {
                        quantite.setVisibility(INVISIBLE);
                    }
                    // The image is hidden by default; only the image branch of the chain below
                    // shows it, and that branch hides the value text instead.
                    imageTuileTitre.setVisibility(INVISIBLE);
                    titreSpanned.setVisibility(View.VISIBLE);

                    // Priority runs from a non-empty spanned title, to an empty spanned title
                    // shown as "0€", to the image, to plain mTitre, to hiding the view. Reaching
                    // the mTitre test requires mTitre to be non-null.
                    if (item.mSpannedTitre != null && !item.mSpannedTitre.toString().equals("")) {
                        titreSpanned.setText(item.mSpannedTitre);
                    } else if (item.mSpannedTitre != null && item.mSpannedTitre.toString().equals("")) {
                        titreSpanned.setText("0€");
                    } else if (item.mImageTitre != null) {
                        imageTuileTitre.setImageDrawable(item.mImageTitre);
                        imageTuileTitre.setVisibility(View.VISIBLE);
                        titreSpanned.setVisibility(INVISIBLE);
                    } else if (!item.mTitre.isEmpty()) {
                        titreSpanned.setText(item.mTitre);
                    } else {
                        titreSpanned.setVisibility(INVISIBLE);
                    }
                    // A spanned subtitle wins over the plain one. When mSpannedSousTitre is null,
                    // mSousTitre must be non-null.
                    TextView textViewSpannedSousTitre = (TextView) findViewById(R.id.sousTitreTuileConso);
                    textViewSpannedSousTitre.setVisibility(View.VISIBLE);
                    if (item.mSpannedSousTitre != null) {
                        textViewSpannedSousTitre.setText(item.mSpannedSousTitre);
                    } else if (!item.mSousTitre.isEmpty()) {
                        textViewSpannedSousTitre.setText(item.mSousTitre);

                    } else {
                        textViewSpannedSousTitre.setVisibility(INVISIBLE);
                    }
                    zoneGeo.setVisibility(INVISIBLE);
                    zonegeographiqueAfficher = "";
                    // The comment and the zone line never show together. The comment needs a
                    // non-empty text and a zero EUR amount; otherwise the zone line is attempted,
                    // and it stays hidden when destinationEur is empty.
                    if (item.mCommentaire != null && !item.mCommentaire.isEmpty() && item.quantiteConsommeeEURSemiMixte == 0) {
                        commentaireTuile.setText(item.mCommentaire);
                        commentaireTuile.setVisibility(View.VISIBLE);
                    } else {
                        commentaireTuile.setVisibility(INVISIBLE);
                        // The zone line is rebuilt on each bind from the item's destinations.
                        // Entries are joined with "/", e.g. [a, b] gives wording(a)/wording(b).
                        // Empty entries are skipped, and any entry equal to the first one restarts
                        // the string.
                        if (CollectionUtils.isNotEmpty(item.destinationEur)) {
                            for (String zonedest : item.destinationEur) {
                                if (!zonedest.equals("")) {
                                    // Example: ["A", "", "B", "A"] yields W(A), then W(A)/W(B),
                                    // then W(A) again when the first entry reappears. ["", "B"]
                                    // yields "/W(B)", because the blank first entry is skipped and
                                    // "B" is appended to the empty buffer.
                                    if (zonedest.equals(item.destinationEur.get(0))) {
                                        zonegeographiqueAfficher = Wording.getString(zonedest);
                                    } else {
                                        zonegeographiqueAfficher = zonegeographiqueAfficher.concat("/").concat(Wording.getString(zonedest));
                                    }
                                }
                            }
                            // Shown even when every entry was blank, in which case the line is
                            // empty.
                            zoneGeo.setText(zonegeographiqueAfficher);
                            zoneGeo.setVisibility(View.VISIBLE);
                        }
                    }
                    TextView textViewBigTitre = (TextView) findViewById(R.id.bigTitreTuileConso);
                    // mBigTitre must be non-null here.
                    if (!item.mBigTitre.isEmpty()) {
                        textViewBigTitre.setText(item.mBigTitre);
                        textViewBigTitre.setVisibility(View.VISIBLE);
                    } else {
                        textViewBigTitre.setVisibility(INVISIBLE);
                    }
                    // Recolours only the value, subtitle and comment views. mTextColorOrange is
                    // unboxed, so it must not have been set to null.
                    this.changeTextColor(this.item.mTextColorOrange);

                }
            } else {
                // "Appels illimités" keeps the item's own title text and uses mSousTitre as the
                // circle label.
                TuileManager tuileManager = new TuileManager(context, false);
                tuileManager.setCircleCol(getResources().getColor(R.color.c_1));
                tuileManager.setCircleText(item.mSousTitre);
                tuileManager.setLabelCol(getResources().getColor(R.color.w_1));
                titreTuileText.setText(item.mTitreTuile);
                imageIllimite.setImageBitmap(tuileManager.drawBitmap());
                imageIllimite.setVisibility(View.VISIBLE);
            }
        } else {
            // Amount circle for the five wording titles. A positive montant is formatted into an
            // orange o_3 circle, and the formatted value is also written back into
            // item.mSpannedTitre, so the item changes. A zero or negative montant draws a grey w_4
            // circle with a w_8 "0€" label.
            TuileManager tuileManager = new TuileManager(context, false);
            if (item.montant > 0) {
                item.mSpannedTitre = ConvertUtility.stringMontant(item.montant, false);
                String conso = String.valueOf(item.mSpannedTitre);
                tuileManager.setCircleCol(getResources().getColor(R.color.o_3));
                tuileManager.setCircleText(conso);
                tuileManager.setLabelCol(getResources().getColor(R.color.w_1));

            } else {
                tuileManager.setCircleCol(getResources().getColor(R.color.w_4));
                tuileManager.setLabelCol(getResources().getColor(R.color.w_8));
                tuileManager.setCircleText("0€");
            }
            titreTuileText.setText(item.mTitreTuile);
            imageIllimite.setImageBitmap(tuileManager.drawBitmap());
            imageIllimite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so that callers can recolour after bind. It uses o_1 for orange and w_8 otherwise,
     * and only affects the three views looked up here.
     */
    public void changeTextColor(boolean isOrange) {
        TextView textViewSpannedTitre = (TextView) findViewById(R.id.valeurTuileConso);
        TextView textViewSpannedSousTitre = (TextView) findViewById(R.id.sousTitreTuileConso);
        TextView commentaire = (TextView) findViewById(R.id.commentaireTuileConso);
        int color;
        if (isOrange) {
            color = getResources().getColor(R.color.o_1);
        } else {
            color = getResources().getColor(R.color.w_8);
        }
        textViewSpannedTitre.setTextColor(color);
        textViewSpannedSousTitre.setTextColor(color);
        commentaire.setTextColor(color);
    }

    /**
     * Data for one tile. Numeric fields and destinations are set directly by callers, while text
     * fields come from the constructors. The defaults ("" and null) select the fallback paths in
     * bind, so which constructor is used decides which fields bind can find.
     */
    public static class Item {
        /**
         * min and max default to 0, so no usage ring is drawn until max is set to a positive
         * value.
         */
        public double min;
        public float max;
        public double quantiteConsommeeFRSemiMixte = 0;
        public double quantiteConsommeeEURSemiMixte = 0;
        public float montant = 0;
        /**
         * Entries are keys passed through Wording.getString when the zone line is built.
         */
        public List<String> destinationEur = new ArrayList<>();
        String mTitreTuile = "";
        String mSousTitreTuile = "";
        String mTitre = "";

        Drawable mImageTitre = null;
        Spanned mSpannedTitre = null;
        String mSousTitre = "";
        String mCommentaire = "";
        String mBigTitre = "";
        Spanned mSpannedSousTitre = null;
        View.OnClickListener mOnClickListener = null;

        /**
         * Boxed Boolean; bind unboxes it, so a null value set later would throw.
         */
        Boolean mTextColorOrange = false;

        public Item(Spanned spannedTitre, String sousTitre, String commentaire) {
            this.mSpannedTitre = spannedTitre;
            this.mSousTitre = sousTitre;
            this.mCommentaire = commentaire;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        public void setTextColorOrange(Boolean textColorOrange) {
            this.mTextColorOrange = textColorOrange;
        }

        public Item(float montant, String sousTitre, String commentaire) {
            this.montant = montant;
            this.mSousTitre = sousTitre;
            this.mCommentaire = commentaire;
        }

        public Item(String titre, String sousTitre, String commentaire,String titreTuile,String sousTitreTuile) {
            this.mTitreTuile = titreTuile;
            this.mSousTitreTuile = sousTitreTuile;
            this.mTitre = titre;
            this.mSousTitre = sousTitre;
            this.mCommentaire = commentaire;

        }

        public Item(String titreTuile, Spanned mSpannedSousTitre, String commentaire, String bigTitre, boolean isPackIllimite) {
            this.mTitreTuile = titreTuile;
            this.mSpannedSousTitre = mSpannedSousTitre;
            this.mCommentaire = commentaire;
            mBigTitre = bigTitre;
        }

        /**
         * mSpannedTitre stays null here, so bind shows this drawable in place of the value text.
         */
        public Item(String titreTuile, Drawable drawable, Spanned sousTitre, String commentaire, String bigTitre) {
            this.mImageTitre = drawable;
            this.mTitreTuile = titreTuile;
            this.mSpannedSousTitre = sousTitre;
            this.mCommentaire = commentaire;
            mBigTitre = bigTitre;
        }

        public Item(Spanned spannedTitre, String titreTuile, String sousTitre, String commentaire, String bigTitre) {
            this.mSpannedTitre = spannedTitre;
            this.mSousTitre = sousTitre;
            this.mCommentaire = commentaire;
            this.mBigTitre = bigTitre;
            this.mTitreTuile = titreTuile;
        }

    }
}
