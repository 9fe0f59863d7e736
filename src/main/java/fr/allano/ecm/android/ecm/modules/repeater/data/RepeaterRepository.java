/*
 * Entry point for the repeater screens, joining the preference-backed local source with the
 * network-backed remote one. Pages come from the remote file when there is internet and from the
 * bundled assets otherwise. loadPages decides whether to overwrite the stored copy, and getPages
 * exposes that stored copy as LiveData. The box type is fetched remotely and saved locally, and it
 * then drives compatibility, image caching and the MAC check during WPS pairing. Most callback
 * methods just log and forward results, and ignore a null callback.
 */
package fr.allano.ecm.android.ecm.modules.repeater.data;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.ecm.android.ecm.modules.repeater.utils.Repeater;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterImageUtils;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterNavigation;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterUtils;

import java.util.List;

public class RepeaterRepository {

    private static volatile RepeaterRepository instance;

    private final RepeaterLocalDataSource localDataSource;
    private final RepeaterRemoteDataSource remoteDataSource;
    private MutableLiveData<List<Page>> pages;

    public static synchronized RepeaterRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RepeaterRepository(context);
        }
        return instance;
    }

    private RepeaterRepository(Context context) {
        this.localDataSource = RepeaterLocalDataSource.getInstance(context);
        this.remoteDataSource = RepeaterRemoteDataSource.getInstance(context);
    }

    public void loadPages(Context context, RepeaterCallback<Boolean> callback) {
        // Decides below whether pages with a different date may replace the stored ones.
        final boolean online = RepeaterUtils.hasInternetConnection(context);
        getPagesWithDate(context, pair -> {
            Pair<String, List<Page>> local = localDataSource.getPagesWithDate();
            if (pair != null) {
                // Pages are saved only when nothing is stored or, when online, their date differs
                // from the stored one. A matching date writes nothing.
                if (local == null || (online && !StringUtils.equals(local.first, pair.first))) {
                    // savePages itself skips an empty list or a missing date, so true can be
                    // reported with nothing written.
                    localDataSource.savePages(pair);
                    callback.onResponse(true);
                } else {
                    callback.onResponse(true);
                }
            } else {
                // With no fresh pages, success depends only on whether a stored copy exists.
                callback.onResponse(local != null);
            }
        });
    }

    public LiveData<List<Page>> getPages() {
        // The LiveData is created once and posted the pages stored at that moment; later saves by
        // loadPages do not update it.
        if (pages == null) {
            pages = new MutableLiveData<>();
            pages.postValue(localDataSource.getPages());
        }
        return pages;
    }

    public void getPagesWithDate(Context context, RepeaterCallback<Pair<String, List<Page>>> callback) {
        Log.i("RepeaterRepository", "GetPagesWithDate[" + RepeaterUtils.hasInternetConnection(context) + "]");
        // Uses the remote file when online and the bundled asset otherwise; the stored preference
        // copy is never returned here.
        if (RepeaterUtils.hasInternetConnection(context)) {
            remoteDataSource.getPagesWithDate(callback);
        } else {
            localDataSource.getPagesWithDate(callback);
        }
    }

    public void isConnected(RepeaterCallback<Boolean> callback) {
        if (callback == null) return;

        remoteDataSource.isConnected(b -> {
            Log.i("RepeaterRepository", "IsConnected[" + b + "]");
            callback.onResponse(b);
        });
    }

    public boolean hasAdminAccess() {
        Log.d("RepeaterRepository", "HasAdminAccess[" + remoteDataSource.hasAdminAccess() + "]");
        return remoteDataSource.hasAdminAccess();
    }

    public String getType() {
        return localDataSource.getType();
    }

    public void getType(RepeaterCallback<String> callback) {
        if (callback == null) return;

        remoteDataSource.getType(type -> {
            Log.w("RepeaterRepository", "Type[" + type + "]");
            // The type is saved before the callback runs, so getType, isEole and isCompatible read
            // it from then on. A null type removes the key, so later reads fall back to "Other".
            localDataSource.saveType(type);
            callback.onResponse(type);
        });
    }

    public boolean isEole() {
        return Repeater.isEole(localDataSource.getType());
    }

    public void cacheImagesIfNeeded(Context context, RepeaterCallback<Boolean> callback) {
        if (callback == null || context == null) return;

        // Images are loaded from the stored pages, and the flag is set only when loading succeeds,
        // so a failed load is tried again on the next call.
        if (localDataSource.isImagesCached()) {
            callback.onResponse(true);
        } else {
            RepeaterImageUtils.loadAndCache(context, localDataSource.getPages(), b -> {
                if (b) localDataSource.setIsImagesCached();
                callback.onResponse(b);
            });
        }
    }

    public void openIfCompatible(Context context, String screen) {
        // Screens that are not pages are ignored. A compatible type opens the screen; otherwise
        // the BoxIncompatible popup is shown.
        if (context == null || !RepeaterUtils.isPage(screen)) return;

        if (isCompatible()) {
            RepeaterNavigation.openScreen(context, screen);
        } else {
            RepeaterNavigation.openPopupAndClose(context, "BoxIncompatible");
        }
    }

    public boolean isCompatible() {
        // Depends only on the stored type, so it reflects the last type saved by getType.
        return !Repeater.isOther(localDataSource.getType());
    }

    public void activateWPS(RepeaterCallback<Boolean> callback) {
        if (callback == null) return;

        remoteDataSource.activateWPS(b -> {
            Log.w("RepeaterRepository", "ActivateWPS[" + b + "]");
            callback.onResponse(b);
        });
    }

    public void getWPS(RepeaterCallback<BboxWps> callback) {
        if (callback == null) return;

        remoteDataSource.getWPS(wps -> {
            Log.v("RepeaterRepository", "GetWPS[" + wps + "]");
            callback.onResponse(wps);
        });
    }

    public void isNewDeviceAdded(RepeaterCallback<Boolean> callback) {
        if (callback == null) return;

        // The MAC check uses the type last saved by getType.
        remoteDataSource.isNewDeviceAdded(localDataSource.getType(), b -> {
            Log.v("RepeaterRepository", "IsNewDeviceAdded[" + b + "]");
            callback.onResponse(b);
        });
    }

    public void saveProgress(String screen) {
        Log.w("RepeaterRepository", "SaveProgress[" + screen + "]");
        localDataSource.saveProgress(screen);
    }

    public void resetProgress() {
        Log.w("RepeaterRepository", "ResetProgress");
        localDataSource.resetProgress();
    }

    public String getProgress() {
        Log.w("RepeaterRepository", "GetProgress[" + localDataSource.getProgress() + "]");
        return localDataSource.getProgress();
    }

    public boolean hasProgress() {
        Log.w("RepeaterRepository", "HasProgress[" + localDataSource.hasProgress() + "]");
        return localDataSource.hasProgress();
    }
}
