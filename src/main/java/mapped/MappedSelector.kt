package mapped

import app.memo.compose1
import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize3
import app.memo.memoize4
import app.memo.memoize5
import app.memo.memoize6
import selector.Selector

/**
 * Maps the values of up to six selectors to a new value, computed again only when they change.
 */
object MappedSelector {
    fun <S, A1, R> map(selector1: Selector<S, A1>, compute: (A1) -> R): Selector<S, R> =
        memoize1(selector1, compute)

    fun <S, A1, A2, R> map(selector1: Selector<S, A1>, selector2: Selector<S, A2>, compute: (A1, A2) -> R): Selector<S, R> =
        memoize2(selector1, selector2, compute)

    fun <S, A1, A2, A3, R> map(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> =
        memoize3(selector1, selector2, selector3, compute)

    fun <S, A1, A2, A3, A4, R> map(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, compute: (A1, A2, A3, A4) -> R): Selector<S, R> =
        memoize4(selector1, selector2, selector3, selector4, compute)

    fun <S, A1, A2, A3, A4, A5, R> map(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, compute: (A1, A2, A3, A4, A5) -> R): Selector<S, R> =
        memoize5(selector1, selector2, selector3, selector4, selector5, compute)

    fun <S, A1, A2, A3, A4, A5, A6, R> map(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, selector6: Selector<S, A6>, compute: (A1, A2, A3, A4, A5, A6) -> R): Selector<S, R> =
        memoize6(selector1, selector2, selector3, selector4, selector5, selector6, compute)

    /**
     * Maps to an Android object, which is not kept between calls.
     */
    fun <S, A, R> mapAndroidSelector(selector: Selector<S, A>, compute: (A) -> R): Selector<S, R> =
        compose1(selector, compute)
}

/**
 * The receiver form of [MappedSelector.map].
 */
fun <S, A, R> Selector<S, A>.map(transform: (A) -> R): Selector<S, R> = MappedSelector.map(this, transform)
