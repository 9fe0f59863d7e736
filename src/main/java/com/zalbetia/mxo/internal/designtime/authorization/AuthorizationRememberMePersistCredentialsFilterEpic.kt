package com.zalbetia.mxo.internal.designtime.authorization

import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Only the action stream is used; the other two epic arguments are ignored.
 */
fun authorizationRememberMePersistCredentialsFilterEpic(): Epic = { _, actions, _ -> applyCredentialsFilter(actions) }

// Keeps only the credentials events and re-emits them as filtered credentials events
private fun applyCredentialsFilter(
    actions: Flow<Action>,
) = actions
    .filterIsInstance<ConnectionStatistics.CredentialsEvent>()
    .map {
        // Name, value and rememberMe pass through unchanged.
        ConnectionStatistics.FilteredCredentialsEvent(it.credentialName, it.credentialValue, it.rememberMe)
    }
