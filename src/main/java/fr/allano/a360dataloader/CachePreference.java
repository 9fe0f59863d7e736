/*
 * Keeps cached API answers in a private SharedPreferences file. Each answer is stored under its
 * URL key as a JSON CacheEcm record holding a class name, the raw answer JSON, a screen id and a
 * toast flag. loadPreferenceIntoCache parses those records into the static RequeteurApi360.cache
 * map. updatePreferences re-requests every record on a background task, and writeEntry stores each
 * fresh answer in both the file and the map. Progress lives in nbRequest and allRequestIdEcran,
 * which isThisScreenFinished compares with the stored records to post RefreshViewsEvent messages
 * on EventBus. checkIfItHasToCleanPref must run first, because maVersion is set only there and
 * isCacheEntry rejects every key while it is null.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.objetjson.CacheEcm;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.objetjson.Revive;
import fr.allano.a360dataloader.objetjson.UserInfo;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Permet d'interagir avec les 'Shared Preferences'.
 */
public class CachePreference {

  /**
   * Launch counter mirrored from SharedPreferencesManager: -1 after disableLancement, 0 after
   * resetLancement, otherwise the number of increaseLancement calls since then.
   */
  private int nbLancement;
  private int nbLancementConcentementV3D;
  private int nbLancementFormulaireID;

  Context context;
  SharedPreferences prefs;
  /**
   * Set to true by every success or failure branch of the refresh callbacks.
   */
  boolean isFinished;
  /**
   * One (screen id, waitForToast) pair per answer refreshed in the current updatePreferences run;
   * cleared when a new online run starts.
   */
  List<Pair<Integer, Boolean>> allRequestIdEcran;
  /**
   * Single shared instance; the context of the first getInstance call is the one kept.
   */
  private static CachePreference instance;
  /**
   * Set by checkIfItHasToCleanPref to the versionName cut at its first '-', or null when the
   * package lookup fails.
   */
  private String maVersion; //ex: "1.0.0"
  /**
   * Raw stored value of the record being processed by the refresh loop.
   */
  private String stringValue;

  /**
   * Answers refreshed so far in the current run; reaching the number of cache records means the
   * whole cache is done.
   */
  int nbRequest = 0;
  /**
   * Set by the offline path and by any failed request; while true, successful answers no longer
   * post LOADING_OK.
   */
  boolean isThereError = false;

  /**
   * The three counters are read only once here, and later methods update the field and the stored
   * value together.
   */
  private CachePreference(Context context) {
    allRequestIdEcran = new ArrayList<>();
    this.context = context;
    prefs = this.context.getSharedPreferences("fr.allano.fr.ecm.android.cachepreferences", Context.MODE_PRIVATE);
    nbLancement = (int) SharedPreferencesManager.getValue(this.context, SharedPreferencesManager.SharedPrefKey.I_NbLancement, 0);
    nbLancementConcentementV3D = (int) SharedPreferencesManager.getValue(this.context, SharedPreferencesManager.SharedPrefKey.I_NbLancementConcentementV3D, 0);
    nbLancementFormulaireID = (int) SharedPreferencesManager.getValue(this.context, SharedPreferencesManager.SharedPrefKey.I_NbLancementFormulaireID, 0);
  }

  /**
   * Logs and returns null for an unknown class name, so comparisons against class literals then
   * match nothing.
   */
  final Class getClassForName(String s) {
    Class className = null;
    try {
      className = Class.forName(s);
    } catch (ClassNotFoundException e1) {
      ExceptionLogger.e(e1);
    }
    return className;
  }

  /**
   * Lazily creates the instance; the context argument is ignored on later calls.
   */
  public static CachePreference getInstance(Context context) {
    if (instance == null) {
      instance = new CachePreference(context);
    }
    return instance;
  }

