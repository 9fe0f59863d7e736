package com.ralberia.chatsdk.dao;

import java.util.Date;

/** A message of a conversation; its status tells whether it is sent (see JChatChatActivity). */
public class BMessage extends BEntity {
    private Long id;
    private String entityID;
    private Date date;
    private Integer type;
    private Integer status;
    private String text;
    private Long ownerThread;
    private Long sender;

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getOwnerThread() {
        return ownerThread;
    }

    public void setOwnerThread(Long ownerThread) {
        this.ownerThread = ownerThread;
    }

    public Long getSender() {
        return sender;
    }

    public void setSender(Long sender) {
        this.sender = sender;
    }

    @Override
    public Object get(int ordinal) {
        switch (ordinal) {
            case 0: return id;
            case 1: return entityID;
            case 2: return date;
            case 3: return type;
            case 4: return status;
            case 5: return text;
            case 6: return ownerThread;
            case 7: return sender;
            default: return null;
        }
    }

    @Override
    public void set(int ordinal, Object value) {
        switch (ordinal) {
            case 0: id = (Long) value; break;
            case 1: entityID = (String) value; break;
            case 2: date = (Date) value; break;
            case 3: type = (Integer) value; break;
            case 4: status = (Integer) value; break;
            case 5: text = (String) value; break;
            case 6: ownerThread = (Long) value; break;
            case 7: sender = (Long) value; break;
            default: break;
        }
    }

    public BThread getBThreadOwner() {
        return ownerThread == null || session() == null ? null : session().getBThreadDao().load(ownerThread);
    }

    public void setBThreadOwner(BThread thread) {
        this.ownerThread = thread == null ? null : thread.getId();
    }

    public BUser getBUserSender() {
        return sender == null || session() == null ? null : session().getBUserDao().load(sender);
    }

    public void setBUserSender(BUser user) {
        this.sender = user == null ? null : user.getId();
    }

    public Integer getStatusOrNull() {
        return status;
    }

    /** An opaque colour picked at random, for a sender who has none. */
    public static int randomColor() {
        java.util.Random random = new java.util.Random();
        return android.graphics.Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
