/*
 * Holds a cached JSON payload with its class name, screen id and a flag about waiting for a toast.
 */
package fr.allano.a360dataloader.objetjson;

public class CacheEcm{

    public String json;
    public String className;
    public int idEcran;
    public boolean waitForToast;

}
