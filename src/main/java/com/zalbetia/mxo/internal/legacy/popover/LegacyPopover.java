/*
 * Shows a popup anchored to a tapped element. The popup lists the interaction configuration
 * entries for that element, and its rows dispatch capture actions or open a delete confirmation.
 * It subscribes to the shared store: onStateChanged copies the selected tab, current element,
 * loading flags and viewport height into fields. show rebuilds the layout through reload and
 * refreshTabs, then places it with showAt. Tab changes route to populate for the element and group
 * tabs and to populateContent for the region tab. The placement fields popupHeight, isAbove,
 * minTop, popupMaxHeight and listHeight are shared by computeOffsets, calculateAnchorCoordinates
 * and scheduleReposition; scheduleReposition re-places the popup shortly after content changes.
 */
package com.zalbetia.mxo.internal.legacy.popover;

import app.designtime.PopOverTab;

import app.interaction.LegacyInteractionsContext;

import app.popover.PopOverAction;
import app.popover.PopOverSelectorsKt;

import store.MapState;
import store.StateObserver;
import store.Store;
import store.StoreKt;

import app.navigation.NavigationSelectorsKt;

import app.highlight.OverlayManager;

import app.dialog.BaseProgressDialog;
import app.dialog.ProgressDialogFactory;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import capture.ApplicationRegistry;
import app.capture6.DeleteCaptureDialogs;

import com.zalbetia.mxo.internal.legacy.ViewHierarchyTracker;
import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;
import com.zalbetia.mxo.internal.ui.views.TTFAppCompatTextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.phoneconfig.PhoneConfigFlows;

import resources.DimenResources;
import app.consent.StringResources;
import resources.StyleResources;
import app.ids.ViewIds;
import app.consent.ViewType;

import app.epic.OptimizationPoint;

import app.capture.CaptureActivityActions;
import app.capture3.CaptureAttributeConfigurationSummary;
import app.capture.config.CaptureEpicFactory;
import app.epics.InteractionConfigurationSelectors;
import app.res.ViewInflaterKt;
import app.capture5.OpenPreferencesAction;
import app.capture8.CaptureTrigger;
import app.interaction2.InteractionConfiguration;
import app.loading.LoadingSelectors;
import app.tracking.CaptureActivityConfigurationSummary;
import app.util.core.Marker;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;
import app.element.PatternUtils;
import utils.DensityUtils;

import app.logging3.Logger2;

/**
 * The fields activity, rootView, popupWindow and windowManager are used here without being
 * declared, so they come from PopupWindows.
 */
public class LegacyPopover extends PopupWindows implements StateObserver {
    private static final Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
    /**
     * Selects the style family in applyAnimationStyle; the constructor assigns 1, the only value
     * set in this class, so the left-side styles are used.
     */
    private int animationMode;
    private TTFAppCompatTextView arrowDownView;
    private TTFAppCompatTextView arrowUpView;
    private Store store;
    private Store.Unsubscriber unsubscribe;
    /**
     * Popup width in pixels: the popoverWidth dimension, reduced to the screen width on narrow
     * screens; computeOffsets centres a box of this width on the anchor.
     */
    private int maxWidth;

    private LayoutInflater inflater;
    private ViewGroup contentContainer;
    /**
     * Bottom limit in pixels for placement. It is taken from the viewport size in state,
     * overwritten by show's availableHeight, and also read by maxVisibleItems.
     */
    private int popupMaxHeight;

    /**
     * Smallest allowed top in pixels, set through setTopOffset; anchor tops above it are clamped,
     * and it decides whether the popup fits above the anchor.
     */
    int minTop = 0;
    /**
     * Last measured popup height in pixels, used as the box height by both placement methods.
     */
    int popupHeight = 0;
    /**
     * Expected region-tab content height in dp, built by populateContent and updateTabVisibility;
     * scheduleReposition turns it into a minimum popupHeight.
     */
    int listHeight = 0;

    /**
     * True when the current element is a group; it is updated only when state carries an element,
     * and it changes both placement and refreshTabs.
     */
    private boolean isRoot = false;
    /**
     * Set by computeOffsets; calculateAnchorCoordinates and scheduleReposition reuse it, so later
     * re-placements stay on the same side of the anchor.
     */
    private boolean isAbove = false;
    ElementItem currentNode;
    PopOverTab selectedTab = PopOverTab.ELEMENT_TAB;
    /**
     * Set while a delete confirmation is open so that capture clicks are dropped; only
     * releaseInteraction and show clear it.
     */
    AtomicBoolean interactionBlocked = new AtomicBoolean(false);
    private BaseProgressDialog progressDialog;
    /**
     * Mirrors the has-element selector so that reload can re-show the group tab on a freshly
     * inflated layout.
     */
    private boolean showExtraTab = false;
    /**
     * Lets only the first capture click after each show dispatch; show resets it to false.
     */
    private AtomicBoolean clickGuard = new AtomicBoolean(false);

    /**
     * Any exception during setup is logged rather than thrown. The inflater must exist before
     * inflateLayout runs. The tab listener is bound before refreshTabs, so the tab that
     * refreshTabs checks reaches onTabChanged and fills the content.
     */
    public LegacyPopover(Activity activity) {
        super(activity);
        try {
            this.inflater = ViewInflaterKt.createLayoutInflater(activity, StyleResources.theme);
            inflateLayout(ViewType.popover);
            this.animationMode = 1;
            // Clamping keeps the popup box no wider than the screen, so the right-edge clamps in
            // computeOffsets never push x below zero.
            this.maxWidth = (int) this.activity.getResources().getDimension(DimenResources.popoverWidth);
            if (getScreenWidth() < this.maxWidth) {
                this.maxWidth = getScreenWidth();
            }
            this.store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
            // Store updates reach the fields through onStateChanged; the returned handle is what
            // disconnect invokes to stop them.
            this.unsubscribe = StoreKt.subscribe(this.store, state -> LegacyPopover.this.onStateChanged((MapState) state));
            // The group tab stays hidden in the inflated layout unless state already reports an
            // element.
            if (((Boolean) PopOverSelectorsKt.getHasElementSelector().invoke(this.store.getState())).booleanValue()) {
                this.rootView.findViewById(ViewIds.groupTab).setVisibility(View.VISIBLE);
            }
            bindTabListener();
            refreshTabs(false);
        } catch (Exception e) {
            logger.error(e, null);
        }
    }

