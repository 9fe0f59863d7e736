/*
 * Turns each successful login action on the action stream into a request to persist remember-me
 * credentials, copying the access token, client credentials and remember-me flag unchanged.
 */
package com.zalbetia.mxo.internal.designtime.authorization

import app.auth.LoginEvent
import epic.Epic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Only the action stream is read; the other two lambda arguments are ignored.
 */
fun authorizationRememberMePersistCredentialsFilterEpic(): Epic = Epic { _, actions, _ -> applyCredentialsFilter(actions) }

// Keeps only the credentials events and re-emits them as filtered credentials events
private fun applyCredentialsFilter(
    actions: Flow<Any>,
) = actions
    .filterIsInstance<LoginEvent.PerformLoginSuccess>()
    .map {
        LoginEvent.PersistRememberMeCredentials(it.authenticationAccessToken, it.clientCredentials, it.rememberMe)
    }
