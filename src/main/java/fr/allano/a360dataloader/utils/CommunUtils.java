package fr.allano.a360dataloader.utils;

/**
 * Declares no members, so implementing it adds nothing.
 */
public interface CommunUtils {

}
