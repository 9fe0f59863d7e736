/*
 * Holds one event record to be collected, and offers three ways to fill it. Builder.build copies
 * the builder's values and replaces empty identifier and error fields with "NA" or "undefined".
 * The public full constructor copies every argument unchanged, including id and fromCache. init
 * stamps project, OS release, current time and user data from Authentification.userInfo,
 * overwriting the fields it touches. Calling init after build therefore fills the fields the
 * Builder leaves unset, while the Builder's message, severity, error and status values survive.
 */
package fr.allano.a360dataloader.prism;

import android.os.Build;
import android.text.TextUtils;

import fr.allano.a360dataloader.Authentification;

/**
 * Event to be used for collection
 */
public class Event {
    /**
     * Boxed so that it can stay null; only the full constructor and setId ever assign it.
     */
    private Long id;
    private String project;
    private String st;
    private String version;
    /**
     * Milliseconds since the epoch when stamped by init; events made through the Builder keep 0.
     */
    private long time;
    private String requestId;
    private String login;
    private String idIdentity;
    private String idPersonne;
    private String nom;
    private String severite;
    private String message;
    private long duration;
    private String erreurType;
    private String erreurCode;
    private String erreurDescription;
    private String role;

    private String trackerId;
    private String referer;

    /**
     * The status of the event. Values include
     * ERROR and INFO.
     */
    private String status;
    /**
     * The origin of the error for the event.
     */
    private String path;

    /* Extra field to add extra informations*/
    private String extra;

    /**
     * init sets this to true; the no-arg constructor and the Builder leave it false.
     */
    private boolean fromCache;

    /**
     * Leaves every field null, 0 or false, to be filled through setters or init.
     */
    public Event() {

    }

    private Event(Builder builder) {
        project = builder.project;

        st = builder.st;
        time = builder.time;
        // The Builder offers no method for version, requestId, trackerId, login, idIdentity,
        // idPersonne or role. These fallbacks therefore always apply to built events: version
        // becomes "9.19.0", the two ids "NA" and the four user fields "undefined", while project
        // and st stay null.
        version = TextUtils.isEmpty(builder.version) ? "9.19.0" : builder.version;

        requestId = TextUtils.isEmpty(builder.requestId) ? "NA" : builder.requestId;
        trackerId = TextUtils.isEmpty(builder.trackerId) ? "NA" : builder.trackerId;
        login = TextUtils.isEmpty(builder.login) ? "undefined" : builder.login;
        idIdentity = TextUtils.isEmpty(builder.idIdentity) ? "undefined" : builder.idIdentity;
        idPersonne = TextUtils.isEmpty(builder.idPersonne) ? "undefined" : builder.idPersonne;
        role = TextUtils.isEmpty(builder.role) ? "undefined" : builder.role;

        nom = builder.nom;
        severite = builder.severite;
        message = builder.message;
        duration = builder.duration;

        // A null error field and one set to "" both give "NA"; any non-empty text is kept as
        // given.
        erreurType = TextUtils.isEmpty(builder.erreurType) ? "NA" : builder.erreurType;
        erreurCode = TextUtils.isEmpty(builder.erreurCode) ? "NA" : builder.erreurCode;
        erreurDescription = TextUtils.isEmpty(builder.erreurDescription) ? "NA" : builder.erreurDescription;
        // status and path stay null unless enErreur and erreurOrigine were called. id, referer,
        // extra and fromCache are never set on this path.
        status = builder.status;
        path = builder.path;
    }

    /**
     * Applies no fallbacks, so null arguments stay null. time comes before project here, unlike
     * the field order, so positional callers must follow this signature exactly.
     */
    public Event(Long id,
                 long time,
                 String project,
                 String st,
                 String version,
                 String requestId,
                 String login,
                 String idIdentity,
                 String idPersonne,
                 String nom,
                 String severite,
                 String message,
                 long duration,
                 String erreurType,
                 String erreurCode,
                 String erreurDescription,
                 String role,
                 String trackerId,
                 String referer,
                 boolean fromCache,
                 String status,
                 String path,
                 String extra) {
        this.id = id;
        this.time = time;
        this.project = project;
        this.st = st;
        this.version = version;
        this.requestId = requestId;
        this.login = login;
        this.idIdentity = idIdentity;
        this.idPersonne = idPersonne;
        this.nom = nom;
        this.severite = severite;
        this.message = message;
        this.duration = duration;
        this.erreurType = erreurType;
        this.erreurCode = erreurCode;
        this.erreurDescription = erreurDescription;
        this.role = role;
        this.trackerId = trackerId;
        this.referer = referer;
        this.fromCache = fromCache;
        this.status = status;
        this.path = path;
        this.extra = extra;
    }

