/*
 * Supplies an UpgradeChain for the ServiceLocatorKeyUpgrade key and null for any other key. The
 * chain runs its upgraders in list order, and because the list is empty, execute does nothing.
 */
package com.zalbetia.mxo.internal.services

import database.DatabaseUpgrader

class ServiceFactoryUpgrade(
    private val serviceLocator: ServiceLocator,
) : ServiceLocator.ServiceFactory {

    private class UpgradeChain : DatabaseUpgrader {
        private val upgrades: List<DatabaseUpgrader> = listOf()

        override suspend fun execute() {
            upgrades.forEach { it.execute() }
        }
    }

    override fun create(key: ServiceLocator.Key): Any? =
        when (key) {
            ServiceLocatorKeyUpgrade -> UpgradeChain()
            else -> null
        }
}
