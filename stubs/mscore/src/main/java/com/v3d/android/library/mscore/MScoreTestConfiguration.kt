package com.v3d.android.library.mscore

/**
 * Container class for test configuration
 *
 * Test configuration has the following characteristics :
 * * test: test code
 * * parameters: parameters of the test, held in a Map<String, String>
 */
data class MScoreTestConfiguration(
    /**
     * A code key identifying the test.
     */
    val test: String,
    /**
     * Parameters for the test.
     */
    val parameters: Map<String, String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MScoreTestConfiguration

        if (test != other.test) return false
        // Map equality is by entries, so separately built maps holding the same pairs compare
        // equal.
        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = test.hashCode()
        // Combines the same two fields that equals checks, so equal configurations always share a
        // hash.
        result = 31 * result + parameters.hashCode()
        return result
    }
}
