package com.ralberia.chatsdk.dao;


/** The link of a user to a conversation that they take part in. */
public class BLinkData extends BEntity {
    private Long id;
    private Long userID;
    private Long threadID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Long getThreadID() {
        return threadID;
    }

    public void setThreadID(Long threadID) {
        this.threadID = threadID;
    }

    @Override
    public Object get(int ordinal) {
        switch (ordinal) {
            case 0: return id;
            case 1: return userID;
            case 2: return threadID;
            default: return null;
        }
    }

    @Override
    public void set(int ordinal, Object value) {
        switch (ordinal) {
            case 0: id = (Long) value; break;
            case 1: userID = (Long) value; break;
            case 2: threadID = (Long) value; break;
            default: break;
        }
    }
}
