/*
 * Offers read-only lookups of cities stored in a local SQLite database, plus the statements that
 * create and drop its two tables. Every query goes through
 * StoreLocatorDatabase.getDatabase(false). Init constructs a StoreLocatorDatabase from a Context
 * and then runs a count query. Search results are Ville objects filled column by column from
 * villes, whose column order is fixed by createTables. Cities can be found by a prefix of the
 * accent-free name, by a prefix of an entry in villesmots joined back on _id and ranked by where
 * the term falls in the name, or by part of the postal code.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ListeVilles {

    public ListeVilles() {
    }

    /**
     * tables database
     */
    public static void createTables(SQLiteDatabase db) {
        // villes holds one row per city. The SELECT * readers below map columns by position 0 to
        // 5, so the column order here must stay _id, commune, commune_ss_accent, codepostal,
        // latitude, longitude.
        db.execSQL("CREATE TABLE villes (_id INTEGER PRIMARY KEY AUTOINCREMENT, commune TEXT NOT NULL, commune_ss_accent TEXT NOT NULL, codepostal TEXT, latitude REAL, longitude REAL);");
        // villesmots has no key of its own, so several rows may share one _id.
        // rechercheVilleAvecLeMot matches its commune column and joins back to villes on _id.
        db.execSQL("CREATE TABLE villesmots (_id INTEGER NOT NULL, commune TEXT NOT NULL);");
    }

    public static void deleteTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS villes");
        db.execSQL("DROP TABLE IF EXISTS villesmots");
    }

    public static void Init(Context context) {
        // Constructs the database helper, then runs getVillesCount and discards the result.
        new StoreLocatorDatabase(context, true, false);
        getVillesCount();
    }

    /**
     * Returns an empty Ville with default field values when the query throws. Otherwise it fills
     * the Ville from the first row for that id.
     */
    public static Ville getVille(int idVille) {

        SQLiteDatabase db = StoreLocatorDatabase.getDatabase(false);
        Ville ville = new Ville();
        Cursor cursor;
        try {
            cursor = db.query("villes", new String[]{"_id", "commune", "commune_ss_accent", "codepostal", "latitude", "longitude"}, "_id=?",
                    new String[]{String.valueOf(idVille)}, null, null, null, null);
        } catch (Exception e) {
            Log.e(ListeVilles.class.getSimpleName(), "ERROR getVille() Failed Db Query with idVille " + idVille, e);
            return ville;
        }

        if (cursor != null) {
            cursor.moveToFirst();

            ville.db_id = Integer.parseInt(cursor.getString(0));
            ville.nom = cursor.getString(1);
            ville.nom_ss_accent = cursor.getString(2);
            ville.codesPostaux = cursor.getString(3);
            ville.latitude = cursor.getDouble(4);
            ville.longitude = cursor.getDouble(5);

            cursor.close();
        }

        return ville;
    }

    /**
     * Counts rows by materialising SELECT * and asking the cursor for its size, so the cost grows
     * with the table.
     */
    public static int getVillesCount() {

        SQLiteDatabase db = StoreLocatorDatabase.getDatabase(false);

        String countQuery = "SELECT  * FROM villes";
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    public static List<Ville> rechercheVilleAvecLeMot(String lemot, int nombrevilles) {
        SQLiteDatabase db = StoreLocatorDatabase.getDatabase(false);

        // Matches villesmots entries that start with the term and joins them to villes, so the ids
        // come out in accent-free alphabetical order. One city can appear once per matching entry.
        String recupmotid = "SELECT villesmots._id FROM villesmots INNER JOIN villes ON villes._id = villesmots._id WHERE villesmots.commune LIKE ? ORDER BY villes.commune_ss_accent ASC";
        Log.v(ListeVilles.class.getSimpleName(), "rechercheVilleAvecLeMot " + recupmotid);
        Cursor cursor;
        try {
            // The term is lowercased and stripped of accents before the % is appended, e.g. "Étr"
            // becomes "etr%".
            cursor = db.rawQuery(recupmotid, new String[]{StringUtils.stripAccents(lemot.toLowerCase()) + "%"});
        } catch (Exception e) {
            Log.e(ListeVilles.class.getSimpleName(), "ERROR rechercheVilleAvecLeMot() Failed Db rawQuery with " + lemot, e);
            return new ArrayList<Ville>();
        }

        List<Integer> listeVillesIds = new ArrayList<Integer>();

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // i counts rows read, duplicates included. At most nombrevilles rows are scanned, so
            // fewer distinct ids than that may be kept.
            int i = 0;
            do {

                Integer id = cursor.getInt(0);

                // Keeps only the first occurrence of each id, which preserves the alphabetical
                // order from the query.
                if (!listeVillesIds.contains(id)) {
                    listeVillesIds.add(id);
                }

                i++;
            } while (cursor.moveToNext() && (i < nombrevilles));
        }
        cursor.close();

        /**
         * On remplit le tableau final en fonction de la place de lemot dans le
         * nom
         */
        List<Ville> listevilles = new ArrayList<Ville>();
        int j;
        String recherche = StringUtils.stripAccents(lemot.toLowerCase());
        for (Integer id : listeVillesIds) {
            // Each id costs one more query through getVille.
            Ville ville = getVille(id);
            // indexOf gives the term's position in the lowercased accent-free name. When the term
            // is absent it gives -1, which sorts ahead of every found position.
            int placelemot = ville.nom_ss_accent.toLowerCase().indexOf(recherche);
            Boolean ajoute = false;

            // This is an insertion sort. The city goes before the first entry with a larger
            // position and after entries with an equal one, so ties keep alphabetical order. With
            // "mar", Marseille (0) lands before Saint-Martin (6).
            for (j = 0; j < listevilles.size(); j++) {
                if (placelemot < listevilles.get(j).nom_ss_accent.toLowerCase().indexOf(recherche)) {
                    listevilles.add(j, ville);
                    ajoute = true;
                    break;
                }
            }

            if (!ajoute) {
                listevilles.add(ville);
            }
        }

        return listevilles;
    }

    public static List<Ville> rechercheVilleQuiCommencePar(String lemot, int nombrevilles) {
        SQLiteDatabase db = StoreLocatorDatabase.getDatabase(false);

        List<Ville> villeList = new ArrayList<Ville>();

        // Select All Query
        String selectQuery = "SELECT  * FROM villes WHERE LOWER(commune_ss_accent) LIKE ?  ORDER BY commune_ss_accent ASC LIMIT ?";
        Log.v(ListeVilles.class.getSimpleName(), "rechercheVilleQuiCommencePar " + selectQuery);
        // This is a prefix match on the lowercased accent-free name. LIMIT is bound as a string
        // parameter and applies after the sort.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{StringUtils.stripAccents(lemot.toLowerCase()) + "%", String.valueOf(nombrevilles)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Ville ville = new Ville();
                // Columns are read by position, relying on the order set in createTables.
                ville.db_id = cursor.getInt(0);
                ville.nom = cursor.getString(1);
                ville.nom_ss_accent = cursor.getString(2);
                ville.codesPostaux = cursor.getString(3);
                ville.latitude = cursor.getDouble(4);
                ville.longitude = cursor.getDouble(5);
                villeList.add(ville);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return villeList;
    }

    public static List<Ville> rechercheVilleParCodePostal(String lemot, int nombrevilles) {
        SQLiteDatabase db = StoreLocatorDatabase.getDatabase(false);

        List<Ville> villeList = new ArrayList<Ville>();

        // Select All Query
        String selectQuery = "SELECT  * FROM villes WHERE codepostal LIKE ?  ORDER BY commune_ss_accent ASC LIMIT ?";
        // This is a substring match on the postal code text, without case or accent folding. "75"
        // matches any code containing 75, not only codes starting with it.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + lemot + "%", String.valueOf(nombrevilles)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Ville ville = new Ville();
                ville.db_id = cursor.getInt(0);
                ville.nom = cursor.getString(1);
                ville.nom_ss_accent = cursor.getString(2);
                ville.codesPostaux = cursor.getString(3);
                ville.latitude = cursor.getDouble(4);
                ville.longitude = cursor.getDouble(5);
                villeList.add(ville);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return villeList;
    }

}
