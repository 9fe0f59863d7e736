package fr.allano.ecm.android.ecm.modules.storeLocator.data.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fr.allano.a360dataloader.utils.EcmLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Contient la liste des villes
 */
public class ListVilles {

    public static void Init(Context context) {
        // The count returned below is discarded. The call only runs a query on villes once the
        // helper is built.
        new VilleDatabase(context, true, false);
        getVillesCount();
    }

    public static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE villes (_id INTEGER PRIMARY KEY AUTOINCREMENT, commune TEXT NOT NULL, " +
                "commune_ss_accent TEXT NOT NULL, codepostal TEXT, latitude REAL, longitude REAL);");
        // les mots des villes stockés pour accéder rapidement aux bonnes villes en fonction des mots entrés
        db.execSQL("CREATE TABLE villesmots (_id INTEGER NOT NULL, commune TEXT NOT NULL);");
    }

    public static void deleteTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS villes");
        db.execSQL("DROP TABLE IF EXISTS villesmots");
    }

    /**
     * Column indices 0 to 5 rely on SELECT * returning columns in the CREATE TABLE order.
     */
    public static List<Ville> getAllVilles() throws Exception {
        List<Ville> liste = new ArrayList<Ville>();

        SQLiteDatabase db = VilleDatabase.getDatabase(true);
        // Select All Query
        String selectQuery = "SELECT  * FROM villes";

        Cursor cursor = db.rawQuery(selectQuery, null);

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

                // Adding ville to list
                liste.add(ville);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return liste;
    }

    public static Ville getVille(int idVille) {
        SQLiteDatabase db = VilleDatabase.getDatabase(false);
        Ville ville = new Ville();
        Cursor cursor = null;
        // If the query throws, an empty Ville is returned: db_id 0 and null names.
        try {
            cursor = db.query("villes", new String[]{"_id", "commune", "commune_ss_accent", "codepostal", "latitude", "longitude"}, "_id=?", new String[]{String.valueOf(idVille)}, null, null, null, null);
        } catch (Exception e) {
            EcmLog.e(ListVilles.class.getSimpleName(),"ERROR getVille() Failed Db Query with idVille " + idVille + " " + e);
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
     * Getting villes Count
     */
    public static int getVillesCount() {
        // The count comes from the cursor size over all rows, not from COUNT(*).
        String countQuery = "SELECT  * FROM villes";
        SQLiteDatabase db = VilleDatabase.getDatabase(false);
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /*
     * Cherche toutes les villes qui ont le mot au début du nom.
     * Ignore les accents. Par exemple "clerm" va donner Clermont-l'Hérault
     * et Clermain Fd.
     */
    public static List<Ville> rechercheVilleAvecLeMot(String mot, int nbMaxDeVillesARetourner) {
        SQLiteDatabase db = VilleDatabase.getDatabase(false);

        String selectQuery = "SELECT villesmots._id FROM villesmots INNER JOIN villes ON villes._id = villesmots._id " +
                "WHERE villesmots.commune LIKE ? ORDER BY villes.commune_ss_accent ASC";
        // The word is lowercased and accent-stripped, then a trailing % turns it into a prefix
        // match. For example, "Clerm" becomes "clerm%".
        String motLike = StringUtils.stripAccents(mot.toLowerCase()) + "%";
        EcmLog.v(ListVilles.class.getSimpleName(),"rechercheVilleAvecLeMot " + selectQuery + " " + motLike);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{motLike});
        } catch (Exception e) {
            EcmLog.e(ListVilles.class.getSimpleName(),"ERROR rechercheVilleAvecLeMot() Failed Db rawQuery with " + mot + " " + e);
            return new ArrayList<Ville>();
        }
        List<Integer> ids = new ArrayList<Integer>();
        if (cursor.moveToFirst()) {
            // nb counts every row read, duplicates included. The limit therefore caps rows
            // scanned, and fewer distinct towns than the limit may come back.
            int nb = 0;
            do {
                Integer id = cursor.getInt(0);
                if (!ids.contains(id)) ids.add(id); // réduit les doublons
                nb++;
            } while (cursor.moveToNext() && nb < nbMaxDeVillesARetourner);
        }
        cursor.close();

        // classe les villes selon la position du mot dans la ville résultante
        List<Ville> liste = new ArrayList<Ville>();
        String motLow = StringUtils.stripAccents(mot.toLowerCase());
        // Insertion by position of the word in the name. A town goes before the first one whose
        // position is strictly greater, so ties keep the alphabetical SQL order. The name is
        // lowercased before indexOf, which gives -1 when motLow is absent and sorts that town first.
        for (Integer id : ids) {
            Ville ville = getVille(id);
            int positionDuMot = ville.nom_ss_accent.toLowerCase().indexOf(motLow);
            Boolean ajoutee = false;
            for (int i = 0; i < liste.size(); i++) {
                if (positionDuMot < liste.get(i).nom_ss_accent.toLowerCase().indexOf(motLow)) {
                    liste.add(i, ville);
                    ajoutee = true;
                    break;
                }
            }
            if (!ajoutee) liste.add(ville);
        }

        return liste;
    }

    /**
     * cherche les villes par rapport au code postal, si il y en a
     */
    public static List<Ville> rechercheVilleParCodePostal(String codepostal, int nbMaxDeVillesARetourner) {
        SQLiteDatabase db = VilleDatabase.getDatabase(false);
        List<Ville> liste = new ArrayList<Ville>();

        String selectQuery = "SELECT  * FROM villes WHERE codepostal LIKE ? "
                + " ORDER BY commune_ss_accent ASC LIMIT ?";

        // Substring match anywhere in the field. For example, "69" matches both "69001" and
        // "16900".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + codepostal + "%", String.valueOf(nbMaxDeVillesARetourner)});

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
                // Adding ville to list
                liste.add(ville);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return liste;
    }

    /*
     * Cherche toutes les villes dont le nom commence par le mot cherche.
     * Attention aux espaces à la fin si besoin ( "Lyon " vu qu'autrement il trouve
     * toutes les villes qui commencent par "lyon").
     */
    public static List<Ville> rechercheVilleQuiCommencePar(String cherche, int nbMaxDeVillesARetourner) {
        SQLiteDatabase db = VilleDatabase.getDatabase(false);
        List<Ville> liste = new ArrayList<Ville>();

        String selectQuery = "SELECT  * FROM villes WHERE LOWER(commune_ss_accent) LIKE ? "
                + " ORDER BY commune_ss_accent ASC LIMIT ?";
        // The column is lowercased in SQL and the input in Java, so the match ignores case. A
        // trailing space in the input is kept: "Lyon " becomes "lyon %".
        String chercheLike = StringUtils.stripAccents(cherche.toLowerCase()) + "%";
        EcmLog.v(ListVilles.class.getSimpleName(),"rechercheVilleQuiCommencePar " + selectQuery + " " + chercheLike);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{chercheLike, String.valueOf(nbMaxDeVillesARetourner)});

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
                // Adding ville to list
                liste.add(ville);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return liste;
    }
}
