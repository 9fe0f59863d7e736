/*
 * Labels the line type from the signed contracts in AppVarManager and says whether that label
 * includes a fixed line.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.utils.AppVarManager;

import java.util.ArrayList;

public class AppUtils {

	public static String getLigneType(){

		ArrayList<ContratsList.Item> itemsSignes = AppVarManager.getContratsSignes();

		boolean isMobile = false;
		boolean isFixe = false;

		if(itemsSignes != null) {
			for (ContratsList.Item itemSigne : itemsSignes) {
				if (itemSigne != null) {
					// FAIM, BBox4G and Meursault items never count as mobile even when flagged
					// mobile, while FAIM and BBox4G count as fixed.
					if (itemSigne.isMobile()
							&& !itemSigne.isFAIM()
							&& !itemSigne.isBBox4G()
							&& !itemSigne.isMeursault()) {
						isMobile = true;
					}
					if (itemSigne.isFixe()
							|| itemSigne.isFAIM()
							|| itemSigne.isBBox4G()
							) {
						isFixe = true;
					}
				}
			}
		}
		// With no mobile item the result is LIGNE_FIXE, even for a null or empty list; one mobile
		// item plus one BBox4G item gives LIGNE_FIXE_MOBILE.
		return isMobile ? isFixe ? "LIGNE_FIXE_MOBILE" : "LIGNE_MOBILE" : "LIGNE_FIXE";
	}

	public static boolean isFixe(){
		String type = getLigneType();
		return "LIGNE_FIXE_MOBILE".equalsIgnoreCase(type)
				|| "LIGNE_FIXE".equalsIgnoreCase(type);
	}
}
