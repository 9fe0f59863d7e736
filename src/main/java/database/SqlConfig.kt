package database

import com.zalbetia.mxo.internal.services.ServiceLocator

/**
 * The migrations of the SDK's database, each a target version with its statements. The schema is
 * at its first version, so there are none yet.
 */
internal object SqlConfig {
    fun create(serviceLocator: ServiceLocator?): List<Pair<Int, List<String>>> = emptyList()
}
