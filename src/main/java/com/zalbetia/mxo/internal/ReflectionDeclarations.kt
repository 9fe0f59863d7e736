package com.zalbetia.mxo.internal

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.systemcodes.SystemCodeReflection
import java.lang.reflect.Field
import app.logging3.Logger2

/**
 * Uses reflection to read the value of the declared field [fieldName] from this object.
 * @param className The class that declares the field. If it is left out, the class of this object is used.
 * A missing class or field is logged and null is returned.
 *
 * @throws IllegalAccessException if this [Field] object is enforcing Java language access control and the underlying
 * field is either inaccessible or final.
 */
@InternalZalbetiaMarketingApi
@Throws(IllegalAccessException::class)
public fun Any?.getFieldValue(fieldName: String, className: String? = null): Any? {
    // A null receiver returns null without any lookup.
    return this?.run {
        try {
            // getDeclaredField only sees fields declared directly on one class, so naming the
            // class is how a superclass field is reached.
            if (!className.isNullOrEmpty()) {
                val obj = className?.let { Class.forName(it).getDeclaredField(fieldName) }
                obj?.let {
                    // Turns off access checks so private fields can be read.
                    obj.isAccessible = true
                    obj.get(this)
                }
            } else {
                // Looks only at the runtime class itself, so a field inherited from a superclass
                // ends in NoSuchFieldException.
                val obj: Field = this.javaClass.getDeclaredField(fieldName).apply {
                    isAccessible = true
                }

                obj.get(this)
            }
        } catch (e: ClassNotFoundException) {
            // Falls back to Logger2.Default when no locator or logger is registered, so the
            // failure is always logged.
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.GET_FIELD_CLASS_NOT_FOUND, e, fieldName, className)
            null
        } catch (e: NoSuchFieldException) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.GET_FIELD_NOT_FOUND, e, fieldName)
            null
        } catch (e: IllegalAccessError) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.GET_FIELD_ILLEGAL_ACCESS, e, fieldName)
            null
        }
    }
}

/**
 * Uses reflection to set the value of the declared field [fieldName] on this object.
 * @param className The class that declares the field. If it is left out, the class of this object is used.
 * A missing class or field is logged.
 *
 * @throws IllegalAccessException if this [Field] object is enforcing Java language access control and the underlying
 * field is either inaccessible or final.
 */
@InternalZalbetiaMarketingApi
@Throws(IllegalAccessException::class)
public fun Any?.setFieldValue(fieldName: String, value: Any?, className: String? = null) {
    // A null receiver does nothing.
    this?.apply {
        try {
            if (!className.isNullOrEmpty()) {
                // As in getFieldValue, the named class must declare the field itself, or
                // NoSuchFieldException is logged.
                className.let { Class.forName(it).getDeclaredField(fieldName) }?.let { field ->
                    field.isAccessible = true
                    field.set(this, value)
                }
            } else {
                this.javaClass.getDeclaredField(fieldName).apply {
                    // Turns off access checks so private fields can be written.
                    isAccessible = true
                }.set(this, value)
            }
        } catch (e: ClassNotFoundException) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.SET_FIELD_CLASS_NOT_FOUND, e, fieldName, className)
        } catch (e: NoSuchFieldException) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.SET_FIELD_NOT_FOUND, e, fieldName)
        } catch (e: IllegalAccessError) {
            val logger = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2
                ?: Logger2.Default
            logger.log(SystemCodeReflection.SET_FIELD_ILLEGAL_ACCESS, e, fieldName)
        }
    }
}
