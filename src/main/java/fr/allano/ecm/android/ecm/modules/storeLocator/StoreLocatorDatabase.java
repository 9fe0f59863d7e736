package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import fr.allano.a360dataloader.utils.EcmLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper over a SQLite file copied from the app assets; the last instance built is also kept for
 * static access through getDatabase.
 */
public class StoreLocatorDatabase extends SQLiteOpenHelper {

    // Chemin vers la base de donnée existante
    private String DATABASE_PATH;

    // Nom de la base de données
    private static final String DATABASE_NAME = "StoreLocatorDB.sqlite";

    private final Context mycontext;
    private static StoreLocatorDatabase memStoreLocatorDatabase = null;

    public StoreLocatorDatabase(Context context, boolean importer, boolean recreer) {
        super(context, DATABASE_NAME, null, 1);

        mycontext = context;
        this.DATABASE_PATH = context.getFilesDir().getPath();
        // The databases folder is derived as a sibling of the files folder, e.g. "/x/app/files"
        // becomes "/x/app/databases/".
        this.DATABASE_PATH = this.DATABASE_PATH.substring(0, this.DATABASE_PATH.lastIndexOf("/")) + "/databases/";

        // Importer la base de donnée si elle n'existe pas
      boolean ret = true;
        File file = new File(DATABASE_PATH + DATABASE_NAME);
        // An absent file is only filled by the asset copy; with importer false the tables come
        // from onCreate on the first open.
        if(!file.exists()) {
            if(importer) {
                ret = importDatabase();
                if (!ret)
                    EcmLog.e(StoreLocatorDatabase.class, "[StoreLocatorDatabase] Echec de l'importation de la base");
            }
        } else if(recreer) {
            // Opening first makes sure the file exists and its version is handled before the
            // tables are dropped and recreated.
            SQLiteDatabase db = this.getWritableDatabase();
            ListeVilles.deleteTables(db);
            this.onCreate(db);

          if(importer) {
                this.close();
                ret = importDatabase();
              if (!ret)
                  EcmLog.e(StoreLocatorDatabase.class, "[StoreLocatorDatabase] Echec de l'importation de la base");
            }
        }

        // Any earlier instance is replaced, so getDatabase always serves the most recently
        // constructed helper.
        memStoreLocatorDatabase = this;
        EcmLog.v(StoreLocatorDatabase.class, "[StoreLocatorDatabase] initialisation reussie");
    }

    /**
     * Returns null until a constructor has run; writable true asks for a writable database, false
     * for a readable one.
     */
    public static SQLiteDatabase getDatabase(boolean writable) {
        return (memStoreLocatorDatabase == null ? null : (writable ? memStoreLocatorDatabase.getWritableDatabase() : memStoreLocatorDatabase.getReadableDatabase()));
    }

    /**
     * Importe la base de donnée depuis le dossier assets de l'application
     * Cette fonction copie la base de donnée qui se trouve dans les assets de l'application vers la base
     */
    private boolean importDatabase() {
        InputStream myinput;
        String pathFichSQLite = DATABASE_PATH + DATABASE_NAME;
        EcmLog.d(StoreLocatorDatabase.class, "[importDatabase] tentative d'importation du fichier : "+pathFichSQLite);

        // Ouvre la base de donnée locale comme flux d entrée
        try {
            myinput = mycontext.getAssets().open(DATABASE_NAME);
        } catch (Exception e) {
            EcmLog.d(StoreLocatorDatabase.class, "[importDatabase] Le fichier de la base n'existe pas dans "+pathFichSQLite);
            return false;
        }

        // Vérifier si les dossiers de répertoires existent
        File pathFile = new File(DATABASE_PATH);
        // The copy goes ahead only if the folder already exists or could be created.
        if(pathFile.exists() || pathFile.mkdirs()) {

            OutputStream myoutput = null;
            try {
                // Ouvrir le fichier de la base comme flux de sortie
                myoutput = new FileOutputStream(pathFichSQLite);

                // transferer les octets depuis le fichier d'entrée vers le fichier de sortie
                copyFile(myinput, myoutput);

                // Fermeture des flux de sortie et d'entrée
                myoutput.flush();
                myoutput.close();
                myinput.close();

                // Fixer la version de la base importée
                SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
                // Version 1 matches the version given to super, so opening the copied file runs
                // neither onCreate nor onUpgrade.
                sqLiteDatabase.setVersion(1);
                sqLiteDatabase.close();
            } catch (Exception e) {
                EcmLog.d(StoreLocatorDatabase.class, "[importDatabase] echec de la copie du fichier ");
                closeQuietly(myoutput);
                closeQuietly(myinput);
                return false;
            }
        } else {
            EcmLog.d(StoreLocatorDatabase.class, "[importDatabase] pathFile.mkdirs() fail");
            return false;
        }
        EcmLog.v(StoreLocatorDatabase.class, "[importDatabase] importation reussie");
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ListeVilles.createTables(db);
    }

    /**
     * The helper version is fixed at 1, so this is never reached while files carry version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // transfer d'octets
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // The copy works in 1 KB chunks and writes only the bytes actually read; read returns -1
        // at end of stream.
        byte[] buffer = new byte[1024];
        int length;

        // copy the file content in bytes
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
