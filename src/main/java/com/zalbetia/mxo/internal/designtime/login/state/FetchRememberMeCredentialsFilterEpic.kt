/*
 * Maps each KpiFilter.AutoLoginFilter action to AuthorizationAction.FetchRememberMeCredentials and
 * discards all other actions, so the same trigger the auto-login epic uses also starts this
 * request.
 */
package com.zalbetia.mxo.internal.designtime.login.state

import com.zalbetia.mxo.internal.configuration.KpiFilter
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationAction
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

fun rememberMeFetchCredentialsFilterEpic(): Epic =
    Epic { _, actions, _ ->
        actions.filterIsInstance<KpiFilter.AutoLoginFilter>().map { AuthorizationAction.FetchRememberMeCredentials }
    }
