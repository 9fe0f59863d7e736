/*
 * Opens a store-locator SQLite file through SQLiteOpenHelper. The constructor works out the app's
 * databases directory. If the file is absent and import is requested, it copies a bundled database
 * there. If the file exists and recreation is requested, it drops and rebuilds the tables and then
 * imports again. The last instance built is kept in a static field, so getDatabase can hand out
 * connections without a Context. importDatabase copies the stream byte for byte, then stamps the
 * schema version on the copied file, so the helper opens it as current rather than empty.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Permet l'accès aux fiches pdv en SQLite
 */
public class VilleDatabase extends SQLiteOpenHelper {

    /**
     * Built in the constructor and always ends with "/", so the file name can be appended
     * directly; e.g. a files dir of "/data/user/0/app/files" becomes
     * "/data/user/0/app/databases/".
     */
    private String DATABASE_PATH;
    private static final String DATABASE_NAME = "StoreLocatorDB.sqlite";
    private static final int DATABASE_VERSION = 1;

    /**
     * Overwritten at the end of every constructor call, so getDatabase always serves the most
     * recently built helper; it stays null until the first construction.
     */
    private static VilleDatabase memVilleDatabase = null;
    private final Context mycontext;

    public VilleDatabase(final Context context, final boolean isImportDatabase, final boolean isRecreate) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mycontext = context;

        DATABASE_PATH = context.getFilesDir().getPath();
        // Cuts the last path segment, the files directory itself, to reach its parent before
        // "databases/" is appended.
        DATABASE_PATH = DATABASE_PATH.substring(0, DATABASE_PATH.lastIndexOf("/"));
        DATABASE_PATH += "/databases/";

        final File databaseFile = new File(DATABASE_PATH.concat(DATABASE_NAME));
        // When the file is absent and no import is requested, or the import fails, nothing is
        // created here; the helper runs onCreate lazily on its first getReadableDatabase or
        // getWritableDatabase.
        if (!databaseFile.exists()) {
            if (isImportDatabase && !importDatabase()) {
                EcmLog.e(VilleDatabase.class, "[VilleDatabase] Echec de l'importation de la base");
            }
        } else if (isRecreate) {
            // Base existante mais on veut la recreer
            final SQLiteDatabase database = getWritableDatabase();
            // Drops the existing tables so that onCreate can rebuild an empty schema on the same
            // connection.
            ListVilles.deleteTables(database);
            onCreate(database);
            // Closed so the import below does not overwrite a file this helper still holds open.
            close();

            // Vu qu'on a recree la base je suis oblige d'insere les POI
            if (isImportDatabase && !importDatabase()) {
                EcmLog.e(VilleDatabase.class, "[VilleDatabase] Echec de l'importation de la base");
            }
        }

        // Registered even when an import failed, so getDatabase still works and the helper falls
        // back to its own file handling.
        memVilleDatabase = this;
        EcmLog.v(VilleDatabase.class, "[VilleDatabase] initialisation reussie");
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the n bytes actually read so
     * a short final chunk adds no stale buffer bytes; neither stream is closed here.
     */
    private void copyFile(final InputStream input, final OutputStream output) throws IOException {

        final byte[] armBuffer = new byte[1024];

        for (int n = input.read(armBuffer); n != -1; n = input.read(armBuffer)) {
            output.write(armBuffer, 0, n);
        }
    }

    /**
     * Returns null before any VilleDatabase has been built; otherwise delegates to the stored
     * helper for a writable or readable connection.
     */
    public static SQLiteDatabase getDatabase(final boolean isReadWrite) {
        final SQLiteDatabase database;

        if (memVilleDatabase == null) {
            database = null;
        } else if (isReadWrite) {
            database = memVilleDatabase.getWritableDatabase();
        } else {
            database = memVilleDatabase.getReadableDatabase();
        }

        return database;
    }

    /**
     * Has no migration steps; with the version fixed at 1 there is no older schema to move from.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    /**
     * Runs only when the helper finds the file at version 0, or when called explicitly after the
     * tables are dropped in the constructor.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Création des tables de la base de données
        ListVilles.createTables(db);
    }

    /**
     * Importation de la base de donnée SQLite
     *
     * @return boolean
     */
    private boolean importDatabase() {

        //On recopie la base
        final String outFileName = DATABASE_PATH.concat(DATABASE_NAME);
        EcmLog.d(VilleDatabase.class, "[importDatabase] tentative d'importation du fichier : " + outFileName);
        // A null stream means the bundled source could not be opened; the method then reports
        // failure without touching the directory.
        final InputStream inputStream = StreamUtils.openStream(DATABASE_NAME, mycontext);
        if (inputStream == null) {
            EcmLog.d(VilleDatabase.class, "[importDatabase] Le fichier de la base n'existe pas dans " + outFileName);
            return false;
        }

        final File pathFile = new File(DATABASE_PATH);
        // Creates the directory only when it is missing; a failed mkdirs stops the import before
        // any file is opened.
        if (!pathFile.exists() && !pathFile.mkdirs()) {
            EcmLog.d(VilleDatabase.class, "[importDatabase] pathFile.mkdirs() fail");
            return false;
        }

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFileName);
            copyFile(inputStream, outputStream);
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            // Reopens the copied file directly to set its user version to DATABASE_VERSION; left
            // at 0, the helper would run onCreate on it.
            final SQLiteDatabase memDb = SQLiteDatabase.openDatabase(DATABASE_PATH.concat(DATABASE_NAME), null, SQLiteDatabase.OPEN_READWRITE);
            memDb.setVersion(DATABASE_VERSION);
            memDb.close();
        } catch (Exception e) {
            EcmLog.d(VilleDatabase.class, "[importDatabase] echec de la copie du fichier ");
            // Closes both streams on any failure, ignoring close errors so the method can still
            // return false.
            try {
                inputStream.close();
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
            return false;
        }

        EcmLog.v(VilleDatabase.class, "[importDatabase] importation reussie");
        return true;
    }
}
