/*
 * Holds one menu entry: a tag, a drawable, a title and a target URL. The two create factories
 * differ in how they resolve text through Wording. The four-argument version resolves both the
 * title and the URL keys. The three-argument version resolves only the title and reuses the title
 * key as the tag. getName derives a short name by stripping a prefix from the tag.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.a360dataloader.wording.Wording;

public class BboxItem {

    // Attributs
    // =============================================================================================

    private String tag;
    @DrawableRes
    private int image;
    private String title;
    private String url;

    // Constructeurs
    // =============================================================================================

    public BboxItem() {
        // nothing
    }

    public BboxItem(@NonNull final String tag, @DrawableRes final int image, @NonNull final String title, @NonNull final String url) {
        this.tag = tag;
        this.image = image;
        this.title = title;
        this.url = url;
    }

    // Statiques
    // =============================================================================================

    public static BboxItem create(@NonNull final String tag, @DrawableRes final int image, @NonNull final String title, @NonNull final String url) {
        // title and url are keys resolved through Wording.getString and Wording.getUrl, while the
        // tag is kept as given.
        return new BboxItem(tag, image, Wording.getString(title), Wording.getUrl(url));
    }

    public static BboxItem create(@NonNull final String url, @DrawableRes final int image, @NonNull final String title) {
        // The argument order differs from the four-argument version: the URL comes first and is
        // used as is. The unresolved title key also becomes the tag.
        return new BboxItem(title, image, Wording.getString(title), url);
    }

    // Getters
    // =============================================================================================

    @NonNull
    public String getFlow() {
        // Returns the same value as getUrl.
        return url;
    }

    public int getImage() {
        return image;
    }

    @NonNull
    public String getName() {
        // Removes every occurrence of tag_clic_, so tag_clic_wifi gives wifi; an empty tag gives
        // an empty name.
        return StringUtils2.isNotEmpty(tag) ? tag.replace("tag_clic_", "") : "";
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    // Setters
    // =============================================================================================

    public void setImage(@DrawableRes final int image) {
        this.image = image;
    }

    public void setTag(@NonNull final String tag) {
        this.tag = tag;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setUrl(@NonNull final String url) {
        this.url = url;
    }

    // Debug
    // =============================================================================================

    @Override
    public String toString() {
        String string = "";
        string += "Title[" + title + "]";
        string += "Url[" + url + "]";
        return string;
    }
}
