/*
 * Mutable holder for XMPP credentials and display name, passed to login and register and persisted
 * by XMPPSharedPreferences.
 */
package com.ralberia.chatsdk.network.xmpp;

public class XMPPLoginData {
    public String userId;
    public String pass;
    public String name;

    /**
     * Leaves every field null; readLoginData fills userId and pass but never name.
     */
    public XMPPLoginData() {
    }

    public XMPPLoginData(String userId, String pass, String name) {
        this.userId = userId;
        this.pass = pass;
        this.name = name;
    }

    @Override
    public String toString() {
        return new StringBuilder("[")
                .append("XMPPLoginData")
                .append(" userId=").append(userId)
                .append(", pass=").append(pass)
                .append(", name=").append(name)
                .append("]").toString();
    }
}
