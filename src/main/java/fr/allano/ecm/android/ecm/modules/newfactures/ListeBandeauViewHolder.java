/*
 * Binds one row of the unpaid-invoices banner list for a billing account. It gathers the account's
 * unpaid monthly invoices, then picks one of five banner cases from the unpaid, schedule and
 * dispute balances, and fills the banner text and buttons from wording keys. bind drives
 * everything: it first fills the unpaid list, whose sum goes into the banner text, then sets the
 * case flags that decide which buttons show and what a tap does. The detail button passes the
 * row's data to NewFactureImpayeeActivity through a process-wide singleton. The other button
 * either pays, through a web page or a payment manager, or loads the payment schedule.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.ComptesFacturationList;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;
import fr.allano.a360dataloader.objetjson.FacturesImpayees.ComptesFacturationPaiementImpaye;
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.newFactures.EnumNewFacture.StatuClient;
import fr.allano.ecm.android.ecm.modules.newFactures.EnumNewFacture.casBandeauTracking;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gestion des adaptater dans la liste des foctures.
 *
 */

public class ListeBandeauViewHolder extends RecyclerView.ViewHolder {
  /**
   * Case flags cleared and set by gestionLibelleBanbeauImpaye on each bind. The click listeners
   * read them at tap time, so they reflect the latest bind of this holder.
   */
  private boolean isToPay = false, isPayerLitige = false, isVoirEcheancier = false;
  private TextView libelleBandeau, btnOtherText, txtDetail;
  private RelativeLayout rvDetailsBtn, rvOtherBtn;
  /**
   * Unpaid invoices of the bound account, rebuilt on each bind; totalFactureImpayee sums it for
   * the banner text.
   */
  private ArrayList<FactureMensuelle> mListeImpayee;
  private Activity mContext;
  private LinearLayout layoutBandeauImpaye;
  /**
   * HTML banner text built in cases 1 to 4 and handed on in the extras.
   */
  private String varleurBandeau;

  public ListeBandeauViewHolder(View itemView) {
    super(itemView);
    libelleBandeau = itemView.findViewById(R.id.libelle_bandeau_impaye);
    rvDetailsBtn = itemView.findViewById(R.id.rv_btn_details);
    rvOtherBtn = itemView.findViewById(R.id.rv_btn_other);
    layoutBandeauImpaye = itemView.findViewById(R.id.layout_bandeau_impaye);
    btnOtherText = itemView.findViewById(R.id.id_btn_other);
    txtDetail = itemView.findViewById(R.id.txt_detail);


  }

