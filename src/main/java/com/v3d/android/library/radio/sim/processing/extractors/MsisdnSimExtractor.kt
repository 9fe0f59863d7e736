/*
 * Reads the SIM's phone number (MSISDN) through the wrapper's TelephonyManager, but only after
 * confirming that the runtime permission matching the OS version has been granted.
 */
package com.v3d.android.library.radio.sim.processing.extractors

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

/**
 * Extractor for the MSISDN of current SIM.
 */
class MsisdnSimExtractor(context: Context) : SimExtractor<String>(context) {

    @SuppressLint("HardwareIds")
    override fun extract(source: TelephonyManagerWrapper): String? {
        return try {
            // From Android P the phone number needs READ_PHONE_NUMBERS, while older releases gate
            // it on READ_PHONE_STATE.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Manifest.permission.READ_PHONE_NUMBERS
            } else {
                Manifest.permission.READ_PHONE_STATE
            }

            // Checking first avoids calling line1Number without permission; a denied permission
            // yields null rather than an exception.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                getTelephonyManager(source)?.line1Number
            } else {
                null
            }
        } catch (e: Throwable) {
            // Throwable is caught, not only Exception, so errors raised by the platform call also
            // come back as null.
            null
        }
    }
}
