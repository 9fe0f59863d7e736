/*
 * Converts each InteractionAction.UpsertFailure in the action stream into an
 * ErrorAction.UpsertError with the same code and message and drops every other action; the epic
 * ignores its first and third arguments.
 */
package com.zalbetia.mxo.internal.interactions

import dispatchers.CoroutineDispatchers
import epic.Epic
import errors.ErrorAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Maps [InteractionAction.UpsertFailure] actions to [ErrorAction.UpsertError] actions.
 */
internal fun upsertObvaTiaFailureEpic(coroutineDispatchers: CoroutineDispatchers) =
    Epic { _, actions, _ -> mapUpsertFailureActions(coroutineDispatchers, actions) }

/**
 * flowOn moves only the upstream filter and map onto the default dispatcher; collection stays in
 * the caller's context.
 */
private fun mapUpsertFailureActions(
    coroutineDispatchers: CoroutineDispatchers,
    actions: Flow<*>,
) = actions
    .filterIsInstance<InteractionAction.UpsertFailure>()
    .map { ErrorAction.UpsertError(it.code, it.message) }
    .flowOn(coroutineDispatchers.default)
