/*
 * Reports how many phone slots the device supports, read from the wrapper's TelephonyManager, and
 * returns null below Android M.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.content.Context
import android.os.Build

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

class PhoneCountSimExtractor(context: Context) : SimExtractor<Int>(context) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        return getTelephonyManager(source)?.run {
            // phoneCount needs API 23, so a missing manager and an older OS both give null and
            // cannot be told apart.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                phoneCount
            } else {
                null
            }
        }
    }
}
