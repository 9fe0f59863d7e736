package app.memo

import app.logging3.LogComponent
import app.util.ListUtils
import app.util.Sentinel
import app.util.Transformer

// The memoizeN selectors call compute only when the selected arguments differ from the previous call,
// otherwise they return the cached result.

fun memoize7(selector1: Transformer, selector2: Transformer, selector3: Transformer, selector4: Transformer, selector5: Transformer, selector6: Transformer, selector7: Transformer, compute: (Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any): Transformer {
    // The starting value must never match real selected arguments; otherwise the first call skips
    // compute and reading the unset lateinit lastR throws.
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    // The cache holds one result per returned Transformer and is not synchronized. Alternating
    // inputs recompute each time: with memoize2, inputs giving (1, 2), (1, 2), (1, 3), (1, 2) call
    // compute three times.
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val arg6 = selector6.invoke(a)
        val arg7 = selector7.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5, arg6, arg7)
        // compute runs before lastArgs is replaced, so if it throws the old arguments stay and the
        // next call retries.
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5, arg6, arg7)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize6(selector1: Transformer, selector2: Transformer, selector3: Transformer, selector4: Transformer, selector5: Transformer, selector6: Transformer, compute: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any): Transformer {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val arg6 = selector6.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5, arg6)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5, arg6)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize5(selector1: Transformer, selector2: Transformer, selector3: Transformer, selector4: Transformer, selector5: Transformer, compute: (Any?, Any?, Any?, Any?, Any?) -> Any): Transformer {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val arg5 = selector5.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4, arg5)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4, arg5)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize4(selector1: Transformer, selector2: Transformer, selector3: Transformer, selector4: Transformer, compute: (Any?, Any?, Any?, Any?) -> Any): Transformer {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val arg4 = selector4.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3, arg4)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3, arg4)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize3(selector1: Transformer, selector2: Transformer, selector3: Transformer, compute: (Any?, Any?, Any?) -> Any): Transformer {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val arg3 = selector3.invoke(a)
        val thisArgs = listOf(arg1, arg2, arg3)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2, arg3)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize2(selector1: Transformer, selector2: Transformer, compute: (Any?, Any?) -> Any): Transformer {
    var lastArgs: List<Any?> = Sentinel.INITIAL_ARGS
    lateinit var lastR: Any
    return Transformer { a ->
        val arg1 = selector1.invoke(a)
        val arg2 = selector2.invoke(a)
        val thisArgs = listOf(arg1, arg2)
        if (!ListUtils.sameElements(lastArgs, thisArgs)) lastR = compute(arg1, arg2)
        lastArgs = thisArgs
        lastR
    }
}

fun memoize1(selector: Transformer, compute: (Any?) -> Any): Transformer {
    // LogComponent.ANY is the starting value here; as in memoize7, it must never match a real
    // selected argument.
    var lastArg: Any? = LogComponent.ANY
    lateinit var lastR: Any
    return Transformer { a ->
        val thisArg = selector.invoke(a)
        // Wrapping both values in one-element lists reuses the same comparison as the
        // multi-argument versions.
        if (!ListUtils.sameElements(listOf(lastArg), listOf(thisArg))) lastR = compute(thisArg)
        lastArg = thisArg
        lastR
    }
}

/**
 * Not memoized: all selectors and compute run on every call, and compute may return null.
 */
fun combine3(selector: Transformer, selector1: Transformer, selector2: Transformer, compute: (Any?, Any?, Any?) -> Any?): Transformer = Transformer { a -> invoke3(compute, selector, selector1, selector2, a) }

private fun invoke3(compute: (Any?, Any?, Any?) -> Any?, selector: Transformer, selector1: Transformer, selector2: Transformer, a: Any?): Any? = compute(selector.invoke(a), selector1.invoke(a), selector2.invoke(a))

/**
 * Like combine3, this recomputes on every call.
 */
fun compose1(selector: Transformer, compute: (Any?) -> Any?): Transformer = Transformer { a -> invoke1(compute, selector, a) }

private fun invoke1(compute: (Any?) -> Any?, selector: Transformer, a: Any?): Any? = compute(selector.invoke(a))
