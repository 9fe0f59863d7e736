/*
 * Describes one activity-journal entry as read by Gson, with the JSON keys "icon", "link",
 * "sous-titre" and "titre_webview" mapped onto differently named fields. The two static copy
 * methods each build a fresh instance. One merges a JournalActiviteLocalItem whose message and
 * link supply the subtitle and url. The other duplicates an item and falls back to its link when
 * it has no url. Both copies share the source's paramOrder list, since only the reference is
 * assigned.
 */
package fr.allano.a360dataloader.wording.entities;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.List;

public class JournalActiviteItem {
	@SerializedName("icon")
	private String iconName; 
    private String keyWording;
    private int idNotif;
        @SerializedName("link")
    private String link;
        @SerializedName("sous-titre")
    private String sousTitre;
    private String titre;
        @SerializedName("titre_webview")
    private String titreWebview;
    private List<String> paramOrder;
    /**
     * Starts true; only the two-argument copy and setVisible change it.
     */
    private boolean visible = true;
    private JournalActiviteLocalItem localItem;

    /**
     * Titles, icon, link and paramOrder come from item, but the subtitle and url come only from
     * localitem: when its message or link is empty the result holds "", whatever item had.
     * Visibility also follows localitem, which must be non-null because its getters are called.
     */
    public static JournalActiviteItem copy(JournalActiviteItem item, JournalActiviteLocalItem localitem) {
		JournalActiviteItem result = new JournalActiviteItem();
		result.keyWording = item.keyWording;
		result.idNotif = item.idNotif;
		result.iconName = item.iconName;
		result.titre = item.titre;
		result.titreWebview = item.titreWebview;
		
		// le message et le lien de l'item local sont prioritaires
		result.sousTitre = StringUtils2.isNotEmpty(localitem.getMessage()) ? localitem.getMessage() : "";
		result.link = item.link;
		result.url = StringUtils2.isNotEmpty(localitem.getLink()) ? localitem.getLink() : "";

		result.paramOrder = item.paramOrder;

		result.setLocalItem(localitem);
		
		result.setVisible(localitem.isVisible()); 

		return result;
	}
    
	/**
	 * visible is not copied, so this copy starts visible (true) whatever the source's flag.
	 */
	public static JournalActiviteItem copy(JournalActiviteItem item) {
		JournalActiviteItem result = new JournalActiviteItem();
		result.keyWording = item.keyWording;
		result.idNotif = item.idNotif;
		result.iconName = item.iconName;
		result.titre = item.titre;
		result.titreWebview = item.titreWebview;
		
		result.sousTitre = item.sousTitre;		
		result.link = item.link;
		// a defaut d'url, on reprend le lien
		result.url = item.url!=null && !item.url.isEmpty() ? item.url : item.link;
		
		result.paramOrder = item.paramOrder;

		result.setLocalItem(item.getLocalItem());

		return result;
	}
    
	public String getIconName() {
		return iconName;
	}

	public String getKeyWording() {
		return keyWording;
	}

	public String getLink() {
		return link;
	}

	public JournalActiviteLocalItem getLocalItem() {
		return localItem;
	}

	public List<String> getParamOrder() {
		return paramOrder;
	}

	public String getSousTitre() {
		return sousTitre;
	}

	public String getTitre() {
		return titre;
	}

	public String getTitreWebview() {
		return titreWebview;
	}

	public String getUrl() {
		return url;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setLocalItem(JournalActiviteLocalItem localItem) {
		this.localItem = localItem;
	}

	public void setSousTitre(String sousTitre) {
		this.sousTitre = sousTitre;
	}

	public void setTitreWebview(String titreWebview) {
		this.titreWebview = titreWebview;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

    private String url;
}
