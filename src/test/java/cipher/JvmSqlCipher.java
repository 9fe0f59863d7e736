package cipher;

import android.database.CursorWindow;

import net.zetetic.database.sqlcipher.SQLiteCustomFunction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper: SQLCipher's JNI library has no build for the JVM, so under Robolectric its
 * connection natives run on the platform connection's, which Robolectric runs on its SQLite (no encryption: the key is accepted and not
 * applied). Use with @Config(shadows = {JvmSqlCipher.class, JvmSqlCipher.Loader.class},
 * instrumentedPackages = {"net.zetetic.database", "cipher"}).
 */
@Implements(className = "net.zetetic.database.sqlcipher.SQLiteConnection", isInAndroidSdk = false)
public class JvmSqlCipher {

    /** The platform's connection, whose natives Robolectric runs on its SQLite. */
    private static final Class<?> PLATFORM = ReflectionHelpers.loadClass(JvmSqlCipher.class.getClassLoader(),
            "android.database.sqlite.SQLiteConnection");

    /** The library load of CipherInitializer: Robolectric's SQLite is loaded instead. */
    @Implements(value = CipherInitializer.class, isInAndroidSdk = false)
    public static class Loader {
        @Implementation
        protected static void initialize(android.content.Context context, String libraryName) {
            android.database.sqlite.SQLiteDatabase.create(null).close();
        }
    }

    private static <T> T platform(String method, ClassParameter<?>... parameters) {
        return ReflectionHelpers.callStaticMethod(PLATFORM, method, parameters);
    }

    @Implementation
    protected static int nativeKey(long connection, byte[] key) {
        return 0;
    }

    @Implementation
    protected static int nativeReKey(long connection, byte[] key) {
        return 0;
    }

    @Implementation
    protected static long nativeOpen(String path, int flags, String label, boolean trace, boolean profile) {
        return platform("nativeOpen", ClassParameter.from(String.class, path), ClassParameter.from(int.class, flags), ClassParameter.from(String.class, label), ClassParameter.from(boolean.class, trace), ClassParameter.from(boolean.class, profile), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
    }

    @Implementation
    protected static void nativeClose(long connection) {
        platform("nativeClose", ClassParameter.from(long.class, connection));
    }

    @Implementation
    protected static void nativeRegisterCustomFunction(long connection, SQLiteCustomFunction function) {
    }

    @Implementation
    protected static void nativeRegisterLocalizedCollators(long connection, String locale) {
        platform("nativeRegisterLocalizedCollators", ClassParameter.from(long.class, connection), ClassParameter.from(String.class, locale));
    }

    @Implementation
    protected static long nativePrepareStatement(long connection, String sql) {
        // SQLCipher's own pragmas (key, compatibility...) mean nothing to plain SQLite: no effect.
        String statement = sql.trim().toUpperCase(java.util.Locale.ROOT).startsWith("PRAGMA CIPHER") ? "SELECT NULL" : sql;
        return platform("nativePrepareStatement", ClassParameter.from(long.class, connection), ClassParameter.from(String.class, statement));
    }

    @Implementation
    protected static void nativeFinalizeStatement(long connection, long statement) {
        platform("nativeFinalizeStatement", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static int nativeGetParameterCount(long connection, long statement) {
        return platform("nativeGetParameterCount", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static boolean nativeIsReadOnly(long connection, long statement) {
        return platform("nativeIsReadOnly", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static int nativeGetColumnCount(long connection, long statement) {
        return platform("nativeGetColumnCount", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static String nativeGetColumnName(long connection, long statement, int index) {
        return platform("nativeGetColumnName", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected static void nativeBindNull(long connection, long statement, int index) {
        platform("nativeBindNull", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected static void nativeBindLong(long connection, long statement, int index, long value) {
        platform("nativeBindLong", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index), ClassParameter.from(long.class, value));
    }

    @Implementation
    protected static void nativeBindDouble(long connection, long statement, int index, double value) {
        platform("nativeBindDouble", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index), ClassParameter.from(double.class, value));
    }

    @Implementation
    protected static void nativeBindString(long connection, long statement, int index, String value) {
        platform("nativeBindString", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index), ClassParameter.from(String.class, value));
    }

    @Implementation
    protected static void nativeBindBlob(long connection, long statement, int index, byte[] value) {
        platform("nativeBindBlob", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(int.class, index), ClassParameter.from(byte[].class, value));
    }

    @Implementation
    protected static void nativeResetStatementAndClearBindings(long connection, long statement) {
        platform("nativeResetStatementAndClearBindings", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static void nativeExecute(long connection, long statement) {
        platform("nativeExecute", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(boolean.class, false));
    }

    @Implementation
    protected static void nativeExecuteRaw(long connection, long statement) {
        platform("nativeExecute", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(boolean.class, false));
    }

    @Implementation
    protected static long nativeExecuteForLong(long connection, long statement) {
        return platform("nativeExecuteForLong", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static String nativeExecuteForString(long connection, long statement) {
        return platform("nativeExecuteForString", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static int nativeExecuteForBlobFileDescriptor(long connection, long statement) {
        return platform("nativeExecuteForBlobFileDescriptor", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static int nativeExecuteForChangedRowCount(long connection, long statement) {
        return platform("nativeExecuteForChangedRowCount", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static long nativeExecuteForLastInsertedRowId(long connection, long statement) {
        return platform("nativeExecuteForLastInsertedRowId", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement));
    }

    @Implementation
    protected static long nativeExecuteForCursorWindow(long connection, long statement, CursorWindow window,
                                                       int startPos, int requiredPos, boolean countAllRows) {
        return platform("nativeExecuteForCursorWindow", ClassParameter.from(long.class, connection), ClassParameter.from(long.class, statement), ClassParameter.from(long.class, (long) ReflectionHelpers.getField(window, "mWindowPtr")), ClassParameter.from(int.class, startPos), ClassParameter.from(int.class, requiredPos), ClassParameter.from(boolean.class, countAllRows));
    }

    @Implementation
    protected static int nativeGetDbLookaside(long connection) {
        return platform("nativeGetDbLookaside", ClassParameter.from(long.class, connection));
    }

    @Implementation
    protected static void nativeCancel(long connection) {
        platform("nativeCancel", ClassParameter.from(long.class, connection));
    }

    @Implementation
    protected static void nativeResetCancel(long connection, boolean cancelable) {
        platform("nativeResetCancel", ClassParameter.from(long.class, connection), ClassParameter.from(boolean.class, cancelable));
    }

    @Implementation
    protected static boolean nativeHasCodec() {
        return false;
    }
}
