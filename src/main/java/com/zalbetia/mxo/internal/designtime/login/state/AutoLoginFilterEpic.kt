/*
 * Turns each KpiFilter.AutoLoginFilter action into AuthorizationAction.AutoLogin and drops every
 * other action.
 */
package com.zalbetia.mxo.internal.designtime.login.state

import com.zalbetia.mxo.internal.configuration.KpiFilter
import com.zalbetia.mxo.internal.designtime.authorization.AuthorizationAction
import epic.Epic
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Reads only the action flow, not the other arguments.
 */
fun loginAutoLoginFilterEpic(): Epic =
    Epic { _, actions, _ ->
        actions.filterIsInstance<KpiFilter.AutoLoginFilter>().map { AuthorizationAction.AutoLogin }
    }
