/*
 * Collects the app's SharedPreferences files and returns their entries as one flat list for
 * backup. retrieveAll lists the shared_prefs folder under the data directory through the file
 * factory. It opens each chosen file by name through the Context and turns each value into a typed
 * entry that holds its text form and source file. The result is wrapped in a Result2, and the
 * single-item retrieve path always fails.
 */
package app.prefs3

import android.content.Context
import app.convert.MxoException
import app.convert.Result2
import app.convert.wrapException
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.io.FileFactory
import app.logging3.Logger2
import datasource.ConfigFetcher
import datasource.DataSourceKey
import java.io.File

class PrefsBackupSource(
    private val context: Context,
    private val logger: Logger2,
    private val fileFactory: FileFactory
) : ConfigFetcher<Any?, Any?> {

    private val tag = PrefsBackupSource::class.simpleName

    /**
     * Opens the named file and picks the entry type from each value's runtime type, keeping the
     * value as text: 42 becomes "42" and true becomes "true". Null values and values of any other
     * type, such as string sets, match no branch and are dropped.
     */
    private fun loadEntries(fileName: String): List<SharedPrefsEntry> {
        val sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val sharedPreferencesMap = sharedPreferences.all
        val sharedPreferencesEntries: ArrayList<SharedPrefsEntry> = arrayListOf()
        for (sharedPreferencesMapEntry in sharedPreferencesMap) {
            when (val value = sharedPreferencesMapEntry.value) {
                is Int -> {
                    sharedPreferencesEntries += SharedPrefsEntry.IntEntry(
                        sharedPreferencesMapEntry.key,
                        value.toString(),
                        fileName
                    )
                }
                is Long -> {
                    sharedPreferencesEntries += SharedPrefsEntry.LongEntry(
                        sharedPreferencesMapEntry.key,
                        value.toString(),
                        fileName
                    )
                }
                is String -> {
                    sharedPreferencesEntries += SharedPrefsEntry.StringEntry(
                        sharedPreferencesMapEntry.key,
                        value,
                        fileName
                    )
                }
                is Float -> {
                    sharedPreferencesEntries += SharedPrefsEntry.FloatEntry(
                        sharedPreferencesMapEntry.key,
                        value.toString(),
                        fileName
                    )
                }
                is Boolean -> {
                    sharedPreferencesEntries += SharedPrefsEntry.BoolEntry(
                        sharedPreferencesMapEntry.key,
                        value.toString(),
                        fileName
                    )
                }
            }
        }
        return sharedPreferencesEntries
    }

    private fun prefsDirectory(): File {
        return fileFactory.create(context.dataDir, "shared_prefs")
    }

    private fun loadAll(): List<SharedPrefsEntry> {
        // If no preferences were ever written there is no folder, so the result is an empty list
        // rather than an error. A null from listFiles is handled the same way.
        if (!prefsDirectory().exists()) return emptyList()
        val sharedPreferencesFiles = prefsDirectory().listFiles() ?: return emptyList()
        // Only XML preference files, skipping the SDK's own ones
        val sharedPreferencesNames = sharedPreferencesFiles.mapNotNull {
            if (it.isFile && it.extension.contains("xml") && !it.name.contains("mxo_sdk")) {
                it
            } else {
                null
            }
        }.map { it.name.replace(".xml", "") }
        // Entries are joined in the order listFiles returned the files, and the file system does
        // not guarantee that order.
        return sharedPreferencesNames.map { loadEntries(it) }
            .fold(emptyList()) { acc, value -> acc + value }
    }

    /**
     * The null argument resolves to the more specific EntryContextKey? overload, so this delegates
     * to that overload rather than calling itself.
     */
    override suspend fun retrieve(
        key: Any?
    ): Result2<*> = retrieve(null)

    override suspend fun retrieveAll(
        key: Any?
    ): Result2<List<SharedPrefsEntry>> = retrieveAll(null)

    /**
     * Logs and returns a METHOD_NOT_SUPPORTED failure for every key, including null.
     */
    suspend fun retrieve(key: SharedPrefsEntry.EntryContextKey?): Result2<List<SharedPrefsEntry.StringEntry>> {
        logger.report(SystemCodeCommon.METHOD_NOT_SUPPORTED, null, tag, "retrieve")
        return Result2.Failure(
            MxoException(null, SystemCodeCommon.METHOD_NOT_SUPPORTED, tag, "retrieve")
        )
    }

    /**
     * The key is ignored. Any exception thrown while listing or reading files is caught and
     * returned as a wrapped Failure instead of propagating.
     */
    suspend fun retrieveAll(key: SharedPrefsEntry.EntryContextKey?): Result2<List<SharedPrefsEntry>> {
        return runCatching { loadAll() }
            .map { Result2.Success(it) }
            .getOrElse { Result2.Failure(it.wrapException()) }
    }
}
