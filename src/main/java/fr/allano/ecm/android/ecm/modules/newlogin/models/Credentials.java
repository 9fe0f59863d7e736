/*
 * Observable holder of the login form values and session tokens, for data binding; each setter
 * stores its value and then notifies bound observers. The constructor chosen decides how getStatus
 * works. The three-argument form, which carries a Cognito token, is always reported as valid. The
 * two-argument and empty forms run the login and password through
 * CredentialsValidation.verifyCred.
 */
package fr.allano.ecm.android.ecm.modules.newlogin.models;

import androidx.databinding.BaseObservable;

import fr.allano.ecm.android.ecm.modules.newlogin.utils.CredentialsValidation;

public class Credentials extends BaseObservable {
    private String login;
    private String password;
    private boolean status;
    private String cognitoToken;
    private String idPersonne;
    private String token;
    private boolean withPersonId;

    public Credentials() {
    }

    /**
     * Sets withPersonId to true, so getStatus skips credential validation and always returns true.
     */
    public Credentials(String login, String password, String cognitoToken) {
        this.login = login;
        this.password = password;
        this.cognitoToken = cognitoToken;
        setWithPersonId(true);
    }

    /**
     * Sets withPersonId to false, so getStatus validates the login and password on every call.
     */
    public Credentials(String login, String password) {
        this.login = login;
        this.password = password;
        setWithPersonId(false);
    }

    public String getCognitoToken() {
        return cognitoToken;
    }

    public String getIdPersonne() {
        return idPersonne;
    }

    public String getLogin() {
        return this.login;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Recomputes status on every call instead of returning the stored value, and sets it through
     * setStatus, so each read also fires a change notification. Example: with login "abc" and
     * withPersonId false, verifyLogin fails and the result is false.
     */
    public boolean getStatus() {
        if (getWithPersonId()) {
            setStatus(true);
        } else {
            setStatus(CredentialsValidation.verifyCred(this.login, this.password));
        }

        return status;
    }

    public String getToken() {
        return token;
    }

    public boolean getWithPersonId() {
        return this.withPersonId;
    }

    public void setCognitoToken(String cognitoToken) {
        this.cognitoToken = cognitoToken;
        // The integer passed to notifyPropertyChanged is a generated binding field id, and each
        // setter passes its own.
        notifyPropertyChanged(4);
    }

    public void setIdPersonne(String idPersonne) {
        this.idPersonne = idPersonne;
        notifyPropertyChanged(9);
    }

    public void setLogin(String login) {
        this.login = login;
        notifyPropertyChanged(14);
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(19);
    }

    public void setStatus(boolean status) {
        this.status = status;
        notifyPropertyChanged(23);
    }

    public void setToken(String token) {
        this.token = token;
        notifyPropertyChanged(25);
    }

    public void setWithPersonId(boolean withPersonId) {
        this.withPersonId = withPersonId;
        notifyPropertyChanged(30);
    }
}
