/*
 * Picks which credential path AmazonUtils.invoke uses for a call.
 */
package fr.allano.a360dataloader.amazon;

public enum AmazonRole {
    UnAuthenticated,
    Authenticated
}
