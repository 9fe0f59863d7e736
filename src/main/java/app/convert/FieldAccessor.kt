package app.convert

import com.zalbetia.mxo.internal.systemcodes.SystemCodeReflection
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

// Utilities for interacting with private fields on the JVM.

/**
 * Accesses a hidden, private field from the given [obj] instance.
 * @param obj The object containing the field.
 * @param fieldName String name of the field to access.
 * @param className The class name of the class containing the field. If not null or empty, tries to load the class
 *                  by the given name.
 */
fun getFieldValue(obj: Any?, fieldName: String, className: String? = null): Any? {
    return try {
        if (obj != null) {
            // getDeclaredField only sees fields declared by that exact class, so a field inherited
            // from a superclass needs that superclass passed as className.
            val objClass: Class<*> = if (className.isNullOrEmpty()) {
                obj.javaClass
            } else {
                // obj must be an instance of the named class, or field.get throws
                // IllegalArgumentException, which is not caught here.
                Class.forName(className)
            }
            val field = objClass.getDeclaredField(fieldName)
            // Turns off Java access checks so private fields can be read.
            field.isAccessible = true
            field.get(obj)
        } else {
            // A null obj gives null without logging, so null also covers a field whose value is
            // null.
            null
        }
    } catch (classNotFoundEx: ClassNotFoundException) {
        // Each lookup failure is logged and gives null instead of throwing.
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.GET_FIELD_CLASS_NOT_FOUND, classNotFoundEx, fieldName, className)
        null
    } catch (noSuchFieldEx: NoSuchFieldException) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.GET_FIELD_NOT_FOUND, noSuchFieldEx, fieldName)
        null
    } catch (illegalAccessError: IllegalAccessException) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.GET_FIELD_ILLEGAL_ACCESS, illegalAccessError, fieldName)
        null
    }
}


/**
 * Sets a hidden, private field on the given [obj] instance.
 * @param obj The object containing the field.
 * @param fieldName String name of the field to access.
 * @param value Value to set the field to.
 * @param className The class name of the class containing the field. If not null or empty, tries to load the class
 *                  by the given name.
 */
fun setFieldValue(obj: Any?, fieldName: String, value: Any?, className: String? = null) {
    try {
        // A null obj is silently ignored.
        if (obj != null) {
            val objClass: Class<*> = if (className.isNullOrEmpty()) {
                obj.javaClass
            } else {
                Class.forName(className)
            }
            val field = objClass.getDeclaredField(fieldName)
            field.isAccessible = true
            // value must be assignable to the field's type, or IllegalArgumentException
            // propagates.
            field.set(obj, value)
        }
    } catch (classNotFoundEx: ClassNotFoundException) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.SET_FIELD_CLASS_NOT_FOUND, classNotFoundEx, fieldName, className)
    } catch (noSuchFieldEx: NoSuchFieldException) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.SET_FIELD_NOT_FOUND, noSuchFieldEx, fieldName)
    } catch (illegalAccessError: IllegalAccessException) {
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeReflection.SET_FIELD_ILLEGAL_ACCESS, illegalAccessError, fieldName)
    }
}