  public void  bind(ArrayList<FactureMensuelle>  listFactureMensuelle, ComptesFacturationPaiementImpaye  itemImaye,
                      Context context, ImageView loadingImageView, RecyclerView bandeauImayee, ComptesFacturationList comptesFacturationList) {
 
    // A fresh list is needed because the holder is reused across rows; otherwise the previous
    // row's invoices would be added to this row's total.
    mListeImpayee = new ArrayList<>();
    // On récupère les factures impayées du compte

     isThereFactureImapyerAafficher(listFactureMensuelle ,itemImaye);

     gestionLibelleBanbeauImpaye(itemImaye, bandeauImayee);
    // la facture impayée est avec édhancier et édhancier activer
    if (isVoirEcheancier) {
      if (WordingSearch.getInstance().getWordingValue("flag_activer_echeancier_moratoire").equals("false")){
        btnOtherText.setVisibility(View.GONE);
        afficherJusteBtnDetails(context);
      }else{
        btnOtherText.setVisibility(View.VISIBLE);
        rvOtherBtn.setVisibility(View.VISIBLE);
      }
    } else if (isToPay) {
      btnOtherText.setVisibility(View.VISIBLE);
      rvOtherBtn.setVisibility(View.VISIBLE);
    }else {
      // Case 5, or no item: there is no action button, so the detail button is restyled to stand
      // alone.
      btnOtherText.setVisibility(View.GONE);
      afficherJusteBtnDetails(context);
    }

    // The singleton keeps only the most recent extras, so the detail click stores this row's
    // extras again when tapped before reading them.
    ObjectImapyeeSingleton.getInstance().createModeleExtras(listFactureMensuelle, itemImaye, varleurBandeau, btnOtherText.getText().toString(), isVoirEcheancier, isToPay);

    // Rebinding replaces this listener, so a tap uses the list and item of the latest bind.
    // Nothing opens when either of them is null.
    rvDetailsBtn.setOnClickListener(clickedView -> {
        if (listFactureMensuelle != null && itemImaye != null) {
          ObjectImapyeeSingleton.getInstance().createModeleExtras(listFactureMensuelle, itemImaye, varleurBandeau, btnOtherText.getText().toString(), isVoirEcheancier, isToPay);
          Intent intent = new Intent(context, NewFactureImpayeeActivity.class);
          // The extras object goes in as a Serializable, so the started activity receives the data
          // through serialization.
          intent.putExtra("objetModelExtra", ObjectImapyeeSingleton.getInstance().getModeleExtras());
          context.startActivity(intent);
        }
    });


    btnOtherText.setOnClickListener(clickedView -> {
        // Payment is checked first. Cases 1 and 3 set isToPay but never isVoirEcheancier, so the
        // branches do not overlap. The tracking tag differs only for the partial-dispute case 3.
        if (isToPay){
          if (isPayerLitige) {
            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_facture_litige_partiel", "Payer_factures_litige_partiel", true, false);
          }else{
            CommanderUtils.getInstance().sendCommanderTag(context, "tag_Facture_Clic_Payer_facture_impayee", "Payer_factures_impayees", true, false);
          }
          if (itemImaye != null){
             // Active FAI accounts go through the configurable flow, and any other account pays
             // all invoices. The cast requires the context to be a NewFactureLocalActivity.
             if(isImpayeeEstLigneFixe(itemImaye, comptesFacturationList)) {
               gestionPayementConfi(context , itemImaye , ((NewFactureLocalActivity) context).getLoadingImageView());
             }else{
               payTouteLesFacture(context, itemImaye, ((NewFactureLocalActivity) context).getLoadingImageView());
             }
          }
        }
        else if (isVoirEcheancier) {
          // The schedule is fetched only when a person id, an access token and a non-empty account
          // id are all present; otherwise the tap does nothing.
          if (Authentification.personnes.id != null && Authentification.token.accessToken != null && itemImaye != null && itemImaye.id != null && !itemImaye.id.isEmpty()){
            AwsFactureMoratoire.getInstance(((Activity)context).getApplication()).get(Authentification.personnes.id, Authentification.token.accessToken, itemImaye.id, ((NewFactureLocalActivity) context).getLoadingImageView());
          }
        }
    });

  }

  // Afficher que le boutton " Détail"
  public void afficherJusteBtnDetails(Context context){
    // Acts only once the other button has been hidden, which bind does just before calling it; a
    // visible button leaves the layout unchanged.
    if (  btnOtherText.getVisibility() == View.GONE) {
      Drawable mDrawable;
      mDrawable = context.getResources().getDrawable(R.drawable.ico_facture_detail_orange);
      txtDetail.setCompoundDrawablesWithIntrinsicBounds(mDrawable,null,null,null);
      txtDetail.setTextColor(ContextCompat.getColor(context, R.color.o_4));
      rvDetailsBtn.setBackground(context.getResources().getDrawable(R.drawable.rectangle_arrondi_blanc));
      rvDetailsBtn.setGravity(Gravity.CENTER);
      rvOtherBtn.setVisibility(View.GONE);
    }
  }

  //Paiemant de toute les factures  .
  public void payTouteLesFacture(Context context, ComptesFacturationPaiementImpaye itemImaye, ImageView loadingImageView){
    // Delegates to a new PaiementTouteLesFacturesManager on every call, passing the account, the
    // loading view and an empty string as the last argument.
    PaiementTouteLesFacturesManager paiementTouteLesFacturesManager = new PaiementTouteLesFacturesManager() ;
    paiementTouteLesFacturesManager.payerTouteLesFactures(context, itemImaye, loadingImageView, "");
  }


