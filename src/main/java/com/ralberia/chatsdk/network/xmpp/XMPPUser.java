/*
 * Plain mutable profile record for an XMPP contact, with public fields and no validation. toString
 * prints each field and shows the picture through Bitmap's own toString rather than its pixels.
 */
package com.ralberia.chatsdk.network.xmpp;

import android.graphics.Bitmap;

public class XMPPUser {
    public String id;
    public String name;
    public String nickName;
    public Bitmap picture;
    public String email;
    public String phoneNumber;

    @Override
    public String toString() {
        return "XMPPUser{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", picture=" + picture +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
