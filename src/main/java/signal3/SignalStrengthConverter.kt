/*
 * Divides the reading by ten, truncating toward zero, so -853 gives -85; args must be a
 * SignalStrength.
 */
package signal3

import android.telephony.SignalStrength
import app.indicator.BinaryOp

class SignalStrengthConverter() : BinaryOp {
    override fun apply(value: Any?, args: Any?): Int? {
        return convert((value as Number).toInt(), args as SignalStrength)
    }

    fun convert(value: Int, source: SignalStrength): Int? {
        return (value/10.0).toInt()
    }
}
