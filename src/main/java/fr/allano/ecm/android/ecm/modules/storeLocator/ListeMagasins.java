package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.utils.RawReader;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Cette classe permet a la fois de choisir les magasins a afficher dans la liste et d'afficher les boutiques sur la carte principale.<br>
 * <-choix possible -->avec rechercheDeVilles() et rechercheVilleParCodePostal()<br>
 * <-affichage a lecran -->avec getArrangeListByDistance()<br>
 * <br>
 * <em>IMPORTANT:</em> Pour afficher les boutiques il faut au prealable les initialiser avec init(), une fois initialisees les boutiques restent en memoire.<br>
 * </p>
 */
public class ListeMagasins {

    /**
     * Shared by every caller and filled by init() from a background thread. It stays null until a
     * parse completes, and it keeps its previous value when a later parse fails.
     */
    private static volatile Magasin[] memShopList;
    private static Context _context;
    private static String FILENAME = "memListShopFile";
    private static String URL_OF_LISTSHOP = "https://ereservation.shop.example/api/rcbt/storelocator";
    /**
     * Percentage read by the UI: 0 when a download starts, 10 before parsing, 20 after, then up to
     * 100.
     */
    static private volatile int uploadDataProgression;


    static public int getUploadDataProgression() {
        return uploadDataProgression;
    }

    static public void downloadData(Activity activity) {
        EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadData] Debut ");

        _context = activity.getApplicationContext();

        final String dd_MM_yyyy = "dd-MM-yyyy";
        String strDate = "";
        String strDateOnFile = "";
        Date date = new Date();
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        strDateOnFile = preferences.getString("DateListShopFile", "");
        strDate = getStringFromDate(date, dd_MM_yyyy);

        boolean ExistExcel = true;
        if (strDateOnFile == "") ExistExcel = false;
        // The comparison uses the day string in the default time zone, so the file is refreshed at
        // most once per calendar day.
        if (!strDate.contentEquals(strDateOnFile)) ExistExcel = false;

