/*
 * Models the three outcomes a workspace fetch can report: idle, a success carrying the fetched
 * Workspace, or a failure carrying a system code and an optional throwable. Failure is a plain
 * class with equality written by hand over both fields.
 */
package app.workspace

import app.logging3.SystemCode

/**
 * Result from fetching a workspace
 */
sealed class FetchWorkspaceResult {
    object FetchWorkspaceIdle : FetchWorkspaceResult()
    data class FetchWorkspaceSuccess(val workspace: Workspace) : FetchWorkspaceResult()
    class FetchWorkspaceFailure(val systemCode: SystemCode, val throwable: Throwable?) : FetchWorkspaceResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FetchWorkspaceFailure) return false

            if (systemCode != other.systemCode) return false
            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = systemCode.hashCode()
            // A null throwable contributes 0, which keeps hashCode consistent with equals, where
            // two null throwables count as equal.
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "FetchWorkspaceFailure(systemCode=$systemCode, throwable=$throwable)"
    }
}
