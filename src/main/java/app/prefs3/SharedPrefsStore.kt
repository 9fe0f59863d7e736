/*
 * Base for preference stores that each wrap one named SharedPreferences file, opened in private
 * mode at construction. With a null context the file is never opened: reads log an error code and
 * return the caller's default or an empty map, and writes log and do nothing. Each write commits
 * synchronously, once per call, and catches and logs exceptions. Reads do not catch, so a stored
 * value of the wrong type surfaces to the caller.
 */
package app.prefs3

import android.content.Context
import android.content.SharedPreferences
import app.errors.ErrorCode
import app.logging3.Logger2

abstract class SharedPrefsStore protected constructor(
    context: Context?,
    name: String,
    private val logger: Logger2
) : Preferences
{
    // Resolved once; a null context leaves this null for the store's whole lifetime, and every
    // method checks it first.
    private val prefs: SharedPreferences? = context?.getSharedPreferences(name, Context.MODE_PRIVATE)

    override suspend fun getString(key: String, defaultValue: String): String? =
        if(prefs != null) {
            // The elvis falls back to the default when the lookup yields null, so this branch
            // never returns null despite the nullable return type.
            prefs.getString(key, defaultValue) ?: defaultValue
        } else {
            logger.log(ErrorCode.NULL_SHARED_PREFERENCES_QUERY)
            defaultValue
        }

    override suspend fun getAll(): Map<String, Any?> =
        if(prefs != null) {
            // Returns the framework's map as it is; SharedPreferences documents that callers must
            // not modify it.
            prefs.all
        } else {
            logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
            emptyMap()
        }

    override suspend fun remove(key: String) {
        try {
            if(prefs != null) {
                // The log here runs only when edit or remove yields null. Exceptions thrown during
                // the write are reported as REMOVE_ERROR.
                prefs.edit()?.remove(key)?.commit() ?: logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
            } else {
                logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
            }
        } catch(e: Exception) {
            logger.report(ErrorCode.REMOVE_ERROR, e)
        }
    }

    override suspend fun getLong(key: String, defaultValue: Long): Long =
        if(prefs != null) {
            prefs.getLong(key, defaultValue)
        } else {
            logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
            defaultValue
        }

    override suspend fun putLong(key: String, value: Long) {
        try {
            if(prefs != null) {
                prefs.edit()?.putLong(key, value)?.commit() ?: logger.log(
                    ErrorCode.NULL_SHARED_PREFERENCES_EDIT
                )
            } else {
                logger.log(ErrorCode.NULL_SHARED_PREFERENCES_EDIT)
            }
        } catch(e: Exception) {
            logger.error(e)
        }
    }

    // Exposes only removal, and changes stay staged on the editor until edit commits them.
    private class EditorWrapper(private val editor: SharedPreferences.Editor) : Preferences.PreferenceEditor {
        override fun remove(key: String) {
            editor.remove(key)
        }

    }

    // Runs the caller's block on one editor and commits once, so several removals become a single
    // write. If the block throws, commit is skipped, nothing is saved and the exception is logged.
    override suspend fun edit(function: Preferences.PreferenceEditor.() -> Unit) {
        try {
            if(prefs != null) {
                val editor = prefs.edit()
                if(editor != null) {
                    function(EditorWrapper(editor))
                    editor.commit()
                } else {
                    logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
                }
            } else {
                logger.log(ErrorCode.NULL_SHARED_PREFERENCES)
            }
        } catch(e: Exception) {
            logger.error(e)
        }
    }

    override suspend fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        if(prefs != null) {
            prefs.getBoolean(key, defaultValue)
        } else {
            logger.log(ErrorCode.NULL_SHARED_PREFERENCES_QUERY)
            defaultValue
        }

    override suspend fun putBoolean(key: String, value: Boolean) {
        try {
            if(prefs != null) {
                prefs.edit()?.putBoolean(key, value)?.commit() ?: logger.log(
                    ErrorCode.NULL_SHARED_PREFERENCES_EDIT
                )
            } else {
                logger.log(ErrorCode.NULL_SHARED_PREFERENCES_EDIT)
            }
        } catch(e: Exception) {
            logger.error(e)
        }
    }

    override suspend fun putString(key: String, value: String) {
        try {
            if(prefs != null) {
                prefs.edit()?.putString(key, value)?.commit() ?: logger.log(
                    ErrorCode.NULL_SHARED_PREFERENCES_EDIT
                )
            } else {
                logger.log(ErrorCode.NULL_SHARED_PREFERENCES_EDIT)
            }
        } catch(e: Exception) {
            logger.error(e)
        }
    }
}