        //Fichier absent ou trop ancien
        if (ExistExcel == false) {
            // The date is saved before the download runs, so no new download is attempted until
            // the date changes, even if this one fails.
            preferences.edit().putString("DateListShopFile", strDate).apply();
            EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadData] Lancement du download ListeMagasins ");
            // Both branches work off the UI thread. getList() returns null until init() finishes.
            Thread DownloadExcel = new Thread(() -> downloadFile(_context));
            DownloadExcel.start();
        } else {
            EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadData] Pas de download, juste un init ");
            Thread InitExcel = new Thread(() -> init(_context));
            InitExcel.start();
        }

    }

    /**
     * Returns an empty string if formatting throws.
     */
    private static String getStringFromDate(Date dateToCheck, String format_date) {
        String strDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format_date);
            strDate = dateFormat.format(dateToCheck);

        } catch (Exception e) {
            final String msg = e.getMessage();
            EcmLog.e(ListeMagasinsFragment.class, "[getStringFromDate] [error] " + msg);
            return strDate;
        }
        return strDate;
    }

    private final Semaphore listavailable = new Semaphore(1, true);

    static public void init(Context context) {
        EcmLog.d(ListeMagasins.class, "[ListMagasins][init] Debut ");

        String listeString = ReadFile(context);

        //Fichier absent ou non chargé
        if (listeString == null || listeString.length() == 0) {
            loadLocalFile(context);
            listeString = ReadFile(context);
        }

        // With no data at all, memShopList keeps its current value, which is null on a first run.
        if (listeString == null || listeString.length() == 0) {
            return;
        }

        final List<Magasin> listeMagasinResult = new ArrayList<Magasin>();

        try {
            uploadDataProgression = 10;
            JSONArray jArray = new JSONArray(listeString);
            uploadDataProgression = 20;
            int max = jArray.length();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                Magasin monMag = new Magasin(jObject);
                // A store with latitude or longitude exactly 0 is treated as having no position
                // and is dropped.
                if (monMag.latitude != 0 && monMag.longitude != 0)
                    listeMagasinResult.add(monMag);
                // Maps the loop onto 20..89 with integer division, e.g. max=200 gives 20, 20, 21 …
                // 89 at i=199. The value only reaches 100 once the array is stored. With an empty
                // array the loop never runs, so there is no division by zero.
                uploadDataProgression = 20 + ((i * 70) / max);
            }
            // Replaced only after the whole array parsed. A JSON error leaves the old list and an
            // intermediate progress value.
            memShopList = (Magasin[]) listeMagasinResult.toArray(new Magasin[listeMagasinResult.size()]);
            uploadDataProgression = 100;
            EcmLog.d(ListeMagasins.class, "[ListMagasins][init] Fin ");
        } catch (final Exception e) {
            String msg = e.getMessage();
            EcmLog.d(ListeMagasins.class, "[ListMagasins][init] Erreur lors de la lecture du fichier json !  msg=" + msg);
        }
    }

    static public Magasin[] getList() {

        if (memShopList == null) {
            EcmLog.d(ListeMagasins.class, "[ListMagasins][getList] La liste est vide, Init() n'a pas été effectué ou encours!");
            return null;
        }

        return memShopList;
    }

    /**
     * <b><i>Magasin getShop(String code)</i></b><br>
     * <br>
     * Cette fonction retourne le magasin correspondant au code passe en parametre.<br>
     *
     * @param code = code du magasin a chercher.
     */
    static public Magasin getShop(String code) {

        if (memShopList == null) {
            EcmLog.d(ListeMagasins.class, "[ListMagasins][getShop] La liste est vide, Init() n'a pas été effectué ou encours!");
            return null;
        }

        for (Magasin m : memShopList) {
            // Returns the first store whose code equals the argument exactly. code must not be
            // null.
            if (m.storeCode.contentEquals(code)) {
                EcmLog.d(ListeMagasins.class, "[ListMagasins][getShop] Magasin trouvé");
                return m;
            }
        }
        EcmLog.d(ListeMagasins.class, "[ListMagasins][getShop] Magasin non trouvé!");

        return null;
    }


    /**
     * <b> Magasin[] getArrangeListByDistance(double lat, double lon)</b><br>
     * <br>
     * Cette fonction met a jour la distance entre l'utilisateur et les differents magasins.<br>
     * Puis elle va classer les magasins par distance croissante et les mettres dans une liste.<br>
     * <br>
     *
     * @param lat = Latitude de l'utilisateur
     * @param lon = Longitude de l'utilisateur
     * @return une liste de Magasin ordonnee par distance a l'utilisateur
     */
    static public Magasin[] getArrangeListByDistance(double lat, double lon) {

        if (memShopList == null) {
            EcmLog.d(ListeMagasins.class, "[ListMagasins][getArrangeListByDistance] La liste est vide, Init() n'a pas été effectué ou encours !");
            return null;
        }

        final List<Magasin> listeMagasinResult = new ArrayList<Magasin>();

        /**Calcule de la distance pour chaque magasins**/
        for (Magasin m : memShopList) {
            m.distance = m.calculeDistance(lat, lon);

            // Every shared Magasin gets its distance overwritten, which is also visible through
            // getList(). Stores at distance 0 are left out, and null is returned when none remain.
            if (m.distance != 0)
                listeMagasinResult.add(m);
        }

        if (listeMagasinResult.size() <= 0)
            return null;

        Magasin[] arrFinal = (Magasin[]) listeMagasinResult.toArray(new Magasin[listeMagasinResult.size()]);
        quickSort(arrFinal, 0, arrFinal.length - 1);

        return arrFinal;
    }


    /**
     * <b><i>Magasin[] rechercheDeVilles(String ville)</i></b><br>
     * <br>
     * Cette fonction retourne une liste de Magasin dont un des mots de la ville commence par le String passe en parametre.<br>
     *
     * @param ville = Ville correspondante.
     * @return une liste de Magasin
     */
    static public Magasin[] rechercheDeVilles(String ville) {
        // Case-insensitive prefix match on each word of the city, split on hyphen, space, comma,
        // period or apostrophe. For example, "den" matches "Saint-Denis". getList() must already
        // be non-null.
        final String ville_lower = ville.toLowerCase();
        final List<Magasin> listeMagasinTrouve = new ArrayList<Magasin>();

        for (Magasin m : getList()) {
            String[] explode;

            explode = m.ville.split("[- ,.']");

            for (String someString : explode)
                if (someString.toLowerCase().startsWith(ville_lower)) {
                    listeMagasinTrouve.add(m);
                    break;
                }
        }
        return listeMagasinTrouve.toArray(new Magasin[listeMagasinTrouve.size()]);
    }

    /**
     * <b><i>Magasin[] rechercheVilleParCodePostal(String codePostal)</i></b><br>
     * <br>
     * Cette fonction retourne une liste de Magasin dont le code postal contient le String passe en parametre.<br>
     *
     * @param codePostal = Code postal correspondant.
     * @return une liste de Magasin
     */
    static public Magasin[] rechercheVilleParCodePostal(String codePostal) {
        final List<Magasin> listeMagasinTrouve = new ArrayList<Magasin>();

        for (Magasin m : getList())
            if (m.cp.contains(codePostal))
                listeMagasinTrouve.add(m);
        return listeMagasinTrouve.toArray(new Magasin[listeMagasinTrouve.size()]);
    }


    static private void loadLocalFile(Context context) {
        String json = RawReader.getJsonFile(context, R.raw.list_magasins);
        saveLoadedData(context, json);
    }

    /**
     * Reads the stream to its end into memory. The stream is left open for the caller to close.
     */
    private static ByteArrayOutputStream readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out;
    }

    static private String ReadFile(Context context) {
        String datafromXL = null;

        if (context.getFileStreamPath(FILENAME).exists()) {
            try {
                FileInputStream fis = context.openFileInput(FILENAME);
                ByteArrayOutputStream fileContent = readAll(fis);
                fis.close();
                datafromXL = fileContent.toString();
            } catch (Exception e) {
                CommunUtils.handleException(e);
                ExceptionManager.manage(e, "Storelocator.Readfile Error", e.getMessage());
            }
        }
        return datafromXL;
    }

    static private void saveLoadedData(Context context, String textToSave) {
        try {
            FileOutputStream fos;
            fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            fos.write(textToSave.getBytes());
            fos.close();
        } catch (Exception e) {
            CommunUtils.handleException(e);
            ExceptionManager.manage(e, "Storelocator.saveLoadData Error", e.getMessage());
        }
    }

    static private void downloadFile(Context context) {
        EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadFile] debut ");

        uploadDataProgression = 0;
        try {
            URL url = new URL(URL_OF_LISTSHOP);
            URLConnection ucon = url.openConnection();
            // Bypasses any HTTP cache so the day's copy comes from the server.
            ucon.setUseCaches(false);
            ucon.connect();

            InputStream is = ucon.getInputStream();
            ByteArrayOutputStream data;
            try {
                data = readAll(is);
            } finally {
                is.close();
            }

            // The local file is opened only after the whole response was read. A connection or
            // read failure therefore leaves the previous file untouched.
            FileOutputStream fos = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            try {
                data.writeTo(fos);
            } finally {
                fos.close();
            }

        } catch (MalformedURLException mue) {
            String msg = mue.getMessage();
            EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadFile] erreur : " + msg);
        } catch (IOException ioe) {
            String msg = ioe.getMessage();
            EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadFile] erreur : " + msg);
        } catch (Exception e) {
            String msg = e.getMessage();
            EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadFile] erreur : " + msg);
        }

        EcmLog.d(ListeMagasins.class, "[ListMagasins][downloadFile] fin ");
        // Runs whatever the outcome of the download. It parses the file on disk, or the bundled
        // copy if there is none.
        ListeMagasins.init(context);
    }


    /**
     * Algorithme de tri par distance
     */

    static private void quickSort(Magasin arr[], int begin, int end) {
        if (begin >= end)
            return;

        // Sorts ascending by distance. The order between equal distances is not kept.
        int partitionIndex = partition(arr, begin, end);

        if (begin < partitionIndex - 1)
            quickSort(arr, begin, partitionIndex - 1);
        if (end > partitionIndex)
            quickSort(arr, partitionIndex, end);
    }

    static private int partition(Magasin arr[], int begin, int end) {
        // Middle element as pivot. On return, begin..index-1 holds distances ≤ pivot and
        // index..end holds distances ≥ pivot.
        double pivot = arr[(begin + end) / 2].distance;
        while (begin <= end) {
            while (arr[begin].distance < pivot)
                begin++;
            while (arr[end].distance > pivot)
                end--;
            if (begin <= end) {
                swap(arr, begin, end);
                begin++;
                end--;
            }
        }
        return begin;
    }

    static private void swap(Magasin arr[], int i, int j) {
        if (arr == null || i < 0 || i > arr.length || j < 0 || j > arr.length)
            return;
        Magasin tmp;
        tmp = arr[i];
        arr[i] = arr[j];
        arr[j] = tmp;
    }

}
