package fr.allano.ecm.android.ecm.modules.gestionbbox.data;

import android.content.Context;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.local.RepeaterLocalDataSource;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.remote.RepeaterRemoteDataSource;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.Repeater;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterImageUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterUtils;

import java.util.List;

/**
 * This component manages the data to/from data sources.
 */
public class RepeaterRepository {

    /**
     * volatile together with the synchronized getInstance gives one shared instance across
     * threads.
     */
    private static volatile RepeaterRepository instance;
    private final RepeaterLocalDataSource localDataSource;
    private final RepeaterRemoteDataSource remoteDataSource;

    private MutableLiveData<List<Page>> pages;

    /**
     * Instantiates a new Repeater Repository.
     *
     * @param context the context
     */
    private RepeaterRepository(Context context) {
        localDataSource = RepeaterLocalDataSource.getInstance(context);
        remoteDataSource = RepeaterRemoteDataSource.getInstance(context);
    }

    /**
     * Get instance of the Repeater Repository.
     *
     * @param context the context
     * @return the instance
     */
    public static synchronized RepeaterRepository getInstance(Context context) {
        // The context is used only when the instance is first created. Later calls ignore it.
        if (instance == null)
            instance = new RepeaterRepository(context);
        return instance;
    }

    /**
     * Activates the pairing mode
     *
     * @param callback call the remote datasource to activate key WPS and return true if succeeded,
     * false otherwise
     */
    public void activateWPS(BboxCallback<Boolean> callback) {
        // With a null callback, nothing is sent to the remote source.
        if (callback == null) return;
        remoteDataSource.activateWPS(response -> {
            EcmLog.w("ActivateWPS" + response);
            callback.onResponse(response);
        });
    }

    /**
     * Caches images if needed
     *
     * @param context  the current context
     * @param callback return true if cache succeeded, false otherwise
     */
    public void cacheImagesIfNeeded(Context context, BboxCallback<Boolean> callback) {
        if (callback == null || context == null) return;
        // The cached flag is set only after a successful load, so a failed load is tried again on
        // the next call.
        if (localDataSource.isImagesCached())
            callback.onResponse(true);
        else {
            RepeaterImageUtils.loadAndCache(context, localDataSource.getPages(), response -> {
                if (response) localDataSource.setIsImagesCached();
                callback.onResponse(response);
            });
        }
    }

    /**
     * Gets pages.
     *
     * @return the pages
     */
    public LiveData<List<Page>> getPages() {
        // Created once and filled once from local data. Later calls return the same LiveData, even
        // after loadPages saves new pages. postValue delivers the value asynchronously.
        if (pages == null) {
            pages = new MutableLiveData<>();
            pages.postValue(localDataSource.getPages());
        }
        return pages;
    }

    /**
     * Gets pages with date.
     *
     * @param context  the context
     * @param callback return a pair of string date and list of Page
     */
    public void getPagesWithDate(Context context, BboxCallback<Pair<String, List<Page>>> callback) {
        EcmLog.i("GetPagesWithDate", RepeaterUtils.hasInternet(context));
        // Online uses the remote source and offline uses the local one. The callback is not
        // checked for null here.
        if (RepeaterUtils.hasInternet(context)) remoteDataSource.getPagesWithDate(callback);
        else localDataSource.getPagesWithDate(callback);
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public String getProgress() {
        EcmLog.w("GetProgress" + localDataSource.getProgress());
        return localDataSource.getProgress();
    }

    /**
     * Gets type of repeater
     *
     * @return the type of repeater
     */
    public String getType() {
        return localDataSource.getType();
    }

    /**
     * Gets the WPS state
     *
     * @param callback return a wps object.
     */
    public void getWPS(BboxCallback<BboxWps> callback) {
        if (callback == null) return;
        remoteDataSource.getWPS(response -> {
            EcmLog.v("GetWPS" + response);
            callback.onResponse(response);
        });
    }

    /**
     * Returns true if the repeater is compatible, meaning its type is not "other"
     *
     * @return boolean
     */
    public boolean isCompatible() {
        return !Repeater.isOther(localDataSource.getType());
    }

    public void isConnected(BboxCallback<Boolean> callback) {
        if (callback == null) return;
        remoteDataSource.isConnected(response -> {
            EcmLog.i("IsConnected", response);
            callback.onResponse(response);
        });
    }

    /**
     * Checks whether a new device was added in hosts for the current repeater type
     *
     * @param callback return true if new device added
     */
    public void isNewDeviceAdded(BboxCallback<Boolean> callback) {
        if (callback == null) return;
        // The host check uses the repeater type stored locally.
        remoteDataSource.isNewHostAdded(localDataSource.getType(), response -> {
            EcmLog.v("IsNewDeviceAdded" + response + "]");
            callback.onResponse(response);
        });
    }

    /**
     * Returns true if the repeater is a Eole repeater
     *
     * @return boolean
     */
    public boolean isEole() {
        return Repeater.isEole(localDataSource.getType());
    }

    /**
     * Gets pages with date and saves them locally when their date differs from the stored one.
     *
     * @param context  the context
     * @param callback return true if loading succeeded, false otherwise
     */
    public void loadPages(Context context, BboxCallback<Boolean> callback) {
        // callback must not be null. Pages are saved only when nothing is stored or, when online,
        // the dates differ. Both cases report true. A null response reports true only if pages are
        // already stored.
        final boolean online = RepeaterUtils.hasInternet(context);
        getPagesWithDate(context, response -> {
            Pair<String, List<Page>> localPair = localDataSource.getPagesWithDate();
            if (response != null) {
                if (localPair == null
                        || (online && !StringUtils2.areEqual(localPair.first, response.first))) {
                    localDataSource.savePages(response);
                    callback.onResponse(true);
                } else callback.onResponse(true);
            } else callback.onResponse(localPair != null);
        });
    }

    public void openIfCompatible(Context context, String flow) {
        // Does nothing for a null context or a flow that is not a page. An incompatible repeater
        // shows the "BoxIncompatible" popup instead.
        if (context == null || !RepeaterUtils.isPage(flow)) return;
        if (isCompatible()) RepeaterNavigation.openScreen(context, flow);
        else RepeaterNavigation.openPopupAndClose(context, "BoxIncompatible");
    }

    /**
     * Resets progress.
     */
    public void resetProgress() {
        EcmLog.w("ResetProgress");
        localDataSource.resetProgress();
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void saveProgress(String progress) {
        EcmLog.w("SaveProgress" + progress + "]");
        localDataSource.saveProgress(progress);
    }
}