    /**
     * Inflating with root but attachToRoot false applies root's layout params before the manual
     * add. A click opens preferences for preferencesUrl, which may be null. An inflation failure
     * is logged and leaves no row.
     */
    private void addActionRow(ViewGroup root, String preferencesUrl) {
        try {
            View action = this.inflater.inflate(ViewType.actionRow, root, false);
            root.addView(action);
            action.setOnClickListener(v -> onActionClick(preferencesUrl, v));
        } catch (Exception e) {
            ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance()).error(e, null);
        }
    }

    /**
     * Points the arrow at the anchor centre. An arrowUp position shows arrowUpView and hides
     * arrowDownView; INVISIBLE keeps the hidden arrow's space in the layout. anchorCenterX carries
     * the anchor centre x and popupX the popup's x, so the margin is measured from the popup's
     * left edge: centre 400, arrow width 40 and popup x 250 give 130.
     */
    private void positionArrow(int arrowId, int anchorCenterX, int popupX) {
        boolean showArrowUp = arrowId == ViewIds.arrowUp;
        View visibleLabel = showArrowUp ? this.arrowUpView : this.arrowDownView;
        View hideLabel = showArrowUp ? this.arrowDownView : this.arrowUpView;
        int arrowWidth = this.arrowUpView.getMeasuredWidth();
        visibleLabel.setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) visibleLabel.getLayoutParams()).leftMargin = anchorCenterX - (arrowWidth / 2) - popupX;
        hideLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Blocks capture clicks, then shows the delete confirmation for itemId. The first callback
     * passed clears the block; the second removes the row and refreshes through finishDismiss. The
     * block is cleared only by releaseInteraction or by the next show.
     */
    private void startTrackedAction(String actionRef, ElementItem node, boolean region, String itemId, View host, boolean hidePopoverOnCancel) {
        interactionBlocked.set(true);
        DeleteCaptureDialogs.showDeleteConfirmation(
                itemId,
                region,
                () -> releaseInteraction(),
                () -> finishDismiss(host, node, hidePopoverOnCancel, region)
        );
    }

    /**
     * Synchronized together with getProgressDialog and setProgressDialog. The progress dialog is shown only
     * while loading and not navigating; it is created once and reused. Any other state destroys
     * the dialog and clears the reference.
     */
    private synchronized void updateProgressDialog(boolean loading, boolean navigating) {
        BaseProgressDialog activeDialog = getProgressDialog();
        if (loading && !navigating) {
            if (activeDialog == null) {
                activeDialog = ProgressDialogFactory.create(this.activity);
                setProgressDialog(activeDialog);
            }
            if (activeDialog != null) {
                activeDialog.show();
            }
        } else if (activeDialog != null) {
            activeDialog.destroy();
            setProgressDialog(null);
        }
    }

    /**
     * Places and shows the popup at anchor. With forceShow false, the freshly measured height
     * replaces popupHeight; with true, the previous popupHeight is kept for this placement.
     * Clamping the anchor rect to the screen bottom and to minTop keeps tall or partly hidden
     * anchors in range before computeOffsets runs.
     */
    private void showAnchoredAt(View anchor, boolean forceShow, int offset) {
        Rect anchorRect = getAnchorRect(anchor, offset);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootView.measure(lp.width, lp.height);
        if (!forceShow) {
            popupHeight = this.rootView.getMeasuredHeight();
        }
        int screenWidth = getScreenWidth();
        if (anchorRect.bottom > getScreenHeight()) {
            anchorRect.bottom = getScreenHeight();
        }
        if (anchorRect.top < minTop) {
            anchorRect.top = minTop;
        }
        int[] offsets = computeOffsets(anchorRect, screenWidth);
        // computeOffsets has just set isAbove: above the anchor the down arrow shows, below it the
        // up arrow.
        int arrowId = isAbove ? ViewIds.arrowDown : ViewIds.arrowUp;
        positionArrow(arrowId, anchorRect.centerX(), offsets[0]);
        applyAnimationStyle(screenWidth, anchorRect.centerX(), isAbove);
        showAtLocation(anchor, Gravity.NO_GRAVITY, offsets[0], offsets[1]);
    }

    /**
     * Wraps further rows in a fixed-height ScrollView of height dp and returns the vertical
     * LinearLayout inside it, because a ScrollView holds a single direct child. Callers add rows
     * to the returned layout, not to parent; four 80 dp rows give a 320 dp window.
     */
    private ViewGroup addScrollableSection(ViewGroup parent, int height) {
        ScrollView scroll = new ScrollView(ViewInflaterKt.createThemedContext(this.activity, Integer.valueOf(StyleResources.theme)));
        FrameLayout.LayoutParams paramsSV = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsSV.height = DensityUtils.dpToPx(this.activity, height);
        scroll.setLayoutParams(paramsSV);
        LinearLayout newParent = new LinearLayout(ViewInflaterKt.createThemedContext(this.activity, Integer.valueOf(StyleResources.theme)));
        newParent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newParent.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(newParent);
        parent.addView(scroll);
        return newParent;
    }

    // Places the popup above the anchor when it fits, otherwise below it, and clamps it to the screen.
    private int[] computeOffsets(Rect anchor, int screenWidth) {
        int x = 0, y;
        // Both branches centre the box on the anchor at centreX minus maxWidth/2, then clamp it.
        // With maxWidth 600 on a 1080 screen, centre 800 gives 500, clamped to 480; centre 200
        // gives -100, raised to 0. The first branch needs no zero check, because a centre above
        // maxWidth keeps x above maxWidth/2.
        if (anchor.centerX() > this.maxWidth) {
            x = (anchor.centerX() - this.maxWidth) + (this.maxWidth / 2);
            if (x + this.maxWidth > screenWidth) x = screenWidth - this.maxWidth;
        } else {
            x = anchor.centerX() - this.maxWidth + this.maxWidth / 2;
            if (x < 0) x = 0;
            else if (x + this.maxWidth > screenWidth) x = screenWidth - this.maxWidth;
        }
        // Above is tried first. When minTop plus the height reaches past the anchor top, isAbove
        // turns false. y then moves to anchor.bottom if a non-root anchor leaves enough screen
        // below or the popup is taller than the anchor. Example: minTop 100, height 400 and anchor
        // 300 to 500 on a 2000 px screen give y 500.
        y = anchor.top - popupHeight;
        this.isAbove = true;
        if (minTop + popupHeight > anchor.top) {
            if (((!isRoot && getScreenHeight() - anchor.height() > popupHeight) || popupHeight > anchor.height())) {
                y = anchor.bottom;
            }
            this.isAbove = false;
        }
        // A popup that runs past the screen bottom is lifted so that it ends at popupMaxHeight.
        if (popupHeight + y > getScreenHeight()) {
            y = popupMaxHeight - popupHeight;
        }
        // For a root anchor, or one too tall to share the screen with the popup, a below placement
        // never starts above the anchor's top.
        if ((isRoot || anchor.height() + popupHeight > getScreenHeight()) && !this.isAbove && y < anchor.top) {
            y = anchor.top;
        }
        return new int[]{x, y};
    }

    /**
     * PopupWindow.update with -1 width and height keeps the current size; the null check skips the
     * update when no window is held.
     */
    private void updatePopup(int x, int y, int width, int height, boolean forceUpdate) {
        if (this.popupWindow != null) {
            this.popupWindow.update(x, y, width, height, forceUpdate);
        }
    }

    /**
     * Repeats the x centring of computeOffsets, but takes y from the stored isAbove without
     * choosing the side again, so it is valid only after computeOffsets has run for this showing.
     */
    private int[] calculateAnchorCoordinates(Rect anchor, int screenWidth) {
        int x = 0, y;
        if (anchor.centerX() > this.maxWidth) {
            x = (anchor.centerX() - this.maxWidth) + (this.maxWidth / 2);
            if (x + this.maxWidth > screenWidth) x = screenWidth - this.maxWidth;
        } else {
            x = anchor.centerX() - this.maxWidth + this.maxWidth / 2;
            if (x < 0) x = 0;
            else if (x + this.maxWidth > screenWidth) x = screenWidth - this.maxWidth;
        }
        y = this.isAbove ? anchor.top - popupHeight : anchor.bottom;
        return new int[]{x, y};
    }

    /**
     * Copies store state into fields, and isRoot keeps its previous value when the state has no
     * element. updateProgressDialog receives the loading and navigation flags. Returns null as its
     * Marker result.
     */
    private Marker onStateChanged(MapState state) {
        this.selectedTab = PopOverSelectorsKt.getSelectedTabSelector().invoke(state);
        this.currentNode = PopOverSelectorsKt.getElementItemSelector().invoke(state);
        ElementItem elementItem = this.currentNode;
        if (elementItem != null) {
            this.isRoot = elementItem.isGroup();
        }
        this.showExtraTab = PopOverSelectorsKt.getHasElementSelector().invoke(state);
        // Overwrites, on the next state change, any availableHeight stored by show.
        this.popupMaxHeight = PhoneConfigFlows.viewportSize().invoke(state);
        updateProgressDialog(LoadingSelectors.getNonEmptySelector().invoke(state), NavigationSelectorsKt.getNonNullStackSelector().invoke(state));
        return null;
    }

    /**
     * Empties only the content list; the points list keeps its rows.
     */
    private void clearContent() {
        ((ViewGroup) this.rootView.findViewById(ViewIds.contentList)).removeAllViews();
    }

    /**
     * Once rootView is null, pending scheduleReposition runnables return early and
     * getContentContainer returns null.
     */
    private void clearViews() {
        this.arrowDownView = null;
        this.arrowUpView = null;
        this.contentContainer = null;
        this.inflater = null;
        this.rootView = null;
    }

    /**
     * Returns the anchor's bounds relative to the root decor view, stretched offset pixels upward.
     * The top moves up by offset and the height grows by offset, so the bottom stays at the view's
     * bottom. A view at screen y 500 with offset 30 and the decor at y 60 gives top 410.
     */
    private Rect getAnchorRect(View anchor, int offset) {
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        loc[1] = loc[1] - offset;
        int[] rootLoc = OverlayManager.getScreenLocation(OverlayManager.getRootDecorView(this.activity));
        int left = loc[0] - rootLoc[0];
        int top = loc[1] - rootLoc[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight() + offset);
    }


    public ViewGroup getContentContainer() {
        return this.contentContainer;
    }

    /**
     * Builds the key that is matched against configuration paths. It walks up from item, itself
     * included, to the nearest node tagged LI, STI, STS or TI. If there is none, item's plain
     * path is returned. Otherwise the segment of item's path at that node's depth loses its
     * digits and gains "*". So "a/b/LI3/c" under an LI node at "a/b/LI3" becomes the segments a,
     * b, LI*, c before buildPattern joins them. This relies on that node's path sharing item's
     * leading segments.
     */
    private String buildSearchKey(ElementItem item) {
        String sanitizedString = item.getPath();
        ElementItem element = item;
        String htmlTagName = element.getInfo().getType();
        while (!htmlTagName.equals("LI")) {
            if (htmlTagName.equals("STI") || htmlTagName.equals("STS") || htmlTagName.equals("TI")) {
                break;
            }
            element = element.getParent();
            if (element == null) {
                return sanitizedString;
            }
            htmlTagName = element.getInfo().getType();
        }
        int listElementIndex = element.getPath().split("/").length - 1;
        String[] keySegmentsSplit = item.getPath().split("/");
        keySegmentsSplit[listElementIndex] = keySegmentsSplit[listElementIndex].replaceAll("\\d", "").concat("*");
        return PatternUtils.buildPattern(keySegmentsSplit);
    }

    /**
     * Reads under the same lock as setProgressDialog and the synchronized updateProgressDialog;
     * Java monitors are reentrant, so the call from inside updateProgressDialog does not block.
     */
    private BaseProgressDialog getProgressDialog() {
        BaseProgressDialog baseProgressDialog;
        synchronized (this) {
            baseProgressDialog = this.progressDialog;
        }
        return baseProgressDialog;
    }

    /**
     * Turns popupMaxHeight into dp by dividing by the pixel size of 1 dp, keeps 200 dp aside, and
     * returns how many rows of itemHeightDp fit, capped at 4. Example: 1800 px at 3 px per dp
     * gives 600 dp, and (600 - 200) / 80 = 5 is capped to 4; 250 dp with 80 dp rows gives 0. The
     * oneDp guard avoids dividing by zero.
     */
    private int maxVisibleItems(int itemHeightDp) {
        int oneDp = DensityUtils.dpToPx(this.activity, 1);
        if (oneDp <= 0) return 1;
        int available = popupMaxHeight / oneDp;
        int maxGroups = (available - 200) / itemHeightDp;
        if (maxGroups > 4) {
            return 4;
        }
        return maxGroups;
    }

    /**
     * Both size getters ask the default display each time instead of caching a value.
     */
    private int getScreenHeight() {
        Point displaySize = new Point();
        this.windowManager.getDefaultDisplay().getSize(displaySize);
        return displaySize.y;
    }

    private int getScreenWidth() {
        Point displaySize = new Point();
        this.windowManager.getDefaultDisplay().getSize(displaySize);
        return displaySize.x;
    }

    /**
     * Must run on each fresh layout, because reload replaces the RadioGroup that holds the
     * listener.
     */
    private void bindTabListener() {
        ((RadioGroup) this.rootView.findViewById(ViewIds.tabGroup)).setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
    }

    /**
     * Rebuilds the view tree on every show, so no rows from the previous showing survive.
     * refreshTabs(true) skips the automatic tab choice but still sets the title, the enabled state
     * and any root content. The tab matching selectedTab is then checked, and because
     * bindTabListener ran first, RadioGroup reports the check to onTabChanged, which fills the
     * content.
     */
    private void reload() {
        this.inflater = ViewInflaterKt.createLayoutInflater(this.activity, StyleResources.theme);
        inflateLayout(ViewType.popover);
        if (showExtraTab) {
            this.rootView.findViewById(ViewIds.groupTab).setVisibility(View.VISIBLE);
        }
        bindTabListener();
        refreshTabs(true);
        AppCompatRadioButton elementTab = this.rootView.findViewById(ViewIds.elementTab);
        AppCompatRadioButton groupTab = this.rootView.findViewById(ViewIds.groupTab);
        AppCompatRadioButton regionTab = this.rootView.findViewById(ViewIds.regionTab);
        switch (selectedTab) {
            case ELEMENT_TAB:
                elementTab.setChecked(true);
                break;
            case GROUP_TAB:
                groupTab.setChecked(true);
                break;
            case REGION_TAB:
                regionTab.setChecked(true);
                break;
        }
    }

    /**
     * Keeps selectedTab and the visible lists in step with the checked tab. The element and group
     * tabs hide the region views and call populate, with selectElement true only for the group
     * tab, so keys come from buildSearchKey. The store is told only when the tab really changed.
     * The popup is re-placed because the content height changes.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        PopOverTab previousTab = selectedTab;
        RadioButton selectedButton = (RadioButton) group.findViewById(checkedId);
        if (selectedButton.isChecked()) {
            if (checkedId == ViewIds.regionTab) {
                selectedTab = PopOverTab.REGION_TAB;
                clearContent();
                this.rootView.findViewById(ViewIds.regionSubTabs).setVisibility(View.VISIBLE);
                this.rootView.findViewById(ViewIds.regionDivider).setVisibility(View.VISIBLE);
                // The region tab builds its content from the nearest group node, not from the
                // element itself.
                ElementItem searchNode = findRootNode(currentNode);
                if (searchNode != null) {
                    populateContent(searchNode);
                } else {
                    // Without a root node, the region tab shows only the action row, with no
                    // preferences link.
                    addActionRow((ViewGroup) this.rootView.findViewById(ViewIds.contentList), null);
                }
            } else {
                this.rootView.findViewById(ViewIds.regionSubTabs).setVisibility(View.GONE);
                this.rootView.findViewById(ViewIds.regionDivider).setVisibility(View.GONE);
                this.rootView.findViewById(ViewIds.pointsList).setVisibility(View.GONE);
                this.rootView.findViewById(ViewIds.contentList).setVisibility(View.VISIBLE);
                if (checkedId == ViewIds.elementTab) {
                    selectedTab = PopOverTab.ELEMENT_TAB;
                    populate(currentNode, false);
                } else {
                    selectedTab = PopOverTab.GROUP_TAB;
                    populate(currentNode, true);
                }
            }
        }
        if (selectedTab != previousTab) {
            store.dispatch(new PopOverAction.UpdateSelectedTab(selectedTab));
        }
        scheduleReposition();
    }

    /**
     * Dispatches a capture for an attribute row that already has a match, passing its id as
     * itemId. The guard lets one dispatch through per showing, and a click while a confirmation is
     * open is dropped.
     */
    private void onElementClick(String ref, ElementItem node, InteractionConfiguration configuration, String itemId, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureEpicFactory.createCaptureEpic(ref, node.getInfo().getIdentifier(), configuration.getIdString(), itemId));
        }
    }

    /**
     * Starts the delete flow for an attribute row with region false; the caller's selectElement
     * arrives as region and is passed on as hidePopoverOnCancel. Returning false leaves the long
     * press unconsumed, so a click that follows on release is dropped because interactionBlocked
     * is already set.
     */
    private boolean onElementLongClick(InteractionConfiguration configuration, ElementItem node, String itemId, boolean region, View host) {
        startTrackedAction(configuration.getIdString(), node, false, itemId, host, region);
        return false;
    }

    /**
     * Same as onElementClick for an attribute row without a match, but passes a null itemId.
     */
    private void onElementTap(String ref, ElementItem node, InteractionConfiguration configuration, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureEpicFactory.createCaptureEpic(ref, node.getInfo().getIdentifier(), configuration.getIdString(), null));
        }
    }

    /**
     * Region-row counterpart that dispatches an ON_CLICK activity capture with the matched entry's
     * id; onRegionTap sends the same with a null itemId.
     */
    private void onRegionClick(String ref, InteractionConfiguration configuration, String itemId, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureActivityActions.captureActivity(ref, configuration.getIdString(), CaptureTrigger.ON_CLICK, itemId));
        }
    }

    /**
     * Like onElementLongClick, but flags the delete as a region.
     */
    private boolean onRegionLongClick(InteractionConfiguration configuration, ElementItem node, String itemId, boolean region, View host) {
        startTrackedAction(configuration.getIdString(), node, true, itemId, host, region);
        return false;
    }

    private void onRegionTap(String ref, InteractionConfiguration configuration, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureActivityActions.captureActivity(ref, configuration.getIdString(), CaptureTrigger.ON_CLICK, null));
        }
    }

    /**
     * listHeight is kept in dp: a 155 dp base plus 80 dp per activity row or 60 dp per point row.
     * When the activity list scrolls, visibleActivityRows holds its visible-row count passed from
     * populateContent, not the list size; a scrolling point list counts its own visible rows.
     * Three activity rows with no scroll give 395.
     */
    private void updateTabVisibility(boolean hasScrollActions, int visibleActivityRows, LinkedList<CaptureActivityConfigurationSummary> activityItems, boolean hasScrollPoints, List<OptimizationPoint> optimizationPoints, CompoundButton buttonView, boolean isChecked) {
        // isChecked true means the activities tab is checked, so the content list shows; false
        // shows the optimization points list.
        if (isChecked) {
            this.rootView.findViewById(ViewIds.contentList).setVisibility(View.VISIBLE);
            this.rootView.findViewById(ViewIds.pointsList).setVisibility(View.GONE);
            if (hasScrollActions) {
                listHeight = 155 + (visibleActivityRows * 80);
            } else {
                listHeight = 155 + (activityItems.size() * 80);
            }
        } else {
            this.rootView.findViewById(ViewIds.contentList).setVisibility(View.GONE);
            this.rootView.findViewById(ViewIds.pointsList).setVisibility(View.VISIBLE);
            if (hasScrollPoints) {
                listHeight = 155 + (maxVisibleItems(60) * 60);
            } else if (optimizationPoints != null) {
                listHeight = 155 + (optimizationPoints.size() * 60);
            } else {
                listHeight = 155;
            }
        }
        scheduleReposition();
    }

    /**
     * The load row dispatches an ON_LOAD capture keyed by the group node's path with no itemId;
     * onItemLoad does the same for a listed activity, with its id.
     */
    private void onGroupLoad(ElementItem node, InteractionConfiguration configuration, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureActivityActions.captureActivity(node.getPath(), configuration.getIdString(), CaptureTrigger.ON_LOAD, null));
        }
    }

    private void onItemLoad(ElementItem node, InteractionConfiguration configuration, String itemId, View host) {
        if (!clickGuard.getAndSet(true)) {
            if (interactionBlocked.get()) return;
            store.dispatch(CaptureActivityActions.captureActivity(node.getPath(), configuration.getIdString(), CaptureTrigger.ON_LOAD, itemId));
        }
    }

    /**
     * Long press on a listed load activity; it passes region true and hidePopoverOnCancel false.
     */
    private boolean onItemLongClick(InteractionConfiguration configuration, ElementItem node, String itemId, View host) {
        startTrackedAction(configuration.getIdString(), node, true, itemId, host, false);
        return false;
    }

    /**
     * Dispatches straight to the store, without the click guard or the block check.
     */
    private void onActionClick(String url, View host) {
        store.dispatch(OpenPreferencesAction.createAction(url));
    }

    /**
     * Returns null as its Marker result, after lifting the block that startTrackedAction set.
     */
    private Marker releaseInteraction() {
        interactionBlocked.set(false);
        return null;
    }

    /**
     * Second callback of startTrackedAction: it starts a view hierarchy tracker for this activity,
     * removes rowView from the content list, and refreshes. A non-group node is repopulated with
     * clearPopup as populate's selectElement; a group node is rebuilt as region content only when
     * selectElement is true. Failures are logged, and the method still returns null.
     */
    private Marker finishDismiss(View rowView, ElementItem newNode, boolean clearPopup, boolean selectElement) {
        try {
            Map<Activity, LegacyInteractionsContext> map = ServiceFactoryLegacyDeclarationsKt.getLegacyOnScreenInteractionsManager(ServiceLocator.getInstance());
            LegacyInteractionsContext legacyInteractionsContext = map.get(this.activity);
            ViewHierarchyTracker viewHierarchyTracker = new ViewHierarchyTracker(
                    this.activity,
                    legacyInteractionsContext,
                    ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance())
            );
            viewHierarchyTracker.startTracking();
            ((ViewGroup) this.rootView.findViewById(ViewIds.contentList)).removeView(rowView);
            if (!newNode.isGroup()) {
                populate(newNode, clearPopup);
            } else if (selectElement) {
                clearContent();
                populateContent(newNode);
            }

            // clearPopup chooses between the pass-through action and the keep-state action sent to
            // the store.
            if (clearPopup) {
                this.store.dispatch(PopOverAction.PassThroughAction.INSTANCE);
            } else {
                this.store.dispatch(PopOverAction.KeepStateAction.INSTANCE);
            }
            scheduleReposition();
        } catch (Exception ex) {
            logger.error(ex, null);
        }
        return null;
    }

    /**
     * Picks the show and hide animation from animationMode and from the isAbove value passed as
     * arrowUp; true selects the Above styles. Mode 4 splits the screen into quarters by the
     * arrow's left edge: on a 1080 px screen, an edge at 500 lies between 270 and 810 and gets a
     * centre style.
     */
    private void applyAnimationStyle(int screenWidth, int anchorCenterX, boolean arrowUp) {
        int adjustedX = anchorCenterX - this.arrowUpView.getMeasuredWidth() / 2;
        switch (this.animationMode) {
            case 1:
                popupWindow.setAnimationStyle(arrowUp ? StyleResources.popupAboveLeft : StyleResources.popupBelowLeft);
                break;
            case 2:
                popupWindow.setAnimationStyle(arrowUp ? StyleResources.popupAboveRight : StyleResources.popupBelowRight);
                break;
            case 3:
                popupWindow.setAnimationStyle(arrowUp ? StyleResources.popupAboveCenter : StyleResources.popupBelowCenter);
                break;
            case 4:
                int quarter = screenWidth / 4;
                if (adjustedX <= quarter) {
                    popupWindow.setAnimationStyle(arrowUp ? StyleResources.popupAboveLeft : StyleResources.popupBelowLeft);
                } else if (adjustedX > quarter && adjustedX < quarter * 3) {
                    popupWindow.setAnimationStyle(arrowUp ? StyleResources.popupAboveCenter : StyleResources.popupBelowCenter);
                } else {
                    popupWindow.setAnimationStyle(StyleResources.popupBelowRight);
                }
                break;
        }
    }

    private void setProgressDialog(BaseProgressDialog progressDialog) {
        synchronized (this) {
            this.progressDialog = progressDialog;
        }
    }

    /**
     * The title view lives inside contentContainer, so inflateLayout must have run first.
     */
    private void setTitle(String title) {
        ((AppCompatTextView) this.contentContainer.findViewById(ViewIds.title)).setText(title);
    }


    /**
     * Adds one attribute row for node when config is non-null. The key is the node's path, or the
     * wildcard key from buildSearchKey for the group tab, and the first attribute summary whose
     * path equals the key wins. A matched row shows the name and the prefixed value and handles
     * click and long press; an unmatched row offers only a tap.
     */
    private void addElementRows(ElementItem node, InteractionConfiguration config, boolean selectElement) {
        if (config != null) {
            String key;
            View eventRow;

            if (selectElement) {
                key = buildSearchKey(node);
            } else {
                key = node.getPath();
            }

            CaptureAttributeConfigurationSummary match = null;
            for (CaptureAttributeConfigurationSummary summary : config.getCaptureAttributeSummaries()) {
                if (summary.getPath().equals(key)) {
                    match = summary;
                    break;
                }
            }

            ViewGroup container = (ViewGroup) this.rootView.findViewById(ViewIds.contentList);
            if (match != null) {
                // Inflating with a null parent drops the layout root's own layout params; addView
                // then gives the row default ones.
                eventRow = this.inflater.inflate(ViewType.attributeRow, null);
                String activityRef = match.getId().toString();

                TextView pathValue = eventRow.findViewById(ViewIds.attributeLabel);
                pathValue.setText(match.getName());

                TextView fireRateValue = eventRow.findViewById(ViewIds.attributeDetail);
                String fireRateLabel = this.activity.getString(StringResources.attributePrefix) + " " + match.getValue();
                fireRateValue.setText(fireRateLabel);

                eventRow.setOnClickListener(v -> onElementClick(key, node, config, activityRef, v));
                eventRow.setOnLongClickListener(v -> onElementLongClick(config, node, activityRef, selectElement, v));
            } else {
                eventRow = this.inflater.inflate(ViewType.attributeRowEmpty, null);
                eventRow.setOnClickListener(v -> onElementTap(key, node, config, v));
            }
            container.addView(eventRow);
        }
    }

    /**
     * Scans every configuration, so the last one whose path equals rootRef supplies the name;
     * without one, the raw path is shown.
     */
    private void updateTitle(String rootRef) {
        List<InteractionConfiguration> configurations = InteractionConfigurationSelectors.getInteractionsSelector().invoke(this.store.getState());
        InteractionConfiguration found = null;
        for (int i = 0; i < configurations.size(); i++) {
            if (configurations.get(i).getPathString().equals(rootRef)) {
                found = configurations.get(i);
            }
        }
        if (found != null) {
            setTitle(found.getNameOrEmpty());
        } else {
            setTitle(rootRef);
        }
    }

    /**
     * Adds one activity row for node. A node that is not tappable but has a parent is looked up
     * through its parent. The key is built as in addElementRows, and the first summary whose
     * matchesPath accepts it wins. hasChildren tells whether attribute rows follow; without them,
     * the row's separator is hidden.
     */
    private void addRegionRows(ElementItem node, InteractionConfiguration config, boolean selectElement, boolean hasChildren) {
        if (config != null) {
            String key;
            View regionRow;
            boolean idFiltered = !node.getInfo().isTappable() && node.hasParent();
            if (selectElement) {
                if (idFiltered) {
                    key = buildSearchKey(node.getParent());
                } else {
                    key = buildSearchKey(node);
                }
            } else {
                if (idFiltered) {
                    key = node.getParent().getPath();
                } else {
                    key = node.getPath();
                }
            }
            CaptureActivityConfigurationSummary found = null;
            Iterator<CaptureActivityConfigurationSummary> iterator = config.getCaptureActivitySummaries().iterator();
            while (iterator.hasNext()) {
                CaptureActivityConfigurationSummary result = iterator.next();
                if (result.matchesPath(key)) {
                    found = result;
                    break;
                }
            }
            ViewGroup contentView = (ViewGroup) this.rootView.findViewById(ViewIds.contentList);
            if (found != null) {
                regionRow = this.inflater.inflate(ViewType.activityRow, null);
                String activityRef = found.getId().toString();
                String presentationName = found.getPresentationName();
                // An empty presentation name falls back to a default string resource.
                if (presentationName.equals("")) {
                    presentationName = this.activity.getString(StringResources.defaultPresentationName);
                }
                TextView groupNameView = regionRow.findViewById(ViewIds.activityName);
                groupNameView.setText(found.getName());
                ((TextView) regionRow.findViewById(ViewIds.activityPresentation)).setText(presentationName);
                ((TextView) regionRow.findViewById(ViewIds.activityDetail)).setText(found.getDescription());
                regionRow.setOnClickListener(v -> onRegionClick(key, config, activityRef, v));
                regionRow.setOnLongClickListener(v -> onRegionLongClick(config, node, activityRef, selectElement, v));
            } else {
                regionRow = this.inflater.inflate(ViewType.activityRowEmpty, null);
                regionRow.setOnClickListener(v -> onRegionTap(key, config, v));
            }
            contentView.addView(regionRow);
            View separator = regionRow.findViewById(ViewIds.separator);
            if (!hasChildren) {
                separator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the region tab for node. The configuration whose path equals node's path supplies the
     * activities and optimization points, and the last match wins; when none matches, nothing
     * changes. Only activities that are on load without a path are listed, and the two tab labels
     * show the listed and point counts.
     */
    private void populateContent(ElementItem node) {
        InteractionConfiguration config = null;
        List<InteractionConfiguration> allInteractions = InteractionConfigurationSelectors.getInteractionsSelector()
        .invoke(this.store.getState());

        for (int i = 0; i < allInteractions.size(); i++) {
            if (allInteractions.get(i).getPathString().equals(node.getPath())) {
                config = allInteractions.get(i);
            }
        }
        if (config != null) {
            List<CaptureActivityConfigurationSummary> activities = config.getCaptureActivitySummaries();
            List<OptimizationPoint> optimizationPoints = config.getOptimizationPointsSummaries();

            LinkedList<CaptureActivityConfigurationSummary> filteredActivities = new LinkedList<>();
            for (CaptureActivityConfigurationSummary activity : activities) {
                if (activity.isOnLoadWithoutPath()) {
                    filteredActivities.add(activity);
                }
            }

            if (filteredActivities.size() == 0) {
                TextView tv = (TextView) this.rootView.findViewById(ViewIds.activitiesTab);
                tv.setText("0");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(filteredActivities.size());
                String activityCount = stringBuilder.toString();
                TextView textView = (TextView) this.rootView.findViewById(ViewIds.activitiesTab);
                textView.setText(activityCount);
            }
            if (optimizationPoints != null && optimizationPoints.size() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(optimizationPoints.size());
                String optString = stringBuilder.toString();
                ((TextView) this.rootView.findViewById(ViewIds.pointsTab)).setText(optString);
            } else {
                TextView textView = (TextView) this.rootView.findViewById(ViewIds.pointsTab);
                textView.setText("0");
            }
            InteractionConfiguration matchedConfig = config;
            ViewGroup container = this.rootView.findViewById(ViewIds.contentList);
            // Visible rows are computed before listHeight is reset to its 155 dp base.
            int visibleActivityRows = maxVisibleItems(80);

            listHeight = 155;
            if (container.getVisibility() == View.VISIBLE) {
                RadioButton tab = (RadioButton) this.rootView.findViewById(ViewIds.activitiesTab);
                tab.setChecked(true);
            }
            // The list always starts with the action row, which carries the configuration id as
            // its preferences link, followed by the load row.
            container.removeAllViews();
            addActionRow(container, config.getIdString());
            View groupRow = this.inflater.inflate(ViewType.loadRow, null, false);
            groupRow.setOnClickListener(v -> onGroupLoad(node, matchedConfig, v));
            container.addView(groupRow);

            if (filteredActivities.isEmpty()) {
                groupRow.findViewById(ViewIds.separator).setVisibility(View.GONE);
            }

            // When more activities exist than fit, they go into a scroll window, and its height is
            // added once. Six activities with four visible rows give 155 + 320 = 475 dp; two
            // activities without scrolling give 155 + 2 × 80 = 315 dp.
            boolean useScrollContent = false;
            if (filteredActivities.size() > visibleActivityRows) {
                container = addScrollableSection(container, visibleActivityRows * 80);
                listHeight += visibleActivityRows * 80;
                useScrollContent = true;
            }
            // The loop variable activity shadows the activity field, so this.activity is needed
            // for resources inside the loop.
            for (int i = 0; i < filteredActivities.size(); i++) {
                View actionRow = this.inflater.inflate(ViewType.activityRow, null, false);
                CaptureActivityConfigurationSummary activity = filteredActivities.get(i);
                String activityRef = activity.getId().toString();
                String presentationName = activity.getPresentationName();
                if (presentationName.isEmpty()) {
                    presentationName = this.activity.getString(StringResources.defaultPresentationName);
                }
                ((TextView) actionRow.findViewById(ViewIds.activityName)).setText(filteredActivities.get(i).getName());
                ((TextView) actionRow.findViewById(ViewIds.activityPresentation)).setText(presentationName);
                ((TextView) actionRow.findViewById(ViewIds.activityDetail)).setText(filteredActivities.get(i).getDescription());
                actionRow.setOnClickListener(v -> onItemLoad(node, matchedConfig, activityRef, v));
                actionRow.setOnLongClickListener(v -> onItemLongClick(matchedConfig, node, activityRef, v));
                container.addView(actionRow);
                // The last row drops its separator, so the list ends without a trailing line.
                if (i == filteredActivities.size() - 1) {
                    actionRow.findViewById(ViewIds.separator).setVisibility(View.GONE);
                }
                if (!useScrollContent) {
                    listHeight += 80;
                }
            }
            // Points go into pointsList the same way, but their height reaches listHeight only
            // when updateTabVisibility runs.
            container = (ViewGroup) this.rootView.findViewById(ViewIds.pointsList);
            container.removeAllViews();
            groupRow = this.inflater.inflate(ViewType.pointsHeader, null, false);
            container.addView(groupRow);
            int pointItems = maxVisibleItems(60);
            boolean useScrollPoints = false;

            if (optimizationPoints != null) {
                if (optimizationPoints.isEmpty()) {
                    groupRow.findViewById(ViewIds.separator).setVisibility(View.GONE);
                }
                if (optimizationPoints.size() > pointItems) {
                    container = addScrollableSection(container, pointItems * 60);
                    useScrollPoints = true;
                }
                for (int i = 0; i < optimizationPoints.size(); i++) {
                    View pointRow = this.inflater.inflate(ViewType.pointRow, null, false);
                    TextView nameView = pointRow.findViewById(ViewIds.pointName);
                    nameView.setText(optimizationPoints.get(i).getNameValue());
                    // An empty viewpoint name is replaced by a default detail string.
                    if (optimizationPoints.get(i).getViewpointNameValue().isEmpty()) {
                        TextView statUnits = (TextView) pointRow.findViewById(ViewIds.pointDetail);
                        statUnits.setText(this.activity.getResources().getString(StringResources.defaultPointDetail));
                    } else {
                        ((TextView) pointRow.findViewById(ViewIds.pointDetail)).setText(optimizationPoints.get(i).getViewpointNameValue());
                    }
                    container.addView(pointRow);
                    if (i == optimizationPoints.size() - 1) {
                        pointRow.findViewById(ViewIds.separator).setVisibility(View.GONE);
                    }
                }
            }
            RadioButton elementTab = (RadioButton) this.rootView.findViewById(ViewIds.activitiesTab);
            // Lambdas need effectively final locals, hence the copies; the listener keeps this
            // call's lists and counts for updateTabVisibility.
            boolean finalUseScrollContent = useScrollContent;
            boolean finalUseScrollPoints = useScrollPoints;
            elementTab.setOnCheckedChangeListener((buttonView, isChecked) -> updateTabVisibility(finalUseScrollContent, visibleActivityRows, filteredActivities, finalUseScrollPoints, optimizationPoints, buttonView, isChecked));
        }
    }

    /**
     * Posts a re-placement 20 ms later on the decor view, so the popup is measured after its
     * content has changed. The side was fixed by the last computeOffsets: the above branch pulls a
     * negative y down to minTop, and the below branch lifts a popup that ends past popupMaxHeight.
     * Both need currentNode to be set when the runnable runs.
     */
    void scheduleReposition() {
        if (this.isAbove) {
            this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View contentView = LegacyPopover.this.rootView;
                    if (contentView == null) {
                        return;
                    }
                    LegacyPopover.this.popupHeight = contentView.getMeasuredHeight();
                    if (LegacyPopover.this.selectedTab == PopOverTab.REGION_TAB) {
                        // On the region tab, the measured height is raised to at least listHeight
                        // in pixels plus one: 395 dp at density 2.75 gives 1086, so the minimum is
                        // 1087.
                        int densityHeight = (int) (LegacyPopover.this.listHeight * Resources.getSystem().getDisplayMetrics().density);
                        int minHeight = densityHeight + 1;
                        if (LegacyPopover.this.popupHeight < minHeight) {
                            LegacyPopover.this.popupHeight = minHeight;
                        }
                    }
                    Rect anchorRect = LegacyPopover.this.getAnchorRect(LegacyPopover.this.currentNode.getView(), LegacyPopover.this.currentNode.getOffset());
                    int[] offsets = LegacyPopover.this.calculateAnchorCoordinates(anchorRect, LegacyPopover.this.getScreenWidth());
                    if (offsets[1] < 0) {
                        offsets[1] = LegacyPopover.this.minTop;
                    }
                    LegacyPopover.this.updatePopup(offsets[0], offsets[1], -1, -1, false);
                }
            }, 20);
            return;
        }
        this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                View contentView = LegacyPopover.this.rootView;
                if (contentView == null) {
                    return;
                }
                LegacyPopover.this.popupHeight = contentView.getMeasuredHeight();
                if (LegacyPopover.this.selectedTab == PopOverTab.REGION_TAB) {
                    int densityHeight = (int) (LegacyPopover.this.listHeight * Resources.getSystem().getDisplayMetrics().density);
                    int minHeight = densityHeight + 1;
                    if (LegacyPopover.this.popupHeight < minHeight) {
                        LegacyPopover.this.popupHeight = minHeight;
                    }
                }
                Rect anchorRect = LegacyPopover.this.getAnchorRect(LegacyPopover.this.currentNode.getView(), LegacyPopover.this.currentNode.getOffset());
                int screenWidth = LegacyPopover.this.getScreenWidth();
                int[] offsets = LegacyPopover.this.calculateAnchorCoordinates(anchorRect, screenWidth);
                if (offsets[1] + LegacyPopover.this.popupHeight > LegacyPopover.this.popupMaxHeight) {
                    // Leaves a 10 px gap above the limit: with limit 2000, height 900 and y 1300,
                    // y becomes 2000 - 900 - 10 = 1090.
                    offsets[1] = (LegacyPopover.this.popupMaxHeight - LegacyPopover.this.popupHeight) - 10;
                }
                LegacyPopover.this.updatePopup(offsets[0], offsets[1], -1, -1, false);
            }
        }, 20);
    }

    public void clearCurrentNode() {
        this.currentNode = null;
    }

    /**
     * Returns node itself when it is a group, otherwise its closest group ancestor. The walk has
     * no null stop, so callers must pass a node that is a group or lies under one.
     */
    ElementItem findRootNode(ElementItem node) {
        ElementItem candidate = node;
        while (!candidate.isGroup()) {
            candidate = candidate.getParent();
        }
        return candidate;
    }

    /**
     * Describes the current node's configuration: a group is matched by its path and any other
     * node by its interaction path, with the last match winning. Returns null when there is no
     * current node or no match.
     */
    public ApplicationRegistry getSelectedItemInfo() {
        if (this.currentNode == null) {
            return null;
        }
        String findReference = "";
        if (this.currentNode.isGroup()) {
            findReference = this.currentNode.getPath();
        } else {
            findReference = this.currentNode.getInteractionPath();
        }
        List<InteractionConfiguration> interactions = InteractionConfigurationSelectors.getInteractionsSelector()
        .invoke(this.store.getState());
        InteractionConfiguration matchedConfig = null;
        for (int i = 0; i < interactions.size(); i++) {
            if (interactions.get(i).getPathString().equals(findReference)) {
                matchedConfig = interactions.get(i);
            }
        }
        if (matchedConfig != null) {
            return new ApplicationRegistry(matchedConfig.getId(), matchedConfig.getPath(), matchedConfig.getNameOrEmpty());
        }
        return null;
    }

    /**
     * Unsubscribes only once and destroys the dialog. The finally block clears progressDialog even if a
     * step throws, so a later updateProgressDialog creates a new dialog.
     */
    @Override
    public void disconnect() {
        try {
            if (this.unsubscribe != null) {
                this.unsubscribe.invoke();
                this.unsubscribe = null;
            }
            BaseProgressDialog progressDialog = getProgressDialog();
            if (progressDialog != null) {
                progressDialog.destroy();
            }
        } catch (Exception ex) {
            logger.error(ex, null);
        } finally {
            setProgressDialog(null);
        }
    }

    /**
     * release runs first, while the views are still referenced, then clearViews drops them; a
     * later show rebuilds them through reload.
     */
    public void destroyPopover() {
        release();
        clearViews();
    }

    /**
     * Resets the click guard and the block, destroys any progress dialog, attaches to activity and
     * rebuilds the layout before placing it. forceShow true keeps the previous popupHeight for
     * this placement. availableHeight is stored only afterwards, so this placement uses the older
     * popupMaxHeight and the delayed re-placement uses the new one. When the rebuilt layout has
     * the region tab checked, region content is rebuilt for the group node or its root.
     */
    public void show(Activity activity, View anchor, int offset, int availableHeight) {
        try {
            clickGuard.set(false);
            interactionBlocked.set(false);
            updateProgressDialog(false, false);
            attach(activity);
            reload();
            boolean forceShow = true;
            showAt(anchor, forceShow, offset);

            AppCompatRadioButton regionTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.regionTab);
            boolean regionTabSelected = regionTab.isChecked();

            if (regionTabSelected) {
                selectedTab = PopOverTab.REGION_TAB;
                clearContent();
                boolean isGroup = currentNode.isGroup();
                if (isGroup) {
                    populateContent(currentNode);
                } else {
                    ElementItem rootNode = findRootNode(currentNode);
                    if (rootNode != null) {
                        populateContent(rootNode);
                    }
                }
            }
            this.popupMaxHeight = availableHeight;
            scheduleReposition();
        } catch (Exception ex) {
            logger.error(ex, null);
        }
    }

    /**
     * minTop is compared directly with anchor pixel coordinates in showAnchoredAt and
     * computeOffsets.
     */
    public void setTopOffset(int topPadding) {
        try {
            this.minTop = topPadding;
        } catch (Exception ex) {
            logger.error(ex, null);
        }
    }

    /**
     * Sets the window width to maxWidth before placement, so the window matches the box that
     * computeOffsets centres.
     */
    public void showAt(View anchor, boolean forceShow, int offset) {
        setWidth(maxWidth);
        showAnchoredAt(anchor, forceShow, offset);
    }

    /**
     * Fills the element or group tab for node by its interaction path, with the last matching
     * configuration winning. Region rows are added when the node is tappable or has a parent, and
     * attribute rows when it has attributes. Without a matching configuration, the popup is
     * dismissed through the superclass.
     */
    void populate(ElementItem node, boolean selectElement) {
        clearContent();
        InteractionConfiguration matchedConfig = null;
        List<InteractionConfiguration> interactionList = InteractionConfigurationSelectors.getInteractionsSelector().invoke(this.store.getState());

        for (int i = 0; i < interactionList.size(); i++) {
            if (interactionList.get(i).getPathString().equals(node.getInteractionPath())) {
                matchedConfig = interactionList.get(i);
            }
        }

        if (matchedConfig != null) {
            // A node that is neither tappable nor under a parent gets no region row.
            if (!(node.getInfo().isTappable() || node.hasParent())) {
            } else {
                boolean containerHasEvents = node.getInfo().hasAttributes();
                addRegionRows(node, matchedConfig, selectElement, containerHasEvents);
            }
            if (node.getInfo().hasAttributes()) {
                addElementRows(node, matchedConfig, selectElement);
            }
        } else {
            super.dismiss();
        }
    }

    void setTabsDisabled(boolean isDisabled) {
        CompoundButton regionTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.regionTab);
        CompoundButton groupTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.groupTab);
        CompoundButton elementTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.elementTab);
        if (isDisabled) {
            regionTab.setEnabled(false);
            groupTab.setEnabled(false);
            elementTab.setEnabled(false);
        } else {
            regionTab.setEnabled(true);
            groupTab.setEnabled(true);
            elementTab.setEnabled(true);
        }
    }

    public void setCurrentNode(ElementItem item) {
        this.currentNode = item;
    }

    /**
     * Replaces rootView and looks up the content container and both arrows again; placement and
     * setTitle rely on these. The root gets maxWidth as its width before setContentView hands it
     * to the window. The inflater must already be set.
     */
    public void inflateLayout(int layoutId) {
        View inflate = this.inflater.inflate(layoutId, null);
        this.rootView = inflate;
        this.contentContainer = (ViewGroup) inflate.findViewById(ViewIds.popoverContent);
        this.arrowDownView = (TTFAppCompatTextView) this.rootView.findViewById(ViewIds.arrowDown);
        this.arrowUpView = (TTFAppCompatTextView) this.rootView.findViewById(ViewIds.arrowUp);

        this.arrowDownView = (TTFAppCompatTextView) this.rootView.findViewById(ViewIds.arrowDown);
        this.arrowUpView = (TTFAppCompatTextView) this.rootView.findViewById(ViewIds.arrowUp);

        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.width = this.maxWidth;
        this.rootView.setLayoutParams(contentParams);
        setContentView(this.rootView);
    }

    /**
     * Chooses the starting tab unless isDisabled is true. A group node, or a remembered region
     * tab, checks region. A node with a parent goes to the group tab when it or its parent is
     * groupable, or group was last chosen, and neither is unique; otherwise it goes to element. A
     * parentless node goes to element when it is not groupable or is unique and group was not last
     * chosen, else to group. currentNode must be set.
     */
    void refreshTabs(boolean isDisabled) {
        CompoundButton regionTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.regionTab);
        CompoundButton groupTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.groupTab);
        CompoundButton elementTab = (AppCompatRadioButton) this.rootView.findViewById(ViewIds.elementTab);
        if (!isDisabled) {
            if (this.currentNode.isGroup() || selectedTab == PopOverTab.REGION_TAB) {
                regionTab.setChecked(true);
            } else if (this.currentNode.hasParent()) {
                // Example: a non-unique node under a groupable, non-unique parent checks the group
                // tab even when the node itself is not groupable.
                if ((this.currentNode.isGroupable() || this.currentNode.getParent().isGroupable() || selectedTab == PopOverTab.GROUP_TAB) && !this.currentNode.isUnique() && !this.currentNode.getParent().isUnique()) {
                    groupTab.setChecked(true);
                } else {
                    elementTab.setChecked(true);
                }
            } else if ((!this.currentNode.isGroupable() || this.currentNode.isUnique()) && selectedTab != PopOverTab.GROUP_TAB) {
                elementTab.setChecked(true);
            } else {
                groupTab.setChecked(true);
            }
        }
        // For a root node, the title comes from its own path, region content is built, and
        // setTabsDisabled(true) disables all three tabs. Otherwise the title comes from the root
        // path and the tabs are enabled.
        if (this.isRoot) {
            updateTitle(this.currentNode.getPath());
            populateContent(this.currentNode);
            setTabsDisabled(true);
            return;
        }
        updateTitle(this.currentNode.getInteractionPath());
        setTabsDisabled(false);
    }
}
