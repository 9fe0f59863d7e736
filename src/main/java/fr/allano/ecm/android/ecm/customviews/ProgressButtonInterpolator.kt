/*
 * Eases progress as 1 - exp(-duration*x/amplitude), rising fast at first and then flattening
 * toward 1.
 */
package fr.allano.ecm.android.ecm.customviews

import android.view.animation.Interpolator

import fr.allano.a360dataloader.utils.EcmLog

import kotlin.math.exp

class ProgressButtonInterpolator(private val duration: Long, private val amplitude: Long) : Interpolator {
    override fun getInterpolation(x: Float): Float {
        // With a duration of 10000 and an amplitude of 2000, x=1 gives 1 - e^-5, which is about
        // 0.993.
        val exponent: Float = (-duration * x) / (1.0 * amplitude).toFloat()
        val value: Float = (1.0 * (1.0 - exp(exponent))).toFloat()
        EcmLog.d("Interpolation for $x // $value")

        return value
    }
}