  //  C'est une ligne est-ce  fixe
  public boolean isImpayeeEstLigneFixe(ComptesFacturationPaiementImpaye itemImaye, ComptesFacturationList comptesFacturationList){
    // Stays false unless some entry matches. The loop does not stop at a match, but no later entry
    // can set it back to false.
    boolean faiOuMob = false;
    if (comptesFacturationList != null && comptesFacturationList.items != null && comptesFacturationList.items.size() >0) {
      for (ComptesFacturationList.Item item : comptesFacturationList.items) {
        if (item != null){
          // An entry counts only if it has the same id, status ACTIF and market line FAI. For
          // example, a matching id with any other status gives false.
          if (item.id.equals(itemImaye.id) && item.statut.equals("ACTIF") && item.ligneMarche.equals("FAI")){
            faiOuMob = true;
          }
        }
      }
    }
    return faiOuMob;
  }

  // la gestion de paiment confi
  public void gestionPayementConfi(Context context ,  ComptesFacturationPaiementImpaye itemImaye , ImageView loadingImageView){
    // The flag value selects the flow. The value true opens the web payment page at the wording
    // URL followed by the account id, postconfi runs the full payment, and any other value does
    // nothing.
    if (WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("true") || WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("postconfi")){
      if (itemImaye != null){
        if (WordingSearch.getInstance().getWordingValue("flag_activer_paiement_derniere_facture_FAI").equals("true")){
          WebviewActivity.showWebViewActivity(context, WordingSearch.getInstance().getWordingValue("facture_Apayer_FAI_parcours_paiement") +itemImaye.id , WordingSearch.getInstance().getWordingValue("titre_Paiement_facture_Bbox") );
        }else{
          payTouteLesFacture(context, itemImaye, loadingImageView);
        }
      }
    }
  }



  // On vériie si la liste des facture c'est vide est ce qu'elle contient des facture impayées  a affiché
  public boolean isThereFactureImapyerAafficher(ArrayList<FactureMensuelle> listFactureMensuelle , ComptesFacturationPaiementImpaye itemImaye){
    // Expects a non-null list and item. Keeps this account's invoices whose client status matches
    // the account: IMPAYE_AVEC_ECHEANCIER when soldeMoratoire is above zero, else IMPAYE. For
    // example, with soldeMoratoire 40 an invoice marked IMPAYE is skipped.
    for (int i =0; i< listFactureMensuelle.size(); i++){
      // On vériie si la liste des facture qui contient des facture impayées c'est vide . et on ajoute les facture impayées
      if (listFactureMensuelle.get(i) != null && (listFactureMensuelle.get(i)).idCompteFacturation != null  && (listFactureMensuelle.get(i)).idCompteFacturation.equals(itemImaye.id)){
        if ((listFactureMensuelle.get(i)).statutClient.equals( itemImaye.soldeMoratoire > 0 ? StatuClient.IMPAYE_AVEC_ECHEANCIER.name() : StatuClient.IMPAYE.name() )){
          // An invoice already present by equals is not added again, so duplicate entries count
          // once in the total.
          if (!mListeImpayee.contains(listFactureMensuelle.get(i))) {
            mListeImpayee.add(listFactureMensuelle.get(i));
          }
        }

      }
    }
    return mListeImpayee.size() > 0;
  }

  // Les factures impayées total.
  public String totalFactureImpayee(ComptesFacturationPaiementImpaye itemImaye){
    // Sums montantFacture as a float, then formats it with stringMontantStr; an empty list gives
    // the formatted zero.
    float sommeFactureImpayee =0;
    if (mListeImpayee != null){
      for (int i =0; i<mListeImpayee.size(); i++){
        sommeFactureImpayee += mListeImpayee.get(i).montantFacture;
      }
    }
    return ConvertUtility.stringMontantStr(sommeFactureImpayee, false);
  }


