package common

import app.convert.LockedValueHolder
import app.logging3.SystemCode

/**
 * The reason that the SDK's start failed and disabled it, or null while it runs.
 */
fun lockedError(): SystemCode? = LockedValueHolder.getValue()
