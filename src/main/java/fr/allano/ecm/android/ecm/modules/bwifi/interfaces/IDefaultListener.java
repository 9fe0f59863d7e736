/*
 * Callback that receives a single Boolean outcome, which may be null.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces;

public interface IDefaultListener {
    void onResult(Boolean result);
}