  // Gestion des cas bandeau .
  private void gestionLibelleBanbeauImpaye(ComptesFacturationPaiementImpaye itemImaye, RecyclerView  bandeauImayee){
    // Flags are cleared first so a reused holder never keeps a previous row's case, including when
    // itemImaye is null.
    isToPay = false;
    isPayerLitige = false;
    isVoirEcheancier = false;
    if (itemImaye != null) {


      // Cases are tested in order on the three balances. For example, unpaid 120, schedule 0 and
      // dispute 30 fails case 1 and matches case 3, and the pay button shows 120 minus 30, that is
      // 90. Any other mix, such as no unpaid balance or a dispute at least equal to it (e.g. 50
      // and 50), falls to case 5, which hides the banner list.
      if ( itemImaye.soldeImpaye > 0 && itemImaye.soldeMoratoire == 0 && itemImaye.soldeLitige == 0) {
        //cas1 : Impayé
        itemImaye.setCasBandeau( casBandeauTracking.IMPAYE.getName());
        varleurBandeau  = getVarleurBandeau("NewFacture_bandeau_impaye_cas1", itemImaye.soldeImpaye, -1, itemImaye);
        libelleBandeau.setText(Html.fromHtml(varleurBandeau));
        btnOtherText.setText(WordingSearch.getInstance().getWordingValue("NewFacture_bandeau_impaye_btn_integralite"));
        isToPay = true;
        isPayerLitige = false;
        bandeauImayee.setVisibility(View.VISIBLE);
      }
      else if (itemImaye.soldeImpaye > 0 && itemImaye.soldeMoratoire > 0 && itemImaye.soldeLitige == 0) {
        //cas2 : Impayé avec Echealcier
        itemImaye.setCasBandeau(casBandeauTracking.IMPAYE_AVEC_ECHEANCIER.getName());
        isVoirEcheancier = true;
        varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas2", itemImaye.soldeMoratoire, -1, itemImaye);
        libelleBandeau.setText(Html.fromHtml(varleurBandeau));
        btnOtherText.setText(WordingSearch.getInstance().getWordingValue("NewFacture_bandeau_impaye_btn_echancier"));
        bandeauImayee.setVisibility(View.VISIBLE );
      }
      else if (itemImaye.soldeImpaye > 0 && itemImaye.soldeMoratoire == 0 && itemImaye.soldeLitige > 0 && ( itemImaye.soldeImpaye > itemImaye.soldeLitige ) ) {
        //cas3Impayé avec Litige partiel
        itemImaye.setCasBandeau(casBandeauTracking.IMPAYE_AVEC_LITIGE_PARTIEL.getName());
        // Case 3 passes both the unpaid and the disputed amount, so its wording takes three
        // values, the unpaid total included.
        varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas3", itemImaye.soldeImpaye, itemImaye.soldeLitige, itemImaye);
        libelleBandeau.setText(Html.fromHtml(varleurBandeau));
        btnOtherText.setText(setMontantLitige("NewFacture_bandeau_impaye_btn_totale", itemImaye.soldeImpaye, itemImaye.soldeLitige));
        isToPay = true;
        isPayerLitige = true;
        bandeauImayee.setVisibility(View.VISIBLE);
      }
      else if (itemImaye.soldeImpaye > 0 && itemImaye.soldeMoratoire > 0 && itemImaye.soldeLitige > 0 &&  ( itemImaye.soldeImpaye > itemImaye.soldeLitige )) {
        //cas4: Impayé avec levenemnt d’Echealcier et Litige partiel
        itemImaye.setCasBandeau(casBandeauTracking.IMPAYE_ECHANCIER_AVEC_LITIGE_PARTIEL_.getName());
        isVoirEcheancier = true;
        varleurBandeau = getVarleurBandeau("NewFacture_bandeau_impaye_cas4", itemImaye.soldeMoratoire, -1, itemImaye);
        libelleBandeau.setText(Html.fromHtml(varleurBandeau));
        btnOtherText.setText(WordingSearch.getInstance().getWordingValue("NewFacture_bandeau_impaye_btn_echancier"));
        bandeauImayee.setVisibility(View.VISIBLE );
      }
      else {
        // cas5: Litige total
        bandeauImayee.setVisibility(View.GONE);
      }

      // Envoie de tracking commander , à chaque fois que l'une des situation mentionnée dans le test-cas d'usage
      if (itemImaye.getCasBandeau() != null && !itemImaye.getCasBandeau().isEmpty()) {
        // Sent on each bind where the item carries a banner case name, and that name fills the
        // %BANNIERE% placeholder.
        CommanderUtils.getInstance().sendCommanderTag(itemView.getContext(), "tag_facture_liste_des_factures", "Bandeau_Tunnel_de_paiement",
                false, false,
                new CommanderUtils.Data[]{
                        CommanderUtils.Data.create("%BANNIERE%", itemImaye.getCasBandeau())
                });
      }
    }
  }