  /**
   * Counts the stored records and completed requests for one screen, both in total and for those
   * with waitForToast, and treats the screen as finished when either pair of counts is equal.
   */
  final boolean isThisScreenFinished(int idEcran) {
    int nbRequestEcran = 0;
    int nbRequestEcranToast = 0;
    List<CacheEcm> list = new ArrayList<>();
    Gson gson = new GsonBuilder().create();
    // Non-String values, such as the boolean clean-up mark, are skipped by the instanceof check.
    for (Object obj : prefs.getAll().values()) {
      if (obj instanceof String) {
        CacheEcm cacheEcm = gson.fromJson((String) obj, CacheEcm.class);
        list.add(cacheEcm);
      }
    }

    int nbCacheEcmScreen = 0;
    int nbCacheEcmScreenWaitForToast = 0;
    for (CacheEcm ecm : list) {
      if (ecm.idEcran == idEcran) {
        nbCacheEcmScreen++;
        if (ecm.waitForToast) {
          nbCacheEcmScreenWaitForToast++;
        }
      }
    }
    // allRequestIdEcran is filled by the refresh callbacks as answers arrive.
    for (Pair<Integer, Boolean> request : allRequestIdEcran) {
      if (request.first == idEcran) {
        nbRequestEcran++;
        if (request.second) {
          nbRequestEcranToast++;
        }
      }
    }

    // Example: screen 3 has 2 records, 1 waiting for a toast; after one refreshed toast record,
    // totals are 2 vs 1 but toast counts are 1 vs 1, so true. A screen with no toast records gives
    // 0 == 0 and is always true.
    return (nbCacheEcmScreen == nbRequestEcran || nbCacheEcmScreenWaitForToast == nbRequestEcranToast);
  }

  /**
   * will clean the shared preference if this is the first start
   * We will relaunch cleaning the shared preference at each new app version.
   */
  public void checkIfItHasToCleanPref() {
    PackageManager pm = context.getPackageManager();
    PackageInfo pkgInfo = null;
    try {
      pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      ExceptionLogger.e(e);
    }
    // Reset before each check, so a failed package lookup leaves it null.
    maVersion = null;
    if (pkgInfo != null) {
      maVersion = pkgInfo.versionName;
    }
    if (maVersion != null) {
      // Drops the suffix, so "2.4.1-beta" and "2.4.1" share the mark key "cleanPref2.4.1".
      if (maVersion.contains("-")) {
        maVersion = maVersion.substring(0, maVersion.indexOf("-"));
      }
      // A missing mark defaults to true, so the file is cleared once per version and the false
      // mark is written after the clear, making it the only mark left.
      boolean restart = prefs.getBoolean("cleanPref" + maVersion, true);
      if (restart) {
        cleanPreference();
        prefs.edit().putBoolean("cleanPref" + maVersion, false).apply();
      }
    } else {
      // Without a version name, the file is cleared on every call.
      cleanPreference();
    }
  }

  public void cleanPreference() {
    prefs.edit().clear().apply();
  }