    /**
     * Puts the app version into project and the Android OS release into version. For example, an
     * empty versionName gives project "app-ecm-android-9.19.0", and "2.0" gives
     * "app-ecm-android-2.0".
     */
    public void init(String versionName) {
        this.project = "app-ecm-android-" + (TextUtils.isEmpty(versionName) ? "9.19.0" : versionName);
        this.st = "ECM";
        this.version = Build.VERSION.RELEASE;
        this.time = System.currentTimeMillis();

        // Each of these three fields checks Authentification.userInfo on its own and falls back to
        // "undefined" only when userInfo itself is null. A userInfo whose login, user_type or
        // id_personne is null still yields null here.
        this.login = Authentification.userInfo != null ? Authentification.userInfo.login : "undefined";
        this.role = Authentification.userInfo != null ? Authentification.userInfo.user_type : "undefined";
        this.idPersonne = Authentification.userInfo != null ? Authentification.userInfo.id_personne : "undefined";
        /* NA for idIdentity */
        this.idIdentity = "NA";
        /* NA for referer */
        this.referer = "NA";
        // Marks events stamped by init, which differs from the false left by the Builder and the
        // no-arg constructor.
        this.fromCache = true;

        // Defaults extra to the text of an empty JSON object rather than null.
        this.extra = "{}";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getIdIdentity() {
        return idIdentity;
    }

    public void setIdIdentity(String idIdentity) {
        this.idIdentity = idIdentity;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getSeverite() {
        return severite;
    }

    public void setSeverite(String severite) {
        this.severite = severite;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getErreurType() {
        return erreurType;
    }

    public void setErreurType(String erreurType) {
        this.erreurType = erreurType;
    }

    public String getErreurCode() {
        return erreurCode;
    }

    public void setErreurCode(String erreurCode) {
        this.erreurCode = erreurCode;
    }

    public String getErreurDescription() {
        return erreurDescription;
    }

    public void setErreurDescription(String erreurDescription) {
        this.erreurDescription = erreurDescription;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public String getIdPersonne() {
        return idPersonne;
    }

    public void setIdPersonne(String idPersonne) {
        this.idPersonne = idPersonne;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String refferer) {
        this.referer = refferer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Shows only the message, followed by a newline: a message of "ok" prints "Message[ok]\n".
     * Errors, status and user fields never appear in this text.
     */
    @Override
    public String toString() {
        String s = "Message[" + message + "]";
        return s + "\n";
    }

    public boolean getFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Fluent builder in which every setter returns the same instance. Each build call creates a
     * new Event from the builder's current values, so a reused builder carries its earlier
     * settings into later events.
     */
    public static class Builder {
        private String project;
        private String st;
        private String version;
        private long time;
        private String requestId;
        private String login;
        private String idIdentity;
        private String idPersonne;
        private String nom;
        private String severite;
        private String message;
        private long duration;
        private String erreurType;
        private String erreurCode;
        private String erreurDescription;
        private String role;
        private String trackerId;
        private String path;
        private String status;

        public Builder nom(String nom) {
            this.nom = nom;
            return this;
        }

        public Builder severite(String severite) {
            this.severite = severite;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }


        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }


        public Builder erreurType(String erreurType) {
            this.erreurType = erreurType;
            return this;
        }


        public Builder erreurCode(String erreurCode) {
            this.erreurCode = erreurCode;
            return this;
        }

        public Builder erreurDescription(String erreurDescription) {
            this.erreurDescription = erreurDescription;
            return this;
        }

        /**
         * true gives "ERROR" and false gives "INFO". Without this call status stays null, so these
         * are the only two values the Builder can produce.
         */
        public Builder enErreur(boolean b) {
            this.status = b ? "ERROR" : "INFO";
            return this;
        }

        /**
         * The origin text ends up in the event's path field.
         */
        public Builder erreurOrigine(String origine) {
            this.path = origine;
            return this;
        }

        public Event build() {
            return new Event(this);
        }

    }
}
