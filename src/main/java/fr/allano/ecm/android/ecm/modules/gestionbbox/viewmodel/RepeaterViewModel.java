/*
 * Drives the repeater setup flow: it exposes the current Page as LiveData and turns button clicks
 * into navigation or repository calls. The current Page is built by merging the page list loaded
 * from RepeaterRepository with the current page code. A click is first checked against
 * connectivity and then dispatched by the button's action and code. The WPS action chains
 * asynchronous callbacks (activate, poll progress, wait for a new device), each ending on a screen
 * or popup, and loader and timer changes are written into the current Page and republished through
 * set().
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.TransformationsExtension;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Button;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterNavigation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.RepeaterUtils;

import java.util.List;

public class RepeaterViewModel extends AndroidViewModel {
    /**
     * The Application itself, used for tagging in loadPage and to obtain the repository singleton.
     */
    private final Context context;
    private final RepeaterRepository repository;

    /**
     * Created lazily by getPage or set; get() reads it and yields null until it exists and holds a
     * value.
     */
    private MutableLiveData<Page> page;
    private LiveData<List<Page>> pages;

    /**
     * Code of the current page; loadPage writes it, and the merge built in getPage turns it into
     * the matching Page.
     */
    private final MutableLiveData<String> codePage;

    public RepeaterViewModel(Application app) {
        super(app);
        context = app;
        repository = RepeaterRepository.getInstance(context);
        codePage = new MutableLiveData<>();
    }

    /**
     * Last step of the WPS flow: shows the detected screen when the repository reports a new
     * device, otherwise the failure popup, which openPopup also counts.
     */
    private void WaitingDetection(Context context) {
        repository.isNewDeviceAdded(aBoolean -> {
            if (aBoolean) {
                openScreen(context, "RepeteurDetecte");
            } else {
                openPopup(context, "EchecDetection");

            }
        });
    }

    private void onActivateWps(Context context) {
        // The loader is shown on the current page while the repository call runs and is cleared
        // first in the callback, whatever the outcome.
        updateLoaderIfNeeded(true);
        repository.activateWPS(aBoolean -> {
            updateLoaderIfNeeded(false);

            if (aBoolean) {
                openScreen(context, "AppairageRepeteur");
                startWps(context);
            } else {
                RepeaterNavigation.openOopsDialog(context);
            }
        });
    }

    private void onConnect(Context context) {
        repository.openIfCompatible(context, "BranchementRepeteur");
    }

    private void onQuit(Context context) {
        RepeaterNavigation.close(context);
    }

    /**
     * Does nothing while no page is loaded. From a popup the whole flow is left; from a screen the
     * previous code from RepeaterUtils.getPrevious is loaded, which loadPage ignores if it is not
     * a page.
     */
    private void onReturn(Context context) {
        Page page = get();
        if (page == null) {
            return;
        }

        if (page.isPopup()) {
            RepeaterNavigation.quit(context);
        } else {
            loadPage(RepeaterUtils.getPrevious(codePage));
        }
    }

    /**
     * Opening goes through this method so that the two failure popups have their display count
     * raised; plain screens are not counted.
     */
    private void openPopup(Context context, String code) {
        RepeaterNavigation.openPopup(context, code);
        incrementDisplayNumberIfNeeded(code);
    }

    private void openScreen(Context context, String code) {
        RepeaterNavigation.openScreen(context, code);
    }

    private void openWebView(Context context, String code) {
        RepeaterNavigation.openWebView(context, code);
    }

    /**
     * Polls WPS state through chained callbacks: each Progress result updates the timer and issues
     * another getWPS, so polling lasts until the state is Success or anything else. A null result
     * ends it with no screen change.
     */
    private void startWps(Context context) {
        repository.getWPS(wps -> {
            if (wps == null) {
                return;
            }
            switch (wps.state) {
                case Success:
                    updateTimerIfNeeded(null);
                    openScreen(context, "AttenteDetection");
                    WaitingDetection(context);
                    break;
                case Progress:
                    updateTimerIfNeeded(wps);
                    startWps(context);
                    break;
                default:
                    updateTimerIfNeeded(null);
                    openPopup(context, "EchecDetection");
                    break;
            }
        });
    }


    /**
     * Skips the republish when the flag already matches, so observers are not notified of a no-op;
     * calling with true on a page that is already animated returns early.
     */
    private void updateLoaderIfNeeded(boolean isLoading) {
        Page page = get();
        if (page == null) {
            return;
        }
        if (page.getIsAnimated() == isLoading) {
            return;
        }

        page.setAnimated(isLoading);
        set(page);
    }

    /**
     * Only touches pages that already have a timer: passing null clears it, and later calls then
     * return early until something else sets a timer.
     */
    private void updateTimerIfNeeded(BboxWps bboxWps) {
        Page page = get();
        if (page == null) {
            return;
        }
        if (page.getTimer() == null) {
            return;
        }

        page.setTimer(bboxWps);
        set(page);
    }

    public Page get() {
        LiveData<Page> p = page;
        return p != null ? p.getValue() : null;
    }

    public LiveData<String> getCodePage() {
        return codePage;
    }

    /**
     * The placeholder is at once replaced by the merged LiveData, which recomputes the Page with
     * RepeaterUtils.getPageByCode whenever the list or the code changes.
     */
    public LiveData<Page> getPage() {
        if (page == null) {
            page = new MutableLiveData<>();
            page = TransformationsExtension.merge(getPages(), getCodePage(), RepeaterUtils::getPageByCode);
        }

        return page;
    }

    public LiveData<List<Page>> getPages() {
        if (pages == null) {
            // Placeholder that loadPages immediately swaps for the repository's LiveData.
            pages = new MutableLiveData<>();
            loadPages();
        }

        return pages;
    }

    public void incrementDisplayNumberIfNeeded(String code) {
        // Only the two failure popups are counted; any other code returns at once.
        if (!StringUtils2.areEqual(code, "EchecDetection") && !StringUtils2.areEqual(code, "RepeteurNonDetecte")) {
            return;
        }

        Page page = RepeaterUtils.getPageByCode(getPages(), code);
        if (page != null) {
            page.incrementDisplayNumber();
        }
    }

    /**
     * Codes rejected by RepeaterUtils.isPage are ignored, with no tagging or saving; accepted
     * codes are tagged, saved as progress and then published, which makes getPage emit the new
     * Page.
     */
    public void loadPage(String code) {
        if (!RepeaterUtils.isPage(code)) {
            return;
        }

        EcmLog.e("GetPage", code);
        RepeaterUtils.TagCo(context, code);
        repository.saveProgress(code);
        codePage.setValue(code);
    }

    public void loadPages() {
        pages = repository.getPages();
    }

    /**
     * Resolves the id against the current page; an unknown id does nothing. When offline, the
     * button still acts only on the WifiPerdu page itself, so its own buttons keep working;
     * anywhere else that popup is opened instead.
     */
    public void onButtonClick(Context context, int id) {
        Button button = RepeaterUtils.getButton(getPage(), id);
        if (button == null) {
            return;
        }
        repository.isConnected(aBoolean -> {
            if (aBoolean || RepeaterUtils.isPage(page, "WifiPerdu")) {
                onButtonClick(context, button);
            } else {
                openPopup(context, "WifiPerdu");
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Tags the click with the button title and then routes by action; an unknown action, or an
     * Action code not listed, does nothing.
     */
    public void onButtonClick(Context context, Button button) {
        RepeaterUtils.TagCo(context, button.getTitle());
        switch (button.getAction()) {
            case "ScreenModal":
                openPopup(context, button.getCode());
                break;
            case "ScreenPush":
                openScreen(context, button.getCode());
                break;
            case "Action":
                switch (button.getCode()) {
                    case "Quitter":
                        onQuit(context);
                        break;
                    case "Retour":
                        onReturn(context);
                        break;
                    case "Connect":
                        onConnect(context);
                        break;
                    case "ActivateWPS":
                        onActivateWps(context);
                        break;
                    case "RetourConseilsPlacement":
                        openScreen(context, "ConseilsPlacement");
                        break;
                    case "RetourRepeteurAllume":
                        openScreen(context, "RepeteurAllume");
                        break;
                }
                break;
            case "Webview":
                openWebView(context, button.getCode());
                break;
        }
    }

    public void onCloseClick(Context context) {
        // With no code yet, or on the first or final page, the flow closes at once; anywhere else
        // the user is asked to confirm first.
        String p = getCodePage().getValue();
        if (p == null || p.equals("LandingPage") || p.equals("Felicitations")) {
            onQuit(context);
        } else {
            RepeaterNavigation.openQuitDialog(context);
        }
    }

    public void set(Page newPage) {
        if (page == null) {
            page = new MutableLiveData<>();
        }
        // setValue throws IllegalStateException when called off the main thread; the exception is
        // swallowed, so such an update is dropped.
        try {
            page.setValue(newPage);
        } catch (IllegalStateException e) {
        }
    }
}
