package selector

/**
 * Reads a value of type [R] out of a state of type [S]; the SDK's selectors are built from these.
 */
fun interface Selector<in S, out R> {
    operator fun invoke(state: S): R

    /**
     * The selector itself, for callers that fetch it with a call before applying it.
     */
    operator fun invoke(): Selector<S, R> = this
}

/**
 * Lets a selector be the delegate of the property that names it.
 */
operator fun <S, R> Selector<S, R>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): Selector<S, R> = this
