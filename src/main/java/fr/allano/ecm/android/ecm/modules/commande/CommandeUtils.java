/*
 * Derives display data from orders. getItemStatu turns one item into an ItemStatu by finding its
 * first finishing status, and getListItemStatu picks the entry to show from a list of those.
 * getUrlCommande chooses a wording key from the offer types, and isBadgeExist compares a tracking
 * id with the one saved in shared preferences. The isType and isStatutFinish checks match a string
 * exactly against fixed enum names.
 */
package fr.allano.ecm.android.ecm.modules.commande;

import android.content.Context;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.utils.CollectionUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CommandeUtils {


    /**
     * Statuses are scanned in list order and the first one that isStatutFinish accepts wins. For
     * example, if the second entry is FINALISE, date takes that entry's dateChangementStatut,
     * isFinish becomes true and later entries are ignored. A null item is still stored, so
     * ItemStatu.item may be null.
     */
    public static CommandeCommerciales.ItemStatu getItemStatu(CommandeCommerciales.Items item) {

        CommandeCommerciales.ItemStatu fitem = new CommandeCommerciales.ItemStatu();

        fitem.item =item;

        if(item != null && CollectionUtils.isNotEmpty(item.historiqueStatuts)){

            for (int i=0;i<item.historiqueStatuts.size();i++) {

                if(item.historiqueStatuts.get(i) != null
                        && item.historiqueStatuts.get(i).statut != null
                        && isStatutFinish(item.historiqueStatuts.get(i).statut)){

                    fitem.date = item.historiqueStatuts.get(i).dateChangementStatut;
                    fitem.isFinish = true;
                    break;

                }

            }


        }

        return fitem;
    }



    /**
     * The first non-null entry with isFinish false is returned at once, with no sorting. Only when
     * every non-null entry is finished is the list sorted in place, which changes the caller's
     * list order, and its first element returned. A null or empty list gives null.
     */
    public static CommandeCommerciales.ItemStatu getListItemStatu(List<CommandeCommerciales.ItemStatu> commandeCommercialesItems) {


        if(CollectionUtils.isNotEmpty(commandeCommercialesItems)){
            for (CommandeCommerciales.ItemStatu  i : commandeCommercialesItems) {

                if(i != null && !i.isFinish){

                    return i;
                }
            }

            // Most recent date first
            Collections.sort(commandeCommercialesItems, (o1, o2) -> {
                // Pairs with a null item or a null date compare as 0; Collections.sort is stable,
                // so such pairs keep their relative order.
                if(o1 != null){

                    Date d1 = o1.getDate();
                    if(d1 != null && o2 != null){
                        Date d2 = o2.getDate();

                        if(d2 != null){
                            // Comparing d2 to d1 reverses the natural order, so a later date sorts
                            // ahead of an earlier one.
                            return d2.compareTo(d1);

                        }

                    }

                }

                return 0;
            });

            // When every date is present, this is the finished entry with the latest date.
            return commandeCommercialesItems.get(0);
        }

        return null;
    }

    /**
     * The default is url_suivre_commande. A type accepted by isTypeCommandeBbox ends the scan on
     * that key. A mobile type switches to url_suivre_commande_mobile but the scan goes on, so a
     * later isTypeCommandeBbox match still wins. For example, types [mobile, isTypeCommandeBbox
     * match] give url_suivre_commande, while [mobile, unknown] give url_suivre_commande_mobile.
     */
    public static String getUrlCommande(List<CommandeCommerciales.OffresAchetees> offresAchetees) {

        String typeItem ="url_suivre_commande";

        if (CollectionUtils.isNotEmpty(offresAchetees)) {

           for(CommandeCommerciales.OffresAchetees type : offresAchetees){

               if(type != null && type.type != null){

                   if(isTypeCommandeBbox(type.type)){

                       typeItem ="url_suivre_commande";

                       break;

                   }else if(isTypeCommandeMobile(type.type)){

                       typeItem ="url_suivre_commande_mobile";
                   }

               }
            }

        }
        return typeItem;
    }


    /**
     * True only when a tracking id is stored under S_ID_SUIVI_COMMANDE and equals idSuivi. Because
     * equals is called on idSuivi, it must be non-null.
     */
    public static boolean isBadgeExist(Context context, String idSuivi) {
        return SharedPreferencesManager.existValue(context, SharedPreferencesManager.SharedPrefKey.S_ID_SUIVI_COMMANDE)
                && idSuivi.equals((String) SharedPreferencesManager.getValue(context,
                SharedPreferencesManager.SharedPrefKey.S_ID_SUIVI_COMMANDE));
    }

    /**
     * s must be non-null, as getUrlCommande ensures by checking type.type first; matching is exact
     * and case-sensitive.
     */
    public static boolean isTypeCommandeMobile(String s) {

        return s.equals(EnumCommande.EnumTypeMobile.ABONNEMENT_NU.getName())
                || s.equals(EnumCommande.EnumTypeMobile.ABONNEMENT_PREPAYE.getName())
                || s.equals(EnumCommande.EnumTypeMobile.ACCESSOIRE.getName())
                || s.equals(EnumCommande.EnumTypeMobile.ACQUISITION_SUBVENTIONNEE.getName())
                || s.equals(EnumCommande.EnumTypeMobile.CARTE_RECHARGE.getName())
                || s.equals(EnumCommande.EnumTypeMobile.OFFRE_SIM.getName())
                || s.equals(EnumCommande.EnumTypeMobile.RENOUVELLEMENT.getName())
                || s.equals(EnumCommande.EnumTypeMobile.TERMINAL_NU.getName());

    }

    public static boolean isTypeCommandeBbox(String s) {
        return s.equals(EnumCommande.EnumTypeBbox.ACQUISITION_FIXE.getName())
                || s.equals(EnumCommande.EnumTypeBbox.ACQUISITION_FIXE_TECHNO_MOBILE.getName())
                || s.equals(EnumCommande.EnumTypeBbox.LIVRAISON.getName())
                || s.equals(EnumCommande.EnumTypeBbox.OFFRE_ADDITIONNELLE.getName())
                || s.equals(EnumCommande.EnumTypeBbox.OFFRE_MARKETPLACE.getName())
                || s.equals(EnumCommande.EnumTypeBbox.OFFRE_PARTENAIRE.getName())
                || s.equals(EnumCommande.EnumTypeBbox.OPTION.getName())
                || s.equals(EnumCommande.EnumTypeBbox.SERVICE_ACTE.getName());

    }

    /**
     * A status counts as finished when it equals one of these four names exactly; s must be
     * non-null, which getItemStatu checks before calling.
     */
    public static boolean isStatutFinish(String s) {
        return s.equals(EnumCommande.EnumHistoriqueStatuts.ANNULE.getName())
                || s.equals(EnumCommande.EnumHistoriqueStatuts.ANNULE_REMETTRE_EN_STOCK.getName())
                || s.equals(EnumCommande.EnumHistoriqueStatuts.ATTENTE_FINALISATION.getName())
                || s.equals(EnumCommande.EnumHistoriqueStatuts.FINALISE.getName());
    }


}
