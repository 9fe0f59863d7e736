package com.ralberia.chatsdk.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A user of the chat: the customer or an advisor, by the JID that the server gives. */
public class BUser extends BEntity {
    private Long id;
    private String entityID;
    private String authenticationId;
    private Integer authenticationType;
    private String name;
    private String metaName;
    private String metaEmail;
    private String metaPictureUrl;
    private String thumbnailPictureURL;
    private Boolean online;
    private Date lastOnline;
    private Date lastUpdated;
    private String fontName;
    private Integer fontSize;
    private String textColor;
    private String messageColor;
    private String avatar;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityID() {
        return entityID;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public String getAuthenticationId() {
        return authenticationId;
    }

    public void setAuthenticationId(String authenticationId) {
        this.authenticationId = authenticationId;
    }

    public Integer getAuthenticationType() {
        return authenticationType;
    }

    public void setAuthenticationType(Integer authenticationType) {
        this.authenticationType = authenticationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMetaName() {
        return metaName;
    }

    public void setMetaName(String metaName) {
        this.metaName = metaName;
    }

    public String getMetaEmail() {
        return metaEmail;
    }

    public void setMetaEmail(String metaEmail) {
        this.metaEmail = metaEmail;
    }

    public String getMetaPictureUrl() {
        return metaPictureUrl;
    }

    public void setMetaPictureUrl(String metaPictureUrl) {
        this.metaPictureUrl = metaPictureUrl;
    }

    public String getThumbnailPictureURL() {
        return thumbnailPictureURL;
    }

    public void setThumbnailPictureURL(String thumbnailPictureURL) {
        this.thumbnailPictureURL = thumbnailPictureURL;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public Date getLastOnline() {
        return lastOnline;
    }

    public void setLastOnline(Date lastOnline) {
        this.lastOnline = lastOnline;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getMessageColor() {
        return messageColor;
    }

    public void setMessageColor(String messageColor) {
        this.messageColor = messageColor;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public Object get(int ordinal) {
        switch (ordinal) {
            case 0: return id;
            case 1: return entityID;
            case 2: return authenticationId;
            case 3: return authenticationType;
            case 4: return name;
            case 5: return metaName;
            case 6: return metaEmail;
            case 7: return metaPictureUrl;
            case 8: return thumbnailPictureURL;
            case 9: return online;
            case 10: return lastOnline;
            case 11: return lastUpdated;
            case 12: return fontName;
            case 13: return fontSize;
            case 14: return textColor;
            case 15: return messageColor;
            case 16: return avatar;
            default: return null;
        }
    }

    @Override
    public void set(int ordinal, Object value) {
        switch (ordinal) {
            case 0: id = (Long) value; break;
            case 1: entityID = (String) value; break;
            case 2: authenticationId = (String) value; break;
            case 3: authenticationType = (Integer) value; break;
            case 4: name = (String) value; break;
            case 5: metaName = (String) value; break;
            case 6: metaEmail = (String) value; break;
            case 7: metaPictureUrl = (String) value; break;
            case 8: thumbnailPictureURL = (String) value; break;
            case 9: online = (Boolean) value; break;
            case 10: lastOnline = (Date) value; break;
            case 11: lastUpdated = (Date) value; break;
            case 12: fontName = (String) value; break;
            case 13: fontSize = (Integer) value; break;
            case 14: textColor = (String) value; break;
            case 15: messageColor = (String) value; break;
            case 16: avatar = (String) value; break;
            default: break;
        }
    }

    private android.graphics.Bitmap metaPicture;
    private final List<BUser> contacts = new ArrayList<>();

    public android.graphics.Bitmap getMetaPicture() {
        return metaPicture;
    }

    public void setMetaPicture(android.graphics.Bitmap metaPicture) {
        this.metaPicture = metaPicture;
    }

    public List<BUser> getContacts() {
        return contacts;
    }

    public void addContact(BUser user) {
        if (!contacts.contains(user)) contacts.add(user);
    }

    /** The conversations that this user takes part in. */
    public List<BThread> getThreads() {
        List<BThread> threads = new ArrayList<>();
        if (id == null || session() == null) return threads;
        for (BLinkData link : session().getBLinkDataDao().queryBuilder()
                .where(BLinkDataDao.Properties.UserID.eq(id)).list()) {
            BThread thread = session().getBThreadDao().load(link.getThreadID());
            if (thread != null) threads.add(thread);
        }
        return threads;
    }

    /** The conversations of this type that this user takes part in. */
    public List<BThread> getThreads(int type) {
        List<BThread> threads = new ArrayList<>();
        for (BThread thread : getThreads()) {
            if (thread.getType() != null && thread.getType() == type) threads.add(thread);
        }
        return threads;
    }

    public boolean hasThread(BThread thread) {
        return thread != null && getThreads().contains(thread);
    }

    /** The id under which a login of this provider is stored, e.g. "PASSWORD:42". */
    public static String safeAuthenticationID(String userId, com.firebase.simplelogin.enums.Provider provider) {
        return provider.name() + ":" + userId;
    }
}
