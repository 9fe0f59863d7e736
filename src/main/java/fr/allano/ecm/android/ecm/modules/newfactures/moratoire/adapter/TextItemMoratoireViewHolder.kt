/*
 * Binds one instalment of a payment schedule into a RecyclerView row, showing its date, its price,
 * a payment-mode label and either a status label or a pay button. bind must run first, because it
 * stores the callback and context that the click listener and the unpaid-price colouring read
 * later. libelleStatut turns the instalment type into a display status, using the whole list so
 * that a due instalment is shown as inactive while any instalment is unpaid.
 * afficherStatutOrBtnPayer then sets visibility, enablement and price text from that status and
 * from whether the schedule offers a payment action.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.EnumNewFacture
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.OnReceivedList

class TextItemMoratoireViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {

   var mCallback: OnReceivedList? = null
       private set
   private var mContext: Context? = null
   /**
    * Read once from the inflated layout so each bind can restore it; rows are recycled, so a row
    * once coloured as unpaid would otherwise keep that colour.
    */
   private val couleurPrixDefaut = itemView.findViewById<TextView>(R.id.libelle_prix).textColors

   fun bind(
       item: Echeance,
       items: List<Echeance>,
       callback: OnReceivedList,
       context: Context,
       typeEcheance: String,
       echeancier: AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire
   ) {
         mCallback = callback
         mContext = context
         itemView.findViewById<TextView>(R.id.libelle_date).text = item.date
         itemView.findViewById<TextView>(R.id.libelle_prix).text = Html.fromHtml(item.prix)
         // Resets the colour before afficherStatutOrBtnPayer may recolour the price for an unpaid
         // instalment.
         itemView.findViewById<TextView>(R.id.libelle_prix).setTextColor(couleurPrixDefaut)
         gestionLibelleModePaiement(item, typeEcheance)
         // The status is worked out against the full list, so one row's display depends on its
         // siblings.
         afficherStatutOrBtnPayer(item, libelleStatut(item, items), echeancier)
         clicSurBtnPayer(item)
   }

    /**
     * The listener is replaced on every bind so it captures the current item; mCallback is read at
     * click time, so it stays null-safe if bind never ran.
     */
    fun clicSurBtnPayer(item: Echeance) {
       itemView.findViewById<Button>(R.id.btn_payer).setOnClickListener(object : View.OnClickListener {
           override fun onClick(view: View?) {
               mCallback?.OnReceivedItemToPay(item,itemView)
           }

       })
    }


    /**
     * The label appears only for a non-empty mode when typeEcheance is "PROCHAINES_ECHEANCES"; a
     * mode other than PRELEVEMENT or CB leaves it visible with whatever text it already had.
     */
    fun gestionLibelleModePaiement(item: Echeance, typeEcheance: String) {
      if (item.modePaiement != null && item.modePaiement?.length!! > 0 && typeEcheance.equals("PROCHAINES_ECHEANCES")) {
         itemView.findViewById<TextView>(R.id.libelle_prelevement).visibility = View.VISIBLE
         if (item.modePaiement == "PRELEVEMENT") {
               itemView.findViewById<TextView>(R.id.libelle_prelevement).text =  Wording.getString("libelle_prelevement_automatique_moratoire")
         } else if (item.modePaiement == "CB") {
               itemView.findViewById<TextView>(R.id.libelle_prelevement).text = Wording.getString("libelle_cb_moratoire")
         }
      } else {
         itemView.findViewById<TextView>(R.id.libelle_prelevement).visibility = View.GONE
      }
    }

    /**
     * Stops at the first unpaid instalment; an empty list gives false.
     */
    fun isHaveImpaye(items: List<Echeance>) : Boolean {
        for (echeance in items){
            if (echeance?.type == EnumNewFacture.StatutMoratoire.IMPAYE.statut){
                return true
            }
        }
        return false
    }

    /**
     * Example: an A_REGLER instalment gives "A_REGLER_INACTIF" if any list entry is IMPAYE,
     * otherwise "A_REGLER_ACTIF". A null or unknown type gives "", which reaches the else branch
     * below and shows the status label without setting its text.
     */
    fun libelleStatut(item: Echeance, items: List<Echeance>) : String {
      return if (item.type != null) {
         when (item.type)  {
            EnumNewFacture.StatutMoratoire.A_VENIR.statut -> {
               EnumNewFacture.StatutMoratoire.A_VENIR.statut
            }
            EnumNewFacture.StatutMoratoire.IMPAYE.statut -> {
               "A_REGLER_ACTIF_IMPAYER"
            }
            EnumNewFacture.StatutMoratoire.PAYE.statut -> {
               EnumNewFacture.StatutMoratoire.PAYE.statut
            }
            EnumNewFacture.StatutMoratoire.A_REGLER.statut -> {
               if (isHaveImpaye(items)) {
                  "A_REGLER_INACTIF"
               } else {
                  "A_REGLER_ACTIF"
               }
            }
            else -> ""
         }
      } else {
         ""
      }
    }

   fun afficherStatutOrBtnPayer(
       item: Echeance,
       statut: String,
       echeancier: AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire
   ) {
        when {
           statut == "A_REGLER_ACTIF" || statut == "A_REGLER_ACTIF_IMPAYER" -> {
              // An order already in progress takes priority: no pay button, only the in-progress
              // text, and the price keeps the value set in bind.
              if (item.isCommandeClientEnCours()){
                 itemView.findViewById<Button>(R.id.btn_payer).visibility = View.GONE
                 itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.VISIBLE
                 itemView.findViewById<TextView>(R.id.libelle_statut).text = Wording.getString("libelle_paiement_en_cours_moratoire")
              } else {
                 // The pay button is shown only when the schedule carries a non-empty payment
                 // action.
                 if (echeancier?.demanderPaiement?.action != null && echeancier.demanderPaiement?.action!!.isNotEmpty() ){
                    itemView.findViewById<Button>(R.id.btn_payer).visibility = View.VISIBLE
                    itemView.findViewById<Button>(R.id.btn_payer).isEnabled = true
                    itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.GONE
                 } else {
                    itemView.findViewById<Button>(R.id.btn_payer).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.GONE
                 }
                 // An unpaid instalment gets a prefix line and a highlight colour on its price.
                 // The callback is told again on every bind of such a row.
                 if (statut == "A_REGLER_ACTIF_IMPAYER" ){
                     itemView.findViewById<TextView>(R.id.libelle_prix).text = Wording.getString("moratoire_statut_impaye") + "\n" + Html.fromHtml(item.prix)
                     mContext?.let {
                         itemView.findViewById<TextView>(R.id.libelle_prix).setTextColor(ContextCompat.getColor(it, R.color.o_9))
                     }
                     mCallback?.onReceivedIfHaveImpaye(true)
                 } else {
                     itemView.findViewById<TextView>(R.id.libelle_prix).text = Html.fromHtml(item.prix)
                 }
              }
           }
           // A due instalment blocked by an unpaid one still shows the button, but disabled, so
           // payment is only possible once the unpaid one is settled.
           statut == "A_REGLER_INACTIF" -> {
              if (echeancier?.demanderPaiement?.action != null && echeancier.demanderPaiement?.action!!.isNotEmpty() ){
                 itemView.findViewById<Button>(R.id.btn_payer).visibility = View.VISIBLE
                 itemView.findViewById<Button>(R.id.btn_payer).isEnabled = false
                 itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.GONE
              } else {
                 itemView.findViewById<Button>(R.id.btn_payer).visibility = View.GONE
                 itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.GONE
              }
           }
           else -> {
              itemView.findViewById<Button>(R.id.btn_payer).visibility = View.GONE
              itemView.findViewById<TextView>(R.id.libelle_statut).visibility = View.VISIBLE
              // Only A_VENIR and PAYE set a text here; any other status leaves the label visible
              // with its previous text.
              if (statut == EnumNewFacture.StatutMoratoire.A_VENIR.statut) {
                 itemView.findViewById<TextView>(R.id.libelle_statut).text = EnumNewFacture.StatutMoratoire.A_VENIR.libelle
              } else if (statut == EnumNewFacture.StatutMoratoire.PAYE.statut) {
                 itemView.findViewById<TextView>(R.id.libelle_statut).text = EnumNewFacture.StatutMoratoire.PAYE.libelle.toString()
              }
           }
        }
    }

}
