/*
 * Drives a screen-by-screen repeater setup flow. It holds the current page code and combines it
 * with the repository's page list to get the current page. Button taps become navigation,
 * repository actions or the WPS pairing sequence. Taps are checked for connectivity first. WPS
 * activation polls the WPS state, opens a detection screen on success and then waits for a new
 * device. Loader and timer changes mutate the current page and set it back into the page LiveData.
 */
package fr.allano.ecm.android.ecm.modules.repeater.ui;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWps;
import fr.allano.ecm.android.ecm.modules.repeater.data.RepeaterRepository;
import fr.allano.ecm.android.ecm.modules.repeater.model.Button;
import fr.allano.ecm.android.ecm.modules.repeater.model.Page;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterNavigation;
import fr.allano.ecm.android.ecm.modules.repeater.utils.RepeaterUtils;
import fr.allano.ecm.android.ecm.modules.repeater.utils.Transformations;

import java.util.List;

public class RepeaterViewModel extends AndroidViewModel {

    private final Context context;
    private final RepeaterRepository repository;

    /**
     * Written only through loadPage, which drops codes that RepeaterUtils.isPage rejects.
     */
    private final MutableLiveData<String> codePage;
    private LiveData<List<Page>> pages;
    private MutableLiveData<Page> page;

    public RepeaterViewModel(Application context) {
        super(context);

        this.context = context;
        this.repository = RepeaterRepository.getInstance(context);

        this.codePage = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void loadPages() {
        pages = repository.getPages();
    }

    /**
     * The placeholder is immediately replaced by the repository's LiveData, so callers always
     * receive the repository instance.
     */
    public LiveData<List<Page>> getPages() {
        if (this.pages == null) {
            this.pages = new MutableLiveData<>();
            this.loadPages();
        }
        return pages;
    }

    /**
     * Tags the code, saves progress, then publishes it; a rejected code changes nothing.
     */
    public void loadPage(String code) {
        if (!RepeaterUtils.isPage(code)) return;
        Log.e("RepeaterRepository", "GetPage[" + code + "]");
        RepeaterUtils.TagCo(this.context, code);
        /* Save Progress */
        this.repository.saveProgress(code);
        /* Load Page */
        this.codePage.setValue(code);
    }

    public LiveData<Page> getPage() {
        if (this.page == null) {
            this.page = new MutableLiveData<>();
            // Replaces the placeholder with a LiveData that combines pages and code through
            // getPageByCode; calling getPages here loads the list if nobody has asked for it yet.
            this.page = Transformations.merge(this.getPages(), this.getCodePage(), RepeaterUtils::getPageByCode);
        }
        return this.page;
    }

    /**
     * Returns null until getPage or set has created the page LiveData.
     */
    public Page get() {
        return this.page != null ? this.page.getValue() : null;
    }

    public void set(Page value) {
        if (this.page == null) {
            this.page = new MutableLiveData<>();
        }
        // setValue throws IllegalStateException off the main thread; the exception is swallowed,
        // so such an update is dropped.
        try {
            this.page.setValue(value);
        } catch (IllegalStateException e) {
        }
    }

    public LiveData<String> getCodePage() {
        return this.codePage;
    }

    public void onCloseClick(Context context) {
        String code = this.getCodePage().getValue();
        // A null code or either of these two codes closes at once; any other screen asks for
        // confirmation first.
        if (code == null || code.equals("LandingPage") || code.equals("Felicitations")) {
            onQuit(context);
        } else {
            RepeaterNavigation.openQuitDialog(context);
        }
    }

    public void onButtonClick(Context context, int index) {
        // Without a matching button the tap has no effect.
        Button button = RepeaterUtils.getButton(this.getPage(), index);
        if (button == null) return;
        repository.isConnected(isConnected -> {
            // On the "WifiPerdu" page the buttons still work offline; otherwise a tap there would
            // reopen the same popup.
            if (isConnected || RepeaterUtils.isPage(this.page, "WifiPerdu")) {
                this.onButtonClick(context, button);
            } else {
                this.openPopup(context, "WifiPerdu");
            }
        });
    }

    public void onButtonClick(Context context, Button button) {
        RepeaterUtils.TagCo(context, button.getTitle());
        // The action decides how the code is used: a modal, a pushed screen, a web view, or one of
        // the named actions. Unknown values do nothing.
        switch (button.getAction()) {
            case "ScreenModal":
                this.openPopup(context, button.getCode());
                break;
            case "ScreenPush":
                this.openScreen(context, button.getCode());
                break;
            case "Webview":
                this.openWebView(context, button.getCode());
                break;
            case "Action":
                switch (button.getCode()) {
                    case "Quitter":
                        this.onQuit(context);
                        break;
                    case "Retour":
                        this.onReturn(context);
                        break;
                    case "Connect":
                        this.onConnect(context);
                        break;
                    case "ActivateWPS":
                        this.onActivateWps(context);
                        break;
                    case "RetourRepeteurAllume":
                        this.openScreen(context, "RepeteurAllume");
                        break;
                    case "RetourConseilsPlacement":
                        this.openScreen(context, "ConseilsPlacement");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void onQuit(Context context) {
        RepeaterNavigation.close(context);
    }

    private void onReturn(Context context) {
        Page page = this.get();
        if (page == null) return;

        // Popups are quit; full screens go back to the code derived by getPrevious, through
        // loadPage, so progress is saved again.
        if (page.isPopup()) {
            RepeaterNavigation.quit(context);
        } else {
            this.loadPage(RepeaterUtils.getPrevious(this.codePage));
        }
    }

    private void onConnect(Context context) {
        this.repository.openIfCompatible(context, "BranchementRepeteur");
    }

    private void onActivateWps(Context context) {
        // The loader shows while activation is pending and is hidden as soon as the callback
        // returns, before the result is checked.
        this.updateLoaderIfNeeded(true);
        this.repository.activateWPS(isActivated -> {
            this.updateLoaderIfNeeded(false);
            if (isActivated) {
                this.openScreen(context, "AppairageRepeteur");
                this.startWps(context);
            } else {
                RepeaterNavigation.openOopsDialog(context);
            }
        });
    }

    /**
     * Calls itself on each Progress state, so it keeps polling until Success, Error or None
     * arrives; a null result stops the loop without clearing the timer.
     */
    private void startWps(Context context) {
        this.repository.getWPS(wps -> {
            if (wps == null) return;
            switch (wps.state) {
                case Progress:
                    this.updateTimerIfNeeded(wps);
                    this.startWps(context);
                    break;

                case Success:
                    // The timer is fed the current WPS state during progress and cleared with null
                    // once the state is final.
                    this.updateTimerIfNeeded(null);
                    this.openScreen(context, "AttenteDetection");
                    this.WaitingDetection(context);
                    break;

                case Error:
                case None:
                    this.updateTimerIfNeeded(null);
                    this.openPopup(context, "EchecDetection");
                    break;

                default:
                    break;
            }
        });
    }

    private void WaitingDetection(Context context) {
        this.repository.isNewDeviceAdded(isAdded -> {
            if (isAdded) {
                this.openScreen(context, "RepeteurDetecte");
            } else {
                this.openPopup(context, "EchecDetection");
            }
        });
    }

    private void updateTimerIfNeeded(BboxWps wps) {
        Page page = this.get();
        // Pages without a timer are left untouched.
        if (page == null || page.getTimer() == null) return;
        page.setTimer(wps);
        this.set(page);
    }

    private void updateLoaderIfNeeded(boolean animated) {
        Page page = this.get();
        // Skips the set when the flag already matches, which avoids a needless LiveData emission.
        if (page == null || page.getIsAnimated() == animated) return;
        page.setAnimated(animated);
        this.set(page);
    }

    public void incrementDisplayNumberIfNeeded(String code) {
        // Only these two popup codes are counted; the counter changes on the listed Page object in
        // place, and the LiveData is not republished.
        if (StringUtils.equals(code, "EchecDetection") || StringUtils.equals(code, "RepeteurNonDetecte")) {
            Page page = RepeaterUtils.getPageByCode(this.getPages(), code);
            if (page != null) {
                page.incrementDisplayNumber();
            }
        }
    }

    private void openScreen(Context context, String code) {
        RepeaterNavigation.openScreen(context, code);
    }

    private void openPopup(Context context, String code) {
        RepeaterNavigation.openPopup(context, code);
        // Counted after the popup has been asked to open.
        this.incrementDisplayNumberIfNeeded(code);
    }

    private void openWebView(Context context, String code) {
        RepeaterNavigation.openWebView(context, code);
    }
}
