package app.convert

import com.zalbetia.mxo.internal.designtime.objects.DescriptionObject
import com.zalbetia.mxo.internal.designtime.objects.NameObject

/**
 * A name that the admin API answers, trimmed, as the admin mode keeps it.
 */
fun NameObject.normalize(): TokenValue = TokenValue.normalize(value)

fun String.normalize(): TokenValue = TokenValue.normalize(this)

internal fun DescriptionObject.checkValue(): String = value
