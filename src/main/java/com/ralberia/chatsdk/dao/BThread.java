package com.ralberia.chatsdk.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A conversation: a room of the chat server, open (type 1) or archived (type 2). */
public class BThread extends BEntity {
    private Long id;
    private String entityID;
    private String name;
    private Integer type;
    private Date creationDate;
    private Date lastUpdated;
    private Date lastMessageAdded;
    private String lastMessage;
    private Long creatorID;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Date getLastMessageAdded() {
        return lastMessageAdded;
    }

    public void setLastMessageAdded(Date lastMessageAdded) {
        this.lastMessageAdded = lastMessageAdded;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Long getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(Long creatorID) {
        this.creatorID = creatorID;
    }

    @Override
    public Object get(int ordinal) {
        switch (ordinal) {
            case 0: return id;
            case 1: return entityID;
            case 2: return name;
            case 3: return type;
            case 4: return creationDate;
            case 5: return lastUpdated;
            case 6: return lastMessageAdded;
            case 7: return lastMessage;
            case 8: return creatorID;
            default: return null;
        }
    }

    @Override
    public void set(int ordinal, Object value) {
        switch (ordinal) {
            case 0: id = (Long) value; break;
            case 1: entityID = (String) value; break;
            case 2: name = (String) value; break;
            case 3: type = (Integer) value; break;
            case 4: creationDate = (Date) value; break;
            case 5: lastUpdated = (Date) value; break;
            case 6: lastMessageAdded = (Date) value; break;
            case 7: lastMessage = (String) value; break;
            case 8: creatorID = (Long) value; break;
            default: break;
        }
    }

    public BUser getCreator() {
        return creatorID == null || session() == null ? null : session().getBUserDao().load(creatorID);
    }

    public void setCreator(BUser creator) {
        this.creatorID = creator == null ? null : creator.getId();
    }

    /** The users who take part, as DaoCore.connectUserAndThread links them. */
    public List<BUser> getUsers() {
        List<BUser> users = new ArrayList<>();
        if (id != null && session() != null) {
            for (BLinkData link : session().getBLinkDataDao().queryBuilder()
                    .where(BLinkDataDao.Properties.ThreadID.eq(id)).list()) {
                BUser user = session().getBUserDao().load(link.getUserID());
                if (user != null) users.add(user);
            }
        }
        return users;
    }

    public boolean hasUser(BUser user) {
        return user != null && getUsers().contains(user);
    }

    /** When the last message came: the date that the server gave, else the newest message's. */
    public Date lastMessageAdded() {
        if (lastMessageAdded != null) return lastMessageAdded;
        List<BMessage> messages = getMessagesWithOrder(1);
        return messages.isEmpty() ? null : messages.get(0).getDate();
    }

    /** The messages, oldest first. */
    public List<BMessage> getMessages() {
        return getMessagesWithOrder(0);
    }

    /** The messages by date: oldest first for order 0, newest first for order 1. */
    public List<BMessage> getMessagesWithOrder(int order) {
        if (id == null || session() == null) return new ArrayList<>();
        org.greenrobot.greendao.query.QueryBuilder<BMessage> query = session().getBMessageDao().queryBuilder()
                .where(BMessageDao.Properties.OwnerThread.eq(id));
        return (order == 1 ? query.orderDesc(BMessageDao.Properties.Date) : query.orderAsc(BMessageDao.Properties.Date)).list();
    }
}
