/*
 * Callback receiving a token object on success, or a bare error signal.
 */
package fr.allano.a360dataloader;

public interface PicassoTgtIdListener {

    void onTgtSuccess(AuthentificationAsync.PicassoToken tgt);

    void onTgtError();

}
