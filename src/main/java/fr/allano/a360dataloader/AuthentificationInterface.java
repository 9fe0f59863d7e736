/*
 * Callbacks that receive either the token or the authentication failure.
 */
package fr.allano.a360dataloader;

public interface AuthentificationInterface{
    void authenticated(AuthentificationAsync.OAuth2Token token);
    void authenticationError(Exception exception);
}
