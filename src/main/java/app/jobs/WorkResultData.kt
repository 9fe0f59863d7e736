/*
 * Wraps a value and compares by that value, so WorkResultData(null) equals empty and two wrappers
 * of equal values are equal.
 */
package app.jobs

class WorkResultData(val value: Any?) {
    companion object {

        private val EMPTY = WorkResultData(null)

        @JvmStatic val empty get() = EMPTY
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkResultData) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, which matches equals treating two null values as equal.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WorkResultData(value=$value)"
    }
}
