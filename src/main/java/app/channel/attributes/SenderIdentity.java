/*
 * Wraps a single sender id, read from the sender_id entry by fromJson and written back under the
 * same key by a(); only classes in this package can read it through getSenderId.
 */
package app.channel.attributes;

import app.fieldmap.d_2;
import app.fieldmap.g_2;
import app.fieldmap.i_2;

public class SenderIdentity implements g_2 {
    private final String senderId;

    private SenderIdentity(String senderId) {
        this.senderId = senderId;
    }

    static SenderIdentity fromJson(i_2 jsonValue) {
        String senderId = jsonValue.A().i("sender_id").G();
        return new SenderIdentity(senderId);
    }

    @Override
    public i_2 a() {
        return d_2.h().f("sender_id", this.senderId).a().a();
    }

    String getSenderId() {
        return this.senderId;
    }
}
