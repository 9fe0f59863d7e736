package app.memo

import selector.Selector

/**
 * The receiver forms of [memoize1], and the names that callers give it for nullable and Boolean
 * results.
 */
infix fun <S, A, R> Selector<S, A>.memoize1(compute: (A) -> R): Selector<S, R> = memoize1(this, compute)

fun <S, A, R> memoizeNullable(selector: Selector<S, A>, compute: (A) -> R?): Selector<S, R?> = memoize1(selector, compute)

@JvmName("memoizeNullableOf")
fun <S, A, R> Selector<S, A>.memoizeNullable(compute: (A) -> R?): Selector<S, R?> = memoize1(this, compute)

fun <S, A> Selector<S, A>.memoizePredicate(compute: (A) -> Boolean): Selector<S, Boolean> = memoize1(this, compute)

fun <S, A1, A2, R> Selector<S, A1>.memoize2(selector2: Selector<S, A2>, compute: (A1, A2) -> R): Selector<S, R> =
    memoize2(this, selector2, compute)

fun <S, A1, A2, A3, R> Selector<S, A1>.memoize3(selector2: Selector<S, A2>, selector3: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> =
    memoize3(this, selector2, selector3, compute)

@JvmName("compose1Of")
fun <S, A, R> Selector<S, A>.compose1(compute: (A) -> R): Selector<S, R> = compose1(this, compute)

@JvmName("combine3Of")
fun <S, A1, A2, A3, R> Selector<S, A1>.combine3(selector2: Selector<S, A2>, selector3: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> =
    combine3(this, selector2, selector3, compute)

fun <S, A1, A2, A3, A4, A5, R> Selector<S, A1>.memoize5(selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, compute: (A1, A2, A3, A4, A5) -> R): Selector<S, R> =
    memoize5(this, selector2, selector3, selector4, selector5, compute)

fun <S, A1, A2, A3, A4, A5, A6, R> Selector<S, A1>.memoize6(selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, selector6: Selector<S, A6>, compute: (A1, A2, A3, A4, A5, A6) -> R): Selector<S, R> =
    memoize6(this, selector2, selector3, selector4, selector5, selector6, compute)
