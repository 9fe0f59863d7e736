/*
 * Holds a discovered room's attributes as raw strings and derives typed values lazily.
 * getCreationDate parses creationDate with the shared DATE_FORMAT. getUsers splits the
 * comma-separated users string. Each caches its result in a private field and reuses it on later
 * calls.
 */
package com.ralberia.chatsdk.network.xmpp.roomdiscovery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XMPPThread {
    /**
     * Field order is year, then day, then month, followed by 24-hour time.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-dd-MM HH:mm:ss", Locale.US);

    String entityID;
    String creationDate;
    String creator;
    String name;

    Integer threadType;

    /**
     * Comma-separated member IDs; getUsers turns them into a list.
     */
    String users;

    private Date _date;
    private List<String> _users;

    @Override
    public String toString() {
        return "XMPPThread{" +
                "entityID='" + entityID + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", creator='" + creator + '\'' +
                ", name='" + name + '\'' +
                ", threadType=" + threadType +
                ", users=" + users +
                '}';
    }

    public String getEntityID() {
        return entityID;
    }

    public Date getCreationDate() {
        // Only a successful parse is cached; after a ParseException, _date stays null, so each
        // later call retries and returns null again.
        if (_date != null) return _date;
        try {
            _date = DATE_FORMAT.parse(creationDate);
        } catch (ParseException e) {
        }
        return _date;
    }

    public String getCreator() {
        return creator;
    }

    public String getName() {
        return name;
    }

    public Integer getThreadType() {
        return threadType;
    }

    public List<String> getUsers() {
        // The cached list itself is returned, so changes a caller makes to it persist across later
        // calls.
        if (_users != null) return _users;
        // For example, "a, b ,c" becomes [a, b, c]. A null users string throws
        // NullPointerException here.
        _users = new ArrayList<String>(Arrays.asList(users.split(",")));
        for (int i = 0; i < _users.size(); i++) {
            // Every space is removed, including ones inside an entry, not just at its ends.
            _users.set(i, _users.get(i).replace(" ", ""));
        }
        return _users;
    }
}
