/*
 * Fetches a user's vcard-temp record and returns its avatar as a Bitmap. The raw image bytes are
 * also stored Base64-encoded on the local BUser when that user exists. An empty or absent avatar
 * yields OnSuccess(null), so callers must read null as no picture rather than as a failure.
 */
package fr.dalvonia.jivaros.im.xmpp.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;

import fr.dalvonia.jivaros.im.JIMContext;
import fr.dalvonia.jivaros.im.interfaces.JServiceResultListenerTyped;
import fr.dalvonia.jivaros.im.utils.JLog;

import java.util.UUID;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public class JIMServiceGetUserVCard {
    public static void process(final String userJid, final JServiceResultListenerTyped<Bitmap> resultListener) {
        try {
            if (!JIMContext.CurrentConnection.isConnected()) {
                if (resultListener != null) {
                    resultListener.OnFailed();
                }
                return;
            }
            final String from = JIMContext.CurrentUserJID();
            final String requestUUID = UUID.randomUUID().toString();

            // Matches an IQ reply whose id equals this request's UUID, ignoring case.
            StanzaFilter filter = stanza -> IsFilteredStanza(stanza, requestUUID);

            JIMContext.CurrentConnection.sendStanzaWithResponseCallback(new Stanza() {
                @Override
                public CharSequence toXML() {
                    String res = "";
                    res = "<iq type=\"get\" from=\"" + from + "\" to=\"" + userJid + "\" id=\"" + requestUUID + "\">";
                    res += " <vCard xmlns='vcard-temp'/>";
                    res += "</iq>";
                    return res;
                }
            }, filter, stanza -> {
                // The matching reply is cast to VCard, so a reply of another IQ type fails at this
                // cast.
                byte[] resAvatar = ((VCard) stanza).getAvatar();
                if (resAvatar == null || resAvatar.length == 0) {
                    if (resultListener != null) {
                        resultListener.OnSuccess(null);
                    }
                } else {
                    BUser bUser = DaoCore.fetchEntityWithEntityID(BUser.class, userJid);
                    if (bUser != null) {
                        // Base64.DEFAULT wraps long output, so the stored text contains line
                        // breaks.
                        bUser.setAvatar(Base64.encodeToString(resAvatar, Base64.DEFAULT));
                        bUser.update();
                    }
                    // decodeByteArray returns null when the bytes are not a decodable image, so
                    // OnSuccess can also receive null on this branch.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(resAvatar, 0, resAvatar.length);
                    if (resultListener != null)
                        resultListener.OnSuccess(bitmap);
                }
            }, exception -> {
                JLog.HandleError(exception);
                if (resultListener != null) {
                    resultListener.OnFailed();
                }
            });
        } catch (Exception e) {
            JLog.HandleError(e);
            if (resultListener != null) {
                resultListener.OnFailed();
            }
        }
    }

    private static Boolean IsFilteredStanza(Stanza pack, String createRequestId) {
        try {
            String msgId = pack.getStanzaId();
            // A null id makes equalsIgnoreCase throw. The catch logs it, and the stanza is treated
            // as not matching.
            if (pack instanceof IQ && msgId.equalsIgnoreCase(createRequestId)) {
                return true;
            }
        } catch (Exception e) {
            JLog.HandleError(e);
        }
        return false;
    }
}