  /**
   * Persists -1 for any key, but only the three launch keys also update a field.
   */
  public void disableLancement(SharedPreferencesManager.SharedPrefKey prefKey) {
    SharedPreferencesManager.setValue(context, prefKey, -1);
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancement)) {
      nbLancement = -1;
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementConcentementV3D)) {
      nbLancementConcentementV3D = -1;
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementFormulaireID)) {
      nbLancementFormulaireID = -1;
    }
  }

  public int getNbLancement() {
    return nbLancement;
  }

  public int getNbLancementConcentementV3D() {
    return nbLancementConcentementV3D;
  }

  /**
   * Keys other than the three launch keys are ignored. A disabled counter at -1 becomes 0.
   */
  public void increaseLancement(SharedPreferencesManager.SharedPrefKey prefKey) {
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancement)) {
      nbLancement = nbLancement + 1;
      SharedPreferencesManager.setValue(context, prefKey, nbLancement);
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementConcentementV3D)) {
      nbLancementConcentementV3D = nbLancementConcentementV3D + 1;
      SharedPreferencesManager.setValue(context, prefKey, nbLancementConcentementV3D);
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementFormulaireID)) {
      nbLancementFormulaireID = nbLancementFormulaireID + 1;
      SharedPreferencesManager.setValue(context, prefKey, nbLancementFormulaireID);
    }
  }

  /**
   * Cette fonction permet de check si il y a du réseau.
   *
   * @return réseau
   */
  public boolean isOnline() {
    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
    // A connection still being set up counts as online.
    return (networkInfo != null && networkInfo.isConnectedOrConnecting());

  }

  /**
   * Load all Shared Preferences in the RequeteurApi360 cache.
   */
  public void loadPreferenceIntoCache() {
    Map<String, ?> prefsMap = prefs.getAll();
    Gson gson = new GsonBuilder().create();

    for (Map.Entry<String, ?> prefMap : prefsMap.entrySet()) {
      String url = prefMap.getKey();
      // Skips the clean-up mark, the threshold keys, and every key while maVersion is null.
      if (isCacheEntry(url)) {
        CacheEcm cacheEcm = gson.fromJson((String) prefMap.getValue(), CacheEcm.class);

        // les entrées vides ou qui ne sont pas du JSON sont supprimées
        if (cacheEcm.json.contentEquals("{}") || cacheEcm.json.contentEquals("[]") || !(cacheEcm.json.startsWith("[") || cacheEcm.json.startsWith("{"))) {
          prefs.edit().remove(url).apply();
          continue;
        }

        // The record names the class its JSON must be parsed into.
        Class<?> aClass = getClassForName(cacheEcm.className);

        Object object = null;
        String json = cacheEcm.json;
        // Renames hyphenated JSON keys to the camel-case names Gson maps, e.g.
        // "comptes-facturation": becomes "comptesFacturation":.
        if (aClass == ComptesFacturation.class) {
          json = json.replaceAll("\"comptes-facturation\":", "\"comptesFacturation\":");
        }
        if (aClass == Lignes.class) {
          json = json.replaceAll("\"adresse-installation\":", "\"adresseInstallation\":");
        }
        // Revive answers are arrays, parsed as ArrayList<Revive> through a TypeToken.
        if (aClass == Revive.class) {
          Type listType = new TypeToken<ArrayList<Revive>>() {
          }.getType();
          object = gson.fromJson(json, listType);
        } else {
          // Array JSON for any other class is left unparsed; the record stays in the file but
          // nothing enters the map.
          if (!json.startsWith("[")) {
            try {
              object = gson.fromJson(json, aClass);
            } catch (JsonSyntaxException e) {
              ExceptionLogger.e(e);
            }
          }
        }
        // Creates the shared map on first use so the synchronized block below has a lock object.
        if (RequeteurApi360.cache == null) {
          RequeteurApi360.cache = new HashMap<>();
        }
        if (object != null) {
          // Locked because refresh callbacks write to the same map through writeEntry.
          synchronized (RequeteurApi360.cache) {
            RequeteurApi360.cache.put(url, object);
          }
        }
      }
    }

  }

  /**
   * Persists 0 for any key, but only the three launch keys also update a field.
   */
  public void resetLancement(SharedPreferencesManager.SharedPrefKey prefKey) {
    SharedPreferencesManager.setValue(context, prefKey, 0);
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancement)) {
      nbLancement = 0;
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementConcentementV3D)) {
      nbLancementConcentementV3D = 0;
    }
    if (prefKey.equals(SharedPreferencesManager.SharedPrefKey.I_NbLancementFormulaireID)) {
      nbLancementFormulaireID = 0;
    }
  }

  public void setFlag(int i) {
    // Stores the given value unchanged under I_FLAG_LANCEMENT.
    SharedPreferencesManager.setValue(context, SharedPreferencesManager.SharedPrefKey.I_FLAG_LANCEMENT, i);
  }

  public void updatePreferences() throws JSONException {
    //si pas d'internet on ne tente rien
    if (!isOnline()) {
      // Offline: posts HORS_CONNEXION with screen -1, sends no request, and leaves the cache as it
      // is.
      isThereError = true;
      EventBus.getDefault().post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_mode_hors_ligne), RefreshViewsEvent.StateApp.HORS_CONNEXION, -1));
    } else {
      // Counters are reset before the background task starts, so callbacks from this run count
      // from zero.
      isThereError = false;
      nbRequest = 0;
      allRequestIdEcran.clear();
      // Reading the file and sending requests happen off the calling thread.
      AsyncTask.execute(() -> {
        Map prefsMap = prefs.getAll();
        Gson gson = new GsonBuilder().create();
        // Cache records are counted first, so each callback knows the total it must reach.
        int nbEntrees = 0;
        for (Object cle : prefsMap.keySet()) {
          if (isCacheEntry((String) cle)) {
            nbEntrees++;
          }
        }
        final int nbEntreesCache = nbEntrees;

        // One requester serves every record; the listener built in each iteration captures that
        // iteration's url and cacheEcm.
        final RequeteurApi360 ecm = new RequeteurApi360(context, false);
        for (Map.Entry<String, ?> prefMap : (Set<Map.Entry<String, ?>>) prefsMap.entrySet()) {
          String url = prefMap.getKey();
          if (isCacheEntry(url)) {
            stringValue = String.valueOf(prefMap.getValue());
            EcmLog.d("CachePreference", "URL : " + url + " stringValue " + stringValue);
            try {
              final CacheEcm cacheEcm = gson.fromJson(stringValue, CacheEcm.class);
              cacheEcm.json = cacheEcm.json.replace("\t", "");
              ecm.setListener(new RequeteurApi360Interface() {

                @Override
                public void EcmApi360Done(Object result) {
                  if (result != null) {
                    // An answer is accepted when its class matches the stored class name, or when
                    // it is an ArrayList for a Revive record.
                    if (result.getClass() == getClassForName(cacheEcm.className) || (result.getClass() == ArrayList.class && cacheEcm.className.contentEquals(Revive.class.getName()))) {
                      // Persists the fresh answer and replaces the in-memory object.
                      writeEntry(url, new Gson().toJson(result), getClassForName(cacheEcm.className));
                      nbRequest++;
                      allRequestIdEcran.add(new Pair<>(cacheEcm.idEcran, cacheEcm.waitForToast));
                      if (!isThereError) {
                        // Screen id -1 in LOADING_OK means every cache entry is counted as refreshed.
                        // Otherwise the event names the screen whose requests are done.
                        if (nbRequest == nbEntreesCache) {
                          EventBus.getDefault()
                                  .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ok),
                                          RefreshViewsEvent.StateApp.LOADING_OK, -1));
                          isFinished = true;
                        } else {
                          // Until all records are done, LOADING_OK names only the screen this
                          // answer belongs to.
                          if (isThisScreenFinished(cacheEcm.idEcran)) {
                            EventBus.getDefault()
                                    .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ok),
                                            RefreshViewsEvent.StateApp.LOADING_OK, cacheEcm.idEcran));
                            isFinished = true;
                          }
                        }
                      }
                    }
                  } else {
                    //le get a renvoyé null
                    Map<String, String> extraProps = new HashMap<>();
                    extraProps.put("URL", url);
                    // ContratsList and UserInfo entries are never removed on failure. A failure on
                    // any other class removes that entry and posts the non-vital error. A failure
                    // on ContratsList or UserInfo posts the vital error.
                    if (getClassForName(cacheEcm.className) != ContratsList.class
                            && getClassForName(cacheEcm.className) != UserInfo.class) {
                      // The failed record is dropped, so later loads and refreshes no longer
                      // include it.
                      prefs.edit().remove(url).apply();
                      isThereError = true;
                      EventBus.getDefault()
                              .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ko),
                                      RefreshViewsEvent.StateApp.ERROR_LOADING_NON_VITAL_RES, cacheEcm.idEcran));
                      isFinished = true;
                    } else {
                      isThereError = true;
                      EventBus.getDefault()
                              .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ko_vitale),
                                      RefreshViewsEvent.StateApp.ERROR_LOADING_VITAL_RES, cacheEcm.idEcran));
                      isFinished = true;
                    }
                  }

                }

                @Override
                public void EcmApi360Error(Exception e) {
                  // Same handling as a null answer: non-vital records are removed, while
                  // ContratsList and UserInfo are kept and raise the vital error.
                  Map<String, String> extraProps = new HashMap<>();
                  extraProps.put("URL", url);
                  if (getClassForName(cacheEcm.className) != ContratsList.class
                          && getClassForName(cacheEcm.className) != UserInfo.class) {
                    prefs.edit().remove(url).apply();
                    isThereError = true;
                    EventBus.getDefault()
                            .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ko),
                                    RefreshViewsEvent.StateApp.ERROR_LOADING_NON_VITAL_RES, cacheEcm.idEcran));
                    isFinished = true;
                  } else {
                    isThereError = true;
                    EventBus.getDefault()
                            .post(new RefreshViewsEvent(context.getString(R.string.ecm_cache_chargement_ko_vitale),
                                    RefreshViewsEvent.StateApp.ERROR_LOADING_VITAL_RES, cacheEcm.idEcran));
                    isFinished = true;
                  }
                }
              });
              // The class is taken from the stored name; a parse or request exception is logged
              // and the loop moves to the next record.
              ecm.GetOne360Objet(getClassForName(cacheEcm.className), url, false);
            } catch (Exception ex) {
              ExceptionLogger.e(ex);
            }
          }
        }
      });
    }
  }

  /** A cached answer's key: every key but the version's clean-up mark and the launch thresholds. */
  private boolean isCacheEntry(String key) {
    // Compares the whole key with each excluded name, so keys that merely contain those names
    // still count as cache records.
    return maVersion != null && key != null && !key.contentEquals("cleanPref" + maVersion) && !key.contentEquals("seuilNbLancementCommentaire") && !key.contentEquals("seuilNbLancementConcentementV3D") && !key.contentEquals("seuilNbLancementFormulaireID");
  }

  /**
   * Keeps the screen id and toast flag of any existing record for the URL; a new URL gets the
   * defaults of a fresh CacheEcm.
   */
  public void writeEntry(String url, String result, Class newClass) {
    Gson gson = new GsonBuilder().create();
    CacheEcm cacheEcm = new CacheEcm();
    String ancien = prefs.getString(url, null);
    if (ancien != null) {
      CacheEcm ancienEcm = gson.fromJson(ancien, CacheEcm.class);
      if (ancienEcm != null) {
        cacheEcm.idEcran = ancienEcm.idEcran;
        cacheEcm.waitForToast = ancienEcm.waitForToast;
      }
    }
    cacheEcm.className = newClass.getName();
    // The file keeps the answer as received; key renaming below applies only to the in-memory
    // parse.
    cacheEcm.json = result;
    String json = gson.toJson(cacheEcm);
    prefs.edit().putString(url, json).apply();
    // Same key renaming as loadPreferenceIntoCache, so both paths parse identical JSON.
    if (newClass == ComptesFacturation.class) {
      result = result.replaceAll("\"comptes-facturation\":", "\"comptesFacturation\":");
    }
    if (newClass == Lignes.class) {
      result = result.replaceAll("\"adresse-installation\":", "\"adresseInstallation\":");
    }
    Object object;
    // Revive answers are parsed as a list; every other class is parsed directly.
    if (newClass == Revive.class) {
      Type listType = new TypeToken<ArrayList<Revive>>() {
      }.getType();
      object = gson.fromJson(result, listType);
    } else {
      object = gson.fromJson(result, newClass);
    }
    synchronized (RequeteurApi360.cache) {
      RequeteurApi360.cache.put(url, object);
    }
  }
}
