/*
 * Models one log event for the app and assembles it through the nested Builder: callers chain
 * setters or the error()/info() presets, then build() hands the Builder to the private
 * constructor. That constructor adds context the caller never supplies, namely project, st, app
 * version, current time, user login, role, person and contract ids and tracker id. It also
 * replaces empty strings with defaults such as UNDEFINED, NA, STATUS_INFO or "{}". The public
 * no-argument constructor and the setters skip all of that and leave each field at its Java
 * default until it is set. toString renders a one-line bracketed summary that ends in a newline.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import android.text.TextUtils;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.prism.PrismUtils;
import fr.allano.a360dataloader.utils.TrackerIdUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.TimeUtils;

public class Event {

    /**
     * Values for status and erreurType. error() sets STATUS_ERREUR and TECHNIQUE, info() sets
     * STATUS_INFO, and STATUS_INFO is also the fallback for an empty status. STATUS_INFO and INFO
     * are the same string "INFO", so comparing against either one gives the same result.
     */
    public static final String STATUS_ERREUR = "ERREUR";
    public static final String FONCTIONNEL = "FONCTIONNEL";
    public static final String TECHNIQUE = "TECHNIQUE";
    public static final String STATUS_INFO = "INFO";

    /**
     * Severity levels. In this file error() uses ERROR, info() uses INFO, and NA is the fallback
     * when a built event has an empty severity.
     */
    public static final String DEBUG = "DEBUG";
    public static final String INFO = "INFO";
    public static final String WARNING = "WARNING";
    public static final String ERROR = "ERROR";
    public static final String CRIT = "CRIT";
    public static final String ALERT = "ALERT";
    public static final String EMERG = "EMERG";
    public static final String PERF = "PERF";
    public static final String NA = "NA";
    /**
     * ECM goes into st and APP_ECM_ANDROID into project on every built event. UNDEFINED replaces
     * an empty user field from the session, and EJ ("{}") replaces an empty extra.
     */
    public static final String ECM = "ECM";
    public static final String EJ = "{}";
    public static final String APP_ECM_ANDROID = "app-ecm-android";
    public static final String UNDEFINED = "undefined";
    /**
     * From here down to fromCache the values come from the session and app context in the private
     * constructor, not from the Builder.
     */
    private String project;
    private String st;
    private String version;
    private long time;
    private int id;
    private String login;
    private String role;
    private String idPersonne;
    private String idContrat;
    private String trackerId;
    private String requestId;
    private String idIdentity;
    private String referer;
    private boolean fromCache;

    /**
     * These fields are copied from the Builder, with empty strings replaced by defaults for
     * status, severite, the four erreur fields and extra.
     */
    private String status;
    private String severite;
    private String message;
    private String nom;
    private long duration;
    private boolean enErreur;
    private String erreurType;
    private String erreurCode;
    private String erreurDescription;
    private String erreurOrigine;
    private String extra;
    private String path;

    public long getDuration() {
        return duration;
    }

    public boolean getEnErreur() {
        return this.enErreur;
    }

    public String getErreurCode() {
        return this.erreurCode;
    }

    public String getErreurDescription() {
        return this.erreurDescription;
    }

    public String getErreurOrigine() {
        return this.erreurOrigine;
    }

    public String getErreurType() {
        return this.erreurType;
    }

    public String getExtra() {
        return this.extra;
    }

    public boolean getFromCache() {
        return this.fromCache;
    }

    public int getId() {
        return this.id;
    }

    public String getIdContrat() {
        return this.idContrat;
    }

    public String getIdIdentity() {
        return this.idIdentity;
    }

    public String getIdPersonne() {
        return this.idPersonne;
    }

    public String getLogin() {
        return this.login;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNom() {
        return this.nom;
    }

    public String getPath() {
        return this.path;
    }

    public String getProject() {
        return this.project;
    }

    public String getReferer() {
        return this.referer;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public String getRole() {
        return this.role;
    }

    public String getSeverite() {
        return this.severite;
    }

    public String getSt() {
        return this.st;
    }

    public String getStatus() {
        return this.status;
    }

    public long getTime() {
        return this.time;
    }

    public String getTrackerId() {
        return this.trackerId;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnErreur(boolean enErreur) {
        this.enErreur = enErreur;
    }

    public void setErreurCode(String erreurCode) {
        this.erreurCode = erreurCode;
    }

    public void setErreurDescription(String erreurDescription) {
        this.erreurDescription = erreurDescription;
    }

    public void setErreurOrigine(String erreurOrigine) {
        this.erreurOrigine = erreurOrigine;
    }

    public void setErreurType(String erreurType) {
        this.erreurType = erreurType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdContrat(String idContrat) {
        this.idContrat = idContrat;
    }

    public void setIdIdentity(String idIdentity) {
        this.idIdentity = idIdentity;
    }

    public void setIdPersonne(String idPersonne) {
        this.idPersonne = idPersonne;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSeverite(String severite) {
        this.severite = severite;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Builds the summary in a fixed order. For example, severity ERROR, login u1 and enErreur
        // false gives "[ERROR]Login[u1]Role[..]Personne[..]idContrat[..]Identity[..][{}]\n". A
        // null field prints as "null". The Erreur block appears only when enErreur is true, and
        // its order is type | code | origine | description.
        String retour = "[" + this.severite + "]";
        retour += "Login[" + this.login + "]";
        retour += "Role[" + this.role + "]";
        retour += "Personne[" + this.idPersonne + "]";
        retour += "idContrat[" + this.idContrat + "]";
        retour += "Identity[" + this.idIdentity + "]";
        if (this.enErreur) {
            retour += "Erreur[" + this.erreurType + " | " + this.erreurCode + " | " + this.erreurOrigine + " | " + this.erreurDescription + "]";
        }
        retour += "[" + this.extra + "]";
        return retour + "\n";
    }

    /**
     * None of the builder defaults apply here: strings stay null, time, duration and id stay 0,
     * and fromCache is false until the setters run.
     */
    public Event() {
    }

    /**
     * Each build() runs this again, so time and the session values are read fresh for every event
     * rather than when the Builder was created.
     */
    private Event(Builder builder) {
        this.project = APP_ECM_ANDROID;
        this.st = ECM;
        // Version and time come from the static helpers when the event is built, not when it is
        // sent.
        this.version = ExceptionLogger.getAppVersion();
        this.time = TimeUtils.now();

        // TextUtils.isEmpty treats both null and "" as empty, so a missing login becomes
        // "undefined". Each session getter is called twice, once for the test and once for the
        // value, and the same pattern repeats for role, person and contract.
        this.login = !TextUtils.isEmpty(Authentification.getUserLogin()) ? Authentification.getUserLogin() : UNDEFINED;
        this.role = !TextUtils.isEmpty(Authentification.getUserType()) ? Authentification.getUserType() : UNDEFINED;
        this.idPersonne = !TextUtils.isEmpty(Authentification.getIdPersons()) ? Authentification.getIdPersons() : UNDEFINED;
        this.idContrat = !TextUtils.isEmpty(Authentification.getContactID()) ? Authentification.getContactID() : UNDEFINED;

        // The tracker id is read from the shared TrackerIdUtils singleton, so all events built in
        // one session carry whatever id it returns at build time.
        trackerId = TrackerIdUtils.INSTANCE.getTrackerId();
        // Every built event gets NA for these three fields and true for fromCache.
        requestId = NA;
        idIdentity = NA;
        referer = NA;
        fromCache = true;

        // Example: status() never called gives "INFO", and severite("") gives NA. message, nom and
        // path below are copied unchanged and may be null.
        this.status = TextUtils.isEmpty(builder.status) ? STATUS_INFO : builder.status;
        this.severite = TextUtils.isEmpty(builder.severite) ? NA : builder.severite;
        this.message = builder.message;
        this.nom = builder.nom;
        this.duration = builder.duration;
        this.enErreur = builder.enErreur;
        // These four fall back to NA whenever empty, even when enErreur is false, so a plain info
        // event carries NA in every erreur field.
        this.erreurType = TextUtils.isEmpty(builder.erreurType) ? NA : builder.erreurType;
        this.erreurCode = TextUtils.isEmpty(builder.erreurCode) ? NA : builder.erreurCode;
        this.erreurDescription = TextUtils.isEmpty(builder.erreurDescription) ? NA : builder.erreurDescription;
        this.erreurOrigine = !TextUtils.isEmpty(builder.erreurOrigine) ? builder.erreurOrigine : NA;
        // A null or empty extra becomes "{}", so extra is never empty on a built event.
        this.extra = TextUtils.isEmpty(builder.extra) ? EJ : builder.extra;
        this.path = builder.path;
    }

    /**
     * Builder d'évènements
     */
    public static class Builder {
        /**
         * Unset strings stay null, duration stays 0 and enErreur stays false. build() applies the
         * fallbacks, so none of these fields is required.
         */
        private String status;
        private String severite;
        private String message;
        private String nom;
        private long duration;
        private boolean enErreur;
        private String erreurType;
        private String erreurCode;
        private String erreurDescription;
        private String erreurOrigine;
        private String extra;
        private String path;
        private String requestId;
        private String referer;

        /**
         * Returns a new Event on every call. Setters called on this Builder afterwards do not
         * change events that were already built.
         */
        public Event build() {
            return new Event(this);
        }

        /**
         * Used as given, with no unit conversion. It stays 0 when never set.
         */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Setting this alone leaves the erreur fields empty, so they show as NA on the built
         * event.
         */
        public Builder enErreur(boolean enErreur) {
            this.enErreur = enErreur;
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

        public Builder erreurOrigine(String erreurOrigine) {
            this.erreurOrigine = erreurOrigine;
            return this;
        }

        public Builder erreurType(String erreurType) {
            this.erreurType = erreurType;
            return this;
        }

        /**
         * Simple formlaisation d'une erreur
         *
         * @param path              path de celui qui émet l'erreur (service? livret a? home?)
         * @param errorCode         code erreur
         * @param erroDescription   explication de l'erreur
         * @param requestExtra      donnée envoyée au service (requête)
         * @param responseExtra     donnée reçu du service (réponse)
         * @param requestIdKey      identification unique de l'appel
         * @return le builder
         */
        public <I, O> Builder error(String path, int errorCode, String erroDescription, I requestExtra, O responseExtra, final String requestIdKey) {
            //Identification de la requête à l'origine du log
            this.requestId = requestIdKey;

            //Type du log
            this.status = STATUS_ERREUR;
            // Overwrites any status or severity set earlier on this Builder. Setters called after
            // error() override these values again, so call order decides the result.
            this.severite = ERROR;

            //Identifie si le rapport est du à une (boolean)
            this.enErreur = true;
            // The same path also becomes erreurOrigine below. If path is null or empty,
            // erreurOrigine becomes NA at build, while path itself is copied unchanged.
            this.path = path;
            this.erreurType = TECHNIQUE;
            // Turns the int into text, for example 404 becomes "404". Because the result is never
            // empty, the NA fallback never applies to a code set here.
            this.erreurCode = errorCode + "";
            this.erreurDescription = erroDescription;
            this.erreurOrigine = path;

            //Extra data
            this.extra = PrismUtils.toStrExtra(requestExtra, responseExtra);
            // extra is overwritten by the serialized request and response pair, which replaces any
            // earlier extra() value.
            return this;
        }

        /**
         * Stored raw. A null or empty value becomes "{}" at build.
         */
        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Simple formlaisation d'une info
         *
         * @param path              path de celui qui émet l'info (service? livret a? home?)
         * @param requestExtra      donnée envoyée au service (requête)
         * @param responseExtra     donnée reçu du service (réponse)
         * @param requestIdKey      identification unique de l'appel
         * @return le builder
         */
        public <O, I> Builder info(String path, I requestExtra, O responseExtra, final String requestIdKey) {
            //Identification de la requête à l'origine du log
            this.requestId = requestIdKey;

            //Type du log
            this.status = STATUS_INFO;
            // Only status, severity, enErreur, path and extra are set here. Erreur fields set
            // earlier on the same Builder survive, but toString hides them while enErreur is
            // false.
            this.severite = INFO;

            //Identifie si le rapport est du à une (boolean)
            this.enErreur = false;
            this.path = path;

            //Extra data
            this.extra = PrismUtils.toStrExtra(requestExtra, responseExtra);
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder nom(String nom) {
            this.nom = nom;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder referer(String referer) {
            this.referer = referer;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder severite(String severite) {
            this.severite = severite;
            return this;
        }

        public Builder status(String status) {
            this.status = status;
            return this;
        }

        /**
         * Serializes the request and response into extra the same way error() and info() do,
         * without touching status, severity or the erreur fields.
         */
        public <O, I> Builder extra(String path, I requestExtra, O responseExtra) {
            //Extra data
            this.extra = PrismUtils.toStrExtra(requestExtra, responseExtra);
            return this;
        }
    }
}
