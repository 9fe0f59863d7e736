package app.memo

import selector.Selector

/**
 * The receiver forms of [memoize1], and the names that callers give it for nullable and Boolean
 * results.
 */
fun <S, A, R> Selector<S, A>.memoize1(compute: (A) -> R): Selector<S, R> = memoize1(this, compute)

fun <S, A, R> memoizeNullable(selector: Selector<S, A>, compute: (A) -> R?): Selector<S, R?> = memoize1(selector, compute)

@JvmName("memoizeNullableOf")
fun <S, A, R> Selector<S, A>.memoizeNullable(compute: (A) -> R?): Selector<S, R?> = memoize1(this, compute)

fun <S, A> Selector<S, A>.memoizePredicate(compute: (A) -> Boolean): Selector<S, Boolean> = memoize1(this, compute)
