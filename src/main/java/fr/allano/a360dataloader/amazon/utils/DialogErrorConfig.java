/*
 * Defines a fixed set of error popup configurations, each constant bundling a tag string, an
 * Android visibility code, whether the popup may be cancelled, a drawable resource id for its
 * image, a body text key and up to two button text keys. Callers read the values through the
 * accessor methods; a null string means that element is absent.
 */
package fr.allano.a360dataloader.amazon.utils;

import android.view.View;

import fr.allano.a360dataloader.R;

/**
 * Enum de config pour les popin d'erreurs
 *
 */
public enum DialogErrorConfig {

    /**
     * INDISPO_ECM and ERROR_CONFIG_ECM take identical arguments, so they differ only in identity;
     * a visibility of 0 equals View.VISIBLE.
     */
    INDISPO_ECM("tag_connexion_popin_error_indispo_ec", 0, true, R.drawable.img_maintenance, "titre_dialog_indispo_ec", null, "bt_dialog_sortie_vers_bouygues_fermer"),
    ERROR_CONFIG_ECM("tag_connexion_popin_error_indispo_ec", 0, true, R.drawable.img_maintenance, "titre_dialog_indispo_ec", null, "bt_dialog_sortie_vers_bouygues_fermer"),
    OTP_INVALID(null, 0, true, R.drawable.img_oops, "id_unique_error_invalid_otp", "login_dialog_txt_content_mdpIdInvalide_btn1", null),
    MDP_ID_INVALID("tag_connexion_popin_error_erreur_saisie", 0, true, R.drawable.img_oops, "login_dialog_txt_content_mdpIdInvalide", "login_dialog_txt_content_mdpIdInvalide_btn1", null),
    RME_ID_INVALID(null, 0, true, R.drawable.img_oops, "message_kill_rme_id", null, "bt_dialog_sortie_vers_bouygues_fermer"),
    ID_PERSO_NULL("tag_connexion_popin_error_compte_non_autorise", View.VISIBLE, true, R.drawable.img_oops, "login_dialog_txt_content_popup_idpers_null", null, "bt_dialog_sortie_vers_bouygues_fermer"),
    /**
     * The only constant that cannot be cancelled and the only one with both button texts;
     * View.INVISIBLE (4) keeps the view's space in the layout, unlike View.GONE.
     */
    CBQ_ISIS_ERROR(null, View.INVISIBLE, false, R.drawable.img_stop, "login_dialog_txt_content_cbqIsis", "login_dialog_txt_content_cbqIsis_btn1", "login_dialog_txt_content_cbqIsis_btn2"),
    ERR_BANALISE(null, View.VISIBLE, true, R.drawable.img_oops, "login_erreur_banalise_prospect", null, "bt_dialog_sortie_vers_bouygues_fermer"),
    ERR_BBOX_SEC(null, View.VISIBLE, true, R.drawable.img_oops, "login_erreur_bbox_sec", null, "bt_dialog_sortie_vers_bouygues_fermer");


    private String commanderTag;
    private int visibility;
    private boolean cancellable;
    private int imgErreur;
    private String bodyContent;
    private String btn1Content;
    private String btn2Content;

    /**
     * Arguments are stored in declaration order: tag, visibility, cancellable, image, body, first
     * button, second button; swapping two String arguments would still compile.
     */
    DialogErrorConfig(String commanderTag, int visibility, boolean cancellable, int imgErreur, String bodyContent, String btn1Content, String btn2Content) {
        this.commanderTag = commanderTag;
        this.visibility = visibility;
        this.cancellable = cancellable;
        this.imgErreur = imgErreur;
        this.bodyContent = bodyContent;
        this.btn1Content = btn1Content;
        this.btn2Content = btn2Content;
    }

    public String bodyContent() {
        return bodyContent;
    }

    public String btn1Content() {
        return btn1Content;
    }

    public String btn2Content() {
        return btn2Content;
    }

    public boolean cancellable() {
        return cancellable;
    }

    public String commanderTag() {
        return commanderTag;
    }


    public int imgErreur() {
        return imgErreur;
    }

    public int visibility() {
        return visibility;
    }

}
