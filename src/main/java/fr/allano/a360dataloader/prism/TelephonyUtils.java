/*
 * Declares no members and only carries a MissingPermission lint suppression.
 */
package fr.allano.a360dataloader.prism;

import android.annotation.SuppressLint;

@SuppressLint("MissingPermission")
public interface TelephonyUtils {
}
