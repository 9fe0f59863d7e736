package common

import androidx.fragment.app.Fragment
import app.res.loggerForFragment

/**
 * The SDK's logger, as the admin screens name it.
 */
internal val Fragment.logger get() = loggerForFragment()