  // On recupere la valeur du Bandeau
  private String getVarleurBandeau(String idWording, float montant, float montantLitige, ComptesFacturationPaiementImpaye itemImaye) {
    String wordingFinale = "";
    // The value -1 marks an absent amount. With no dispute amount the wording gets the amount and
    // the unpaid total; with both, it gets the amount, the dispute and the total. With no amount
    // the result stays empty.
    if (montant != -1 && montantLitige == -1) {
      wordingFinale = String.format(WordingSearch.getInstance().getWordingValue(idWording), ConvertUtility.stringMontantStr(montant, false), totalFactureImpayee(itemImaye));
    } else if (montant != -1 && montantLitige != -1) {
      wordingFinale = String.format(WordingSearch.getInstance().getWordingValue(idWording), ConvertUtility.stringMontantStr(montant, false), ConvertUtility.stringMontantStr(montantLitige, false), totalFactureImpayee(itemImaye));
    }
    Log.i("NewFacture", "libelleBandeau setLibelleBandeau wordingFinale:  "+  wordingFinale  + "  --    " +  Html.fromHtml(wordingFinale));
    return wordingFinale;
  }

  // sette le montant du litige
  private Spanned setMontantLitige(String idWording, float montant, float montantLitige) {
    // The label shows the undisputed part: 120 and 30 give the formatted 90. If either amount is
    // -1 the label is empty.
    return Html.fromHtml(montant != -1 && montantLitige != -1 ? String.format(WordingSearch.getInstance().getWordingValue(idWording), ConvertUtility.stringMontantStr(montant - montantLitige, false)) : "");
  }



  /**  singleton fr l'objet modelExtras**/
  public static class ObjectImapyeeSingleton implements Serializable
  {

    /**
     * Created lazily by getInstance, without synchronization, and shared by every row; each
     * createModeleExtras replaces the previous extras.
     */
    public static ObjectImapyeeSingleton INSTANCE;
    public ModeleExtras modeleExtras;

    public static ObjectImapyeeSingleton getInstance()
    {
      if(INSTANCE == null) INSTANCE = new ObjectImapyeeSingleton();
      return INSTANCE;
    }


    /**
     * A non-static inner class, so each instance holds a reference to the enclosing singleton.
     * Serializing it also serializes that singleton, which is Serializable too.
     */
    public class ModeleExtras implements  Serializable {
        public ArrayList<FactureMensuelle>  listFactureMensuelle ;
        public ComptesFacturationPaiementImpaye itemImaye;
        public String  varleurBandeau ;
        public boolean isVoirEcheancier;
        public boolean isToPay;
        public String libelleBoutonBandeau;
    }

   public void createModeleExtras(ArrayList<FactureMensuelle>  listFactureMensuelle , ComptesFacturationPaiementImpaye itemImaye ,
                                   String  varleurBandeau , String libelleBoutonBandeau , boolean isVoirEcheancier , boolean isToPay){
      // A new object on each call, so extras already handed out are not altered; the list and the
      // item are stored by reference.
      this.modeleExtras = new ModeleExtras();
      this.modeleExtras.listFactureMensuelle = listFactureMensuelle;
      this.modeleExtras.itemImaye            = itemImaye;
      this.modeleExtras.varleurBandeau       = varleurBandeau;
      this.modeleExtras.libelleBoutonBandeau = libelleBoutonBandeau;
      this.modeleExtras.isVoirEcheancier     = isVoirEcheancier;
      this.modeleExtras.isToPay              = isToPay;

    }

    public ModeleExtras getModeleExtras() {
      if (this.modeleExtras != null) return this.modeleExtras;
      else return null;
    }
  }
}
