/*
 * Single-method callback that receives one boolean through isTdb.
 */
package fr.allano.ecm.android.ecm.interfaces;

public interface ObserveTDB {
    void isTdb(boolean isTdb);
}
