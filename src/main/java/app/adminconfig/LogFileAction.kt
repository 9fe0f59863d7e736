/*
 * These are the actions for the log-to-file setting: loading it, persisting it and updating its
 * directory. The failure variants carry a SystemCode and an optional throwable.
 */
package app.adminconfig

import app.logging3.SystemCode

sealed class LogFileAction {

    class SetLogToFileEnabled(val enabled: Boolean): LogFileAction()

    object PersistLogToFile: LogFileAction()
    object PersistLogToFileSuccess: LogFileAction()
    data class PersistLogToFileFailure(val systemCode: SystemCode, val throwable: Throwable?): LogFileAction()

    object LoadLogToFile: LogFileAction()
    data class LoadLogToFileSuccess(val logEnabled: Boolean, val directory: String?): LogFileAction()
    /**
     * Unlike the other failure actions, this one allows a null systemCode.
     */
    data class LoadLogToFileFailure(val systemCode: SystemCode?, val throwable: Throwable?): LogFileAction()

    object SetDirectoryPath: LogFileAction()
    data class UpdateLogFileDirectory(val path: String): LogFileAction()
    /**
     * persistLogToFileEpic emits this action, not PersistLogToFileFailure, when persisting a
     * directory fails.
     */
    data class SetDirectoryPathFailure(val systemCode: SystemCode, val throwable: Throwable?): LogFileAction()
}
