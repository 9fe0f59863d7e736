package combined

import app.memo.compose1
import app.memo.memoize1
import app.memo.memoize2
import app.memo.memoize3
import app.memo.memoize4
import app.memo.memoize5
import app.memo.memoize6
import selector.Selector

/**
 * Builds a selector from up to six others; it computes again only when one of their values
 * changes.
 */
object CombinedSelector {
    fun <S, A1, R> combine(selector1: Selector<S, A1>, compute: (A1) -> R): Selector<S, R> =
        memoize1(selector1, compute)

    fun <S, A1, A2, R> combine(selector1: Selector<S, A1>, selector2: Selector<S, A2>, compute: (A1, A2) -> R): Selector<S, R> =
        memoize2(selector1, selector2, compute)

    fun <S, A1, A2, A3, R> combine(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, compute: (A1, A2, A3) -> R): Selector<S, R> =
        memoize3(selector1, selector2, selector3, compute)

    fun <S, A1, A2, A3, A4, R> combine(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, compute: (A1, A2, A3, A4) -> R): Selector<S, R> =
        memoize4(selector1, selector2, selector3, selector4, compute)

    fun <S, A1, A2, A3, A4, A5, R> combine(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, compute: (A1, A2, A3, A4, A5) -> R): Selector<S, R> =
        memoize5(selector1, selector2, selector3, selector4, selector5, compute)

    fun <S, A1, A2, A3, A4, A5, A6, R> combine(selector1: Selector<S, A1>, selector2: Selector<S, A2>, selector3: Selector<S, A3>, selector4: Selector<S, A4>, selector5: Selector<S, A5>, selector6: Selector<S, A6>, compute: (A1, A2, A3, A4, A5, A6) -> R): Selector<S, R> =
        memoize6(selector1, selector2, selector3, selector4, selector5, selector6, compute)
}
