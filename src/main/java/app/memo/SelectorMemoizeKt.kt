/*
 * Builds derived Selectors from input Selectors over a state S. Each memoizeN call creates its own
 * pair of captured variables, the previous argument list and the previous result, so returned
 * Selectors never share a cache. On every invocation, all input selectors run against the state.
 * Their values are packed into a list and compared with ListUtils.sameElements against the
 * previous list, and compute runs only on a mismatch. combine3 and compose1 keep no state and call
 * compute every time.
 */
package app.memo

import app.logging3.LogComponent
import app.util.ListUtils
import app.util.Sentinel
import selector.Selector

// The memoizeN selectors call compute only when the selected arguments differ from the previous call,
// otherwise they return the cached result.

fun <S, A1, A2, A3, A4, A5, A6, A7, R> memoize7(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, selector6: Selector<S, A6>, selector7: Selector<S, A7>, compute: (A1, A2, A3, A4, A5, A6, A7) -> R): Selector<S, R> {
    // The previous-arguments slot begins at Sentinel.INITIAL_ARGS, so whether the first call runs
    // compute depends on sameElements reporting a difference from the seven freshly selected
    // values.
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    // Holds the last computed result and stays null until compute has run once.
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val arg6 = selector6.invoke(a)
        val arg7 = selector7.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7)
        // Example: if the state changes but all seven selected values match the previous ones by
        // sameElements, compute is skipped and the earlier result is returned unchanged.
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5, arg6, arg7)
        // Updated on every call, hits included, so the comparison is always against the
        // immediately preceding invocation rather than the arguments that last triggered compute.
        lastArgs = thisArgs
        // The unchecked cast returns whatever lastR holds; if compute has never run, that is null.
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

/**
 * Same caching scheme as memoize7, with six input selectors.
 */
fun <S, A1, A2, A3, A4, A5, A6, R> memoize6(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, selector6: Selector<S, A6>, compute: (A1, A2, A3, A4, A5, A6) -> R): Selector<S, R> {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val arg6 = selector6.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5, arg6)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5, arg6)
        lastArgs = thisArgs
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

/**
 * Same scheme with five inputs.
 */
fun <S, A1, A2, A3, A4, A5, R> memoize5(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, compute: (A1, A2, A3, A4, A5) -> R): Selector<S, R> {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5)
        lastArgs = thisArgs
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

fun <S, A1, A2, A3, A4, R> memoize4(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, compute: (A1, A2, A3, A4) -> R): Selector<S, R> {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4)
        lastArgs = thisArgs
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

fun <S, A1, A2, A3, R> memoize3(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3)
        lastArgs = thisArgs
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

/**
 * Two-input variant. For example, selecting (3, 4) after (3, 4) returns the cached result, while
 * (3, 5) calls compute again.
 */
fun <S, A1, A2, R> memoize2(selector1: Selector<S, A1>, selector2: Selector<S, A2>, compute: (A1, A2) -> R): Selector<S, R> {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    var lastR: Any? = null
    return Selector { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val thisArgs = listOf(arg1, arg2)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2)
        lastArgs = thisArgs
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

fun <S, A1, R> memoize1(selector: Selector<S, A1>, compute: (A1) -> R): Selector<S, R> {
    // Unlike the list-based variants, the single previous argument starts at LogComponent.ANY. It
    // is wrapped into a one-element list for the same sameElements comparison.
    var lastArg: Any? = LogComponent.ANY
    var lastR: Any? = null
    return Selector { a ->
        val thisArg = selector.invoke(a)
        if (!ListUtils.sameElements(listOf(lastArg), listOf(thisArg))) lastR = compute(thisArg)
        lastArg = thisArg
        @Suppress("UNCHECKED_CAST")
        lastR as R
    }
}

/**
 * No cache: every invocation runs all three selectors and compute, delegating to invoke3.
 */
fun <S, A1, A2, A3, R> combine3(selector: Selector<S, A1>, selector1: Selector<S, A2>, selector2: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> = Selector { a -> invoke3(compute, selector, selector1, selector2, a) }

/**
 * Selectors are evaluated left to right as compute's arguments, so selector feeds A1, selector1
 * feeds A2 and selector2 feeds A3.
 */
private fun <S, A1, A2, A3, R> invoke3(compute: (A1, A2, A3) -> R, selector: Selector<S, A1>, selector1: Selector<S, A2>, selector2: Selector<S, A3>, a: S): R = compute(selector.invoke(a), selector1.invoke(a), selector2.invoke(a))

/**
 * Single-selector mapping without memoization; compute runs on each call through invoke1.
 */
fun <S, A, R> compose1(selector: Selector<S, A>, compute: (A) -> R): Selector<S, R> = Selector { a -> invoke1(compute, selector, a) }

private fun <S, A, R> invoke1(compute: (A) -> R, selector: Selector<S, A>, a: S): R = compute(selector.invoke(a))
