package com.google.android.gms.appindexing;

/** A user action on a thing, such as viewing a page (Google App Indexing, stand-in). */
public final class Action extends Thing {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String TYPE_ADD = "http://schema.org/AddAction";
    public static final String TYPE_LIKE = "http://schema.org/LikeAction";
    public static final String TYPE_WATCH = "http://schema.org/WatchAction";
    public static final String TYPE_LISTEN = "http://schema.org/ListenAction";
    public static final String TYPE_SEARCH = "http://schema.org/SearchAction";
    public static final String STATUS_TYPE_ACTIVE = "http://schema.org/ActiveActionStatus";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";
    public static final String STATUS_TYPE_FAILED = "http://schema.org/FailedActionStatus";

    private final String type;
    private final Thing object;
    private final String actionStatus;

    Action(Builder builder) {
        super(new android.os.Bundle(builder.properties));
        this.type = builder.type;
        this.object = builder.object;
        this.actionStatus = builder.actionStatus;
    }

    public String getType() {
        return type;
    }

    public Thing getObject() {
        return object;
    }

    public String getActionStatus() {
        return actionStatus;
    }

    /** An action of the type given about a thing with a name and a URL. */
    public static Action newAction(String type, String name, android.net.Uri url) {
        return new Builder(type).setObject(new Thing.Builder().setName(name).setUrl(url).build()).build();
    }

    @Override
    public String toString() {
        return "Action{type=" + type + ", object=" + object + ", status=" + actionStatus + "}";
    }

    public static final class Builder extends Thing.Builder {
        final String type;
        Thing object;
        String actionStatus;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        @Override
        public Builder setName(String name) {
            super.setName(name);
            return this;
        }

        @Override
        public Builder setUrl(android.net.Uri url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public Action build() {
            return new Action(this);
        }
    }
}
