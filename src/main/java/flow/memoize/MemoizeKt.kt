/*
 * Builds memoized selectors that derive a value from a shared input and rerun the expensive
 * computation only when the selected arguments change. Each memoizeN function returns a
 * Transformer that closes over the last argument list and the last result. On every call the
 * Transformer runs all its selectors and compares the new arguments with the previous ones through
 * ListUtils.sameElements. It calls compute only when they differ. The cache holds a single entry,
 * so alternating between two inputs recomputes each time. compose applies a selector and then
 * compute with no caching.
 */
package flow.memoize

import app.memo.memoize5

import app.memo.memoize2

import app.memo.memoize1

import app.util.ListUtils
import selector.Selector as Transformer

fun <Tx, Ux, Sx> memoize6(selector1: Transformer<Tx, Ux>,
             selector2: Transformer<Tx, Ux>,
             selector3: Transformer<Tx, Ux>,
             selector4: Transformer<Tx, Ux>,
             selector5: Transformer<Tx, Ux>,
             selector6: Transformer<Tx, Ux>,
             compute: (Ux, Ux, Ux, Ux, Ux, Ux) -> Sx): Transformer<Tx, Sx?> {
    // These variables are captured by the returned Transformer, so each memoized selector keeps
    // its own single-entry cache.
    var lastArgs: List<Ux>? = null
    var lastR: Sx? = null
    return Transformer(fun (rawArg: Tx): Sx? {
        val arg1 = selector1(rawArg)
        val arg2 = selector2(rawArg)
        val arg3 = selector3(rawArg)
        val arg4 = selector4(rawArg)
        val arg5 = selector5(rawArg)
        val arg6 = selector6(rawArg)
        // All six selectors run on every call; only compute is skipped when nothing changed.
        val args = listOf(arg1, arg2, arg3, arg4, arg5, arg6)
        // For example, if the selectors return 1 through 6 on two calls in a row, the second call
        // returns the cached lastR without invoking compute.
        if (!ListUtils.sameElements(lastArgs, args)) {
            lastR = compute(arg1, arg2, arg3, arg4, arg5, arg6)
        }
        // This is updated even when nothing changed, so the next comparison is always against the
        // most recent arguments.
        lastArgs = args
        return lastR
    })
}

fun <Tx, Ux, Sx> memoize5(selector1: Transformer<Tx, Ux>,
             selector2: Transformer<Tx, Ux>,
             selector3: Transformer<Tx, Ux>,
             selector4: Transformer<Tx, Ux>,
             selector5: Transformer<Tx, Ux>,
             compute: (Ux, Ux, Ux, Ux, Ux) -> Sx): Transformer<Tx, Sx?> {
    var lastArgs: List<Ux>? = null
    var lastR: Sx? = null
    return Transformer(fun (rawArg: Tx): Sx? {
        val arg1 = selector1(rawArg)
        val arg2 = selector2(rawArg)
        val arg3 = selector3(rawArg)
        val arg4 = selector4(rawArg)
        val arg5 = selector5(rawArg)
        val args = listOf(arg1, arg2, arg3, arg4, arg5)
        if (!ListUtils.sameElements(lastArgs, args)) {
            lastR = compute(arg1, arg2, arg3, arg4, arg5)
        }
        lastArgs = args
        return lastR
    })
}

fun <Tx, Ux, Sx> memoize2(selector1: Transformer<Tx, Ux>,
             selector2: Transformer<Tx, Ux>,
             compute: (Ux, Ux) -> Sx): Transformer<Tx, Sx?> {
    var lastArgs: List<Ux>? = null
    var lastR: Sx? = null
    return Transformer(fun (rawArg: Tx): Sx? {
        val arg1 = selector1(rawArg)
        val arg2 = selector2(rawArg)
        val args = listOf(arg1, arg2)
        if (!ListUtils.sameElements(lastArgs, args)) {
            lastR = compute(arg1, arg2)
        }
        lastArgs = args
        return lastR
    })
}

fun <Tx, Ux, Sx> memoize1(selector: Transformer<Tx, Ux>, compute: (Ux) -> Sx): Transformer<Tx, Sx?> {
    var lastArg: Ux? = null
    var lastR: Sx? = null
    return Transformer(fun (rawArg: Tx): Sx? {
        val arg = selector(rawArg)
        val args = listOf(arg)
        // The previous single argument is wrapped in a list so that the same list comparison used
        // by the multi-argument versions applies.
        val lastArgs = listOf(lastArg)
        if (!ListUtils.sameElements(lastArgs, args))
            lastR = compute(arg)
        lastArg = arg
        return lastR
    })
}

/**
 * No state is kept here; compute runs on every call and receives the selector's value typed as
 * nullable.
 */
fun <Tx, Ux, Sx> compose(selector: Transformer<Tx, Ux>, compute: (Ux?) -> Sx?): Transformer<Tx, Sx?> =
        Transformer(fun (rawArg: Tx): Sx? {
            val arg = selector(rawArg)
            return compute(arg)
        })
