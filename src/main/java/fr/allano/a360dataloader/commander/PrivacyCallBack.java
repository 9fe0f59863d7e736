/*
 * Receives the CommanderPrivacy object that CommanderUtils builds when consent categories are
 * updated.
 */
package fr.allano.a360dataloader.commander;

public interface PrivacyCallBack {

    void sendPrivacyObject(CommanderPrivacy privacyObject);

}
