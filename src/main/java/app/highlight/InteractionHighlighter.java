/*
 * Draws design-time highlight overlays over the current activity's views and keeps them in step
 * with a store. The constructor subscribes to the store; onStateChanged compares a few selected
 * values with the ones it last applied. On any difference it posts a batch of actions to the main
 * thread: reset, clear, rebuild, refresh and tab selection. buildViews turns each included view
 * into an ElementItem tree and draws borders, then child overlays group by group, and leaves
 * navigation, floating, AMV and toolbar elements to the end. The drawn overlays are kept in the
 * shared fields highlightIds, elementsByName and highlightViews, which applyTab, showElement and
 * the public selection callbacks then reshow, restyle or remove.
 */
package app.highlight;

import com.zalbetia.mxo.internal.configuration.SdkMode;
import app.release.SdkModeSelectors;

import store.MapState;
import store.StateObserver;
import store.Store;
import store.StoreKt;

import app.navigation.NavigationSelectorsKt;

import app.epics.InteractionConfigurationSelectors;

import app.popover.PopOverAction;
import app.popover.PopOverSelectorsKt;

import app.designtime.PopOverTab;

import app.tracking.CaptureActivityConfigurationSummary;
import app.capture3.CaptureAttributeConfigurationSummary;
import app.interaction2.InteractionConfiguration;
import app.capture8.CaptureTrigger;
import app.highlight2.HighlightFilters;
import app.consent.OverlayStyles;
import app.phoneconfig.PhoneConfigFlows;
import app.lifecycle2.ActivityProvider;
import app.model2.ViewTags;
import app.logging3.Logger2;
import app.util.core.Marker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zalbetia.mxo.internal.legacy.InteractionElementsPath;
import com.zalbetia.mxo.internal.services.ServiceFactoryDesignTimeLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceFactoryLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceFactoryRunTimeLegacyDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import app.element.ElementInfo;
import com.zalbetia.mxo.internal.legacy.utils.ElementItem;
import app.element.PatternUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * Receives every store state through the subscription made in the constructor. The was* fields and
 * tabMode hold the values last applied, so unchanged notifications cost only a comparison.
 */
public class InteractionHighlighter implements StateObserver {

    /**
     * Pairs the root element built for one included view with two path lists. The first marks
     * descendants as highlighted, and the second, the visible subset, marks them as focused when
     * addGroupViews draws the children.
     */
    private static class ElementGroup {
        private ElementItem element;
        private ArrayList firstList;
        private ArrayList secondList;

        ElementGroup(ElementItem element, ArrayList firstList, ArrayList secondList) {
            this.element = element;
            this.firstList = firstList;
            this.secondList = secondList;
        }

        ArrayList getFirstList() {
            return firstList;
        }

        ArrayList getSecondList() {
            return secondList;
        }

        ElementItem getElement() {
            return element;
        }
    }

    /**
     * Exceptions caught in the state handler, the deferred actions and the public callbacks are
     * reported here instead of propagating.
     */
    private final Logger2 errorReporter;
    /**
     * Activity taken from the last applied state. Deferred actions read this field when they run,
     * not when they are queued, so they act on the activity current at that moment.
     */
    private Activity activity;
    private InteractionElementsPath runtimeElementsPath;
    /**
     * fabElement, amvElement and navElement are recorded during traversal, drawn once all groups
     * are done in buildViews, then reset to null for the next build.
     */
    private ElementItem fabElement;
    private ElementItem amvElement;
    private ElementItem navElement;
    /**
     * Copy of the highlighted-path list of the group that held the navigation element, passed as
     * its paths when it is drawn at the end.
     */
    private ArrayList navChildren;
    /**
     * Index 0 holds the reserved height and index 1 the viewport width, as read in onStateChanged.
     * The array is passed to every overlay created.
     */
    private int[] screenSize = new int[2];
    /**
     * Tags of the included views from the last build. removeViews re-shows the overlays under
     * these ids after hiding everything, so the root overlays stay visible.
     */
    private ArrayList highlightIds = new ArrayList<>();
    /**
     * Root elements of the last build keyed by name. applyTab looks them up by an element's
     * interaction path.
     */
    private androidx.collection.ArrayMap elementsByName = new androidx.collection.ArrayMap();
    /**
     * Overlays of the current selection. resetToElement detaches them from the view root, and
     * onHighlightChanged dims them.
     */
    private List highlightViews;
    private OverlayManager highlightDrawer;
    /**
     * Groups whose children are still to be drawn. They are flushed at each group boundary and
     * once more after the last snapshot.
     */
    private LinkedList pendingGroups = new LinkedList();
    private boolean wasActive = false;
    private boolean wasVisible = false;
    private boolean wasTabMode = false;
    /**
     * Tab last applied. It starts at ELEMENT_TAB and is read by selectTab when the deferred action
     * runs.
     */
    private PopOverTab tabMode = PopOverTab.ELEMENT_TAB;
    private boolean wasDesignTime = false;
    private final Store store;
    /**
     * Toolbar elements held back during the main traversal and drawn in a closing pass that then
     * empties this list.
     */
    private final List toolbarElements = new ArrayList<>();
    /**
     * Calling it ends the subscription. disconnect calls it once and then drops it.
     */
    private Store.Unsubscriber stateSubscription;
    private HighlightCallback callback;

    public InteractionHighlighter(
            HighlightCallback callback,
            Store store,
            Logger2 errorReporter
    ) {
        this.errorReporter = errorReporter;
        // The runtime elements path and the overlay manager come from the service locator. The
        // subscription is set up after the other fields, so a notification that arrives at once
        // finds them assigned.
        this.runtimeElementsPath = ServiceFactoryRunTimeLegacyDeclarationsKt.getRuntimeInteractionElementsPath(ServiceLocator.getInstance());
        this.highlightDrawer = ServiceFactoryDesignTimeLegacyDeclarationsKt.getDesigntimeHighlightDrawer(ServiceLocator.getInstance());
        this.callback = callback;
        this.store = store;
        this.stateSubscription = StoreKt.subscribe(this.store, (state) -> {
            onStateChanged(
                    (MapState) state
            );
        });
    }

    /**
     * Groups are looked up under the "_border" key that showBorder registers, other elements under
     * the "_copy" key from addCopyView. The result can be null, and callers check for that.
     */
    private View findHighlightView(ElementItem elementItem) {
        if (elementItem.isGroup()) {
            return this.highlightDrawer.getOverlay(elementItem.getName() + "_border");
        } else {
            return this.highlightDrawer.getOverlay(elementItem.getName() + "_copy");
        }
    }

    /**
     * Picks the interaction whose path string equals the element's interaction path; there is no
     * break, so the last match wins. A capture activity matching the element's name counts for any
     * element, while capture attributes count only for non-group elements. A group matched by an
     * attribute summary alone therefore gives false, and so does an element with no matching
     * interaction.
     */
    private boolean isRuleMatched(ElementItem elementItem) {
        List interactions = (List) InteractionConfigurationSelectors.getInteractionsSelector().invoke((MapState) this.store.getState());
        InteractionConfiguration configuration = null;

        for (int iterator = 0; iterator < interactions.size(); iterator++) {
            if (((InteractionConfiguration) interactions.get(iterator)).getPathString().equals(elementItem.getInteractionPath())) {
                configuration = ((InteractionConfiguration) interactions.get(iterator));
            }
        }

        if (configuration == null) {
            return false;
        } else {
            List captureActivities = configuration.getCaptureActivitySummaries();
            List captureAttributes = configuration.getCaptureAttributeSummaries();

            for (int i = 0; i < captureActivities.size(); i++) {
                if (((CaptureActivityConfigurationSummary) captureActivities.get(i)).matchesPath(elementItem.getName())) {
                    return true;
                }
            }

            if (!elementItem.isGroup()) {
                for (int i = 0; i < captureAttributes.size(); i++) {
                    if (((CaptureAttributeConfigurationSummary) captureAttributes.get(i)).matchesPath(elementItem.getName())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Draws only the children of each pending group, because showBorder has already drawn the
     * root. closingDrawer is false, so toolbar and AMV descendants are held back here as well.
     */
    private void addGroupViews(Activity activity) {
        for (int i = 0; i < this.pendingGroups.size(); i++) {
            ElementItem g = ((InteractionHighlighter.ElementGroup) this.pendingGroups.get(i)).getElement();

            for (int iterator = 0; iterator < g.getChildren().size(); ++iterator) {
                this.addElementViews(
                        activity,
                        (ElementItem)g.getChildren().get(iterator),
                        ((InteractionHighlighter.ElementGroup)this.pendingGroups.get(i)).getFirstList(),
                        ((InteractionHighlighter.ElementGroup)this.pendingGroups.get(i)).getSecondList(),
                        false
                );
            }
        }

    }

    /**
     * Walks one element subtree depth first. It records special elements, sets the highlighted and
     * focused flags from the two path lists, draws the element's overlay and recurses with the
     * same lists. A null element ends that branch.
     */
    private void addElementViews(
            Activity activity,
            ElementItem elementItem,
            ArrayList combinedPaths,
            ArrayList visibleCombinedPaths,
            boolean closingDrawer
    ) {
        if (elementItem == null) {
            return;
        }

        // The else-if chain puts an element into at most one category. The nav path list is
        // copied, so clearState emptying navChildren leaves the group's own list intact.
        if (elementItem.getInfo().getType().equals("NV")) {
            this.navElement = elementItem;
            this.navChildren = new ArrayList(combinedPaths);
        } else if (elementItem.getInfo().getType().equals("FAB")) {
            this.fabElement = elementItem;
        } else if (elementItem.getInfo().getType().equals("AMV")) {
            this.amvElement = elementItem;
        } else if (elementItem.getName().toLowerCase(Locale.getDefault()).contains("toolbar/") && !closingDrawer) {
            this.toolbarElements.add(elementItem);
        } else if (elementItem.getInfo().getType().equals("DL") && this.navElement == null) {
            DrawerLayout drawer = (DrawerLayout)elementItem.getView();
            View drawerView = DrawerLayoutHelper.findOpenDrawer(drawer);
            if (drawerView != null) {
                this.navElement = PatternUtils.wrap(elementItem, drawerView);
                this.navChildren = new ArrayList(combinedPaths);
            }
        }

        if (combinedPaths.contains(elementItem.getName())) {
            elementItem.setHighlighted(true);
        }

        if (visibleCombinedPaths.contains(elementItem.getName())) {
            elementItem.setFocused(true);
        }

        // During the main pass, AMV and toolbar elements and their subtrees stop here after their
        // flags are set. The closing pass with closingDrawer true draws them and their children.
        if ((elementItem.getInfo().getType().equals("AMV") || elementItem.getName().toLowerCase(Locale.getDefault()).contains("toolbar/")) && !closingDrawer) {
            return;
        }

        // The overlay is drawn before prepare and before the children, so a child's overlay is
        // added after its parent's.
        this.highlightElement(activity, elementItem, this.screenSize);
        elementItem.prepare();

        for (int i = 0; i < elementItem.getChildren().size(); i++) {
            addElementViews(
                    activity,
                    (ElementItem)elementItem.getChildren().get(i),
                    combinedPaths,
                    visibleCombinedPaths,
                    closingDrawer
            );
        }
    }

    /**
     * removeViews leaves only the root overlays showing. The children's border overlays and then a
     * copy overlay built with isParent true form the new selection set.
     */
    private void highlightGroup(Activity activity, ElementItem groupElement) {
        this.removeViews();
        this.highlightViews = buildBorderViews(activity, groupElement);
        this.addCopyView(activity, groupElement, this.highlightViews, true);
        this.callback.onElementShown(activity, groupElement);
    }

    /**
     * Parent, then children, then siblings, so highlightViews lists the overlays in that order
     * before the copy view is appended.
     */
    private LinkedList collectGroupViews(Activity activity, ElementItem elementItem) {
        LinkedList views = new LinkedList();
        this.addParentHighlight(activity, elementItem, views);
        this.addChildHighlights(activity, elementItem, views);
        this.addSiblingHighlights(activity, elementItem, views);
        return views;
    }

    /**
     * Empties the overlay manager and every per-build collection. highlightViews and navChildren
     * may be null before the first selection or build, and they are cleared, not replaced.
     */
    private void clearState(Activity activity) {
        this.highlightDrawer.clearOverlays(activity);
        this.highlightIds.clear();
        this.elementsByName.clear();
        this.pendingGroups.clear();
        List highlightViews = this.highlightViews;
        if (highlightViews != null) {
            highlightViews.clear();
        }

        ArrayList navChildren = this.navChildren;
        if (navChildren != null) {
            navChildren.clear();
        }

    }

    private boolean isParentRuleMatched(ElementItem elementItem) {
        return elementItem.hasParent() && this.isRuleMatched(elementItem.getParent());
    }

    /**
     * Unlike isRuleMatched, this compares interaction path strings with the element's own name, so
     * only an element named by an interaction path can match. Its name must also give a pattern
     * index other than -1. Then activity paths are tried before visual attribute paths.
     */
    private boolean isInStore(ElementItem elementItem) {
        String url = elementItem.getName();
        List interactions = (List) InteractionConfigurationSelectors.getInteractionsSelector().invoke((MapState) this.store.getState());
        InteractionConfiguration configuration = null;

        for (int i = 0; i < interactions.size(); i++) {
            if (((InteractionConfiguration) interactions.get(i)).getPathString().equals(elementItem.getName())) {
                configuration = (InteractionConfiguration) interactions.get(i);
            }
        }

        if (configuration == null) {
            return false;
        } else if (PatternUtils.getPatternIndex(url) == -1) {
            return false;
        } else {
            return InteractionPaths.containsElementPath((List) configuration.getCaptureActivitySummaries(), url) ? true : InteractionPaths.containsVisualElementPath((List) configuration.getCaptureAttributeSummaries(), url);
        }
    }

    private boolean isVisibleInStore(ElementItem elementItem) {
        // True when the element or its direct parent passes isInStore. Grandparents are not
        // checked.
        return this.isInStore(elementItem) ? true : (!elementItem.hasParent() ? false : this.isInStore(elementItem.getParent()));
    }

    /**
     * Tappable, navigable or interactive elements become the selected element, and the popover is
     * dismissed after the selection update is dispatched.
     */
    private void onElementClicked(ElementItem elementItem, View view) {
        ElementInfo info = elementItem.getInfo();
        ElementItem targetElement;
        if (info.isTappable() || info.isNavigable() || info.isInteractive()) {
            this.store.dispatch(new PopOverAction.UpdateSelectedElement(elementItem));
            this.store.dispatch(PopOverAction.DismissPopOver.INSTANCE);
        } else {
            // forward the click to the overlay of the element's interaction
            targetElement = this.runtimeElementsPath.findByPath(elementItem.getInteractionPath());
            if (targetElement != null) {
                View targetView = this.highlightDrawer.getOverlay(targetElement.getName());
                if (targetView != null) {
                    targetView.performClick();
                }
            }
        }
    }

    /**
     * Only tabs react. The element is shown first, then the selection and dismissal are dispatched
     * as in onElementClicked.
     */
    private void onTabClicked(ElementItem elementItem, Activity activity, View view) {
        if (elementItem.isTab()) {
            this.showElement(activity, elementItem);
            this.store.dispatch(new PopOverAction.UpdateSelectedElement(elementItem));
            this.store.dispatch(PopOverAction.DismissPopOver.INSTANCE);
        }
    }

    /**
     * Runs for every store notification and always returns null. Values are read inside the try,
     * so a selector that throws is reported and the notification is dropped without queuing
     * anything.
     */
    private Marker onStateChanged(final MapState state) {
        try {
            int reserved = ((Number) PhoneConfigFlows.reservedHeight().invoke(state)).intValue();
            int viewportWidth = ((Number) PhoneConfigFlows.viewportSize().invoke(state)).intValue();
            boolean sizeChanged = false;
            // A reading of -9999999 never replaces the stored value. Example: stored {800, 400},
            // new reserved -9999999 and width 420 gives sizeChanged and screenSize {800,
            // 420}, because a -9999999 reading keeps the stored value for that dimension.
            if (this.screenSize[0] != reserved && reserved != -9999999 || this.screenSize[1] != viewportWidth && viewportWidth != -9999999) {
                sizeChanged = true;
                this.screenSize = new int[]{reserved != -9999999 ? reserved : this.screenSize[0], viewportWidth != -9999999 ? viewportWidth : this.screenSize[1]};
            }

            Activity currentActivity = (Activity)ActivityProvider.getCurrentActivity().invoke(state);
            boolean active = (Boolean)HighlightFilters.getDesignTimeFilter().invoke(state);
            boolean showHighlights = (Boolean)HighlightFilters.getExclusiveFilter().invoke(state);
            boolean tabMode = (Boolean)PopOverSelectorsKt.getVisibleSelector().invoke(state);
            boolean designTime = (Boolean)NavigationSelectorsKt.getNonNullStackSelector().invoke(state);
            ElementItem targetElement = (ElementItem)PopOverSelectorsKt.getElementItemSelector().invoke(state);
            PopOverTab newTab = (PopOverTab)PopOverSelectorsKt.getSelectedTabSelector().invoke(state);
            SdkMode mode = (SdkMode)SdkModeSelectors.getMode().invoke(state);
            // Any difference from the applied values starts a batch. A mode of DESIGN_TIME_OFF
            // starts one on every notification, even when nothing else changed.
            if (active != this.wasActive || showHighlights != this.wasVisible || currentActivity != this.activity || tabMode != this.wasTabMode || newTab != this.tabMode || mode == SdkMode.DESIGN_TIME_OFF || designTime != this.wasDesignTime || sizeChanged) {
                // resetViews always runs first, so each batch starts from a cleared overlay
                // manager.
                List pendingActions = new ArrayList();
                pendingActions.add((new Function0() {
                    public Void invoke() {
                        return InteractionHighlighter.this.resetViews();
                    }
                }));
                // wasDesignTime is updated in both branches, but the other applied values only
                // outside design time. When design time ends, the stale values differ and force a
                // full rebuild.
                this.wasDesignTime = designTime;
                // During design time the batch only resets and clears the callback's highlights;
                // nothing is rebuilt.
                if (designTime) {
                    pendingActions.add((new Function0() {
                        public Void invoke() {
                            return InteractionHighlighter.this.resetAndClear();
                        }
                    }));
                } else {
                    // The callback's regions are cleared when the popover is hidden or the mode is
                    // DESIGN_TIME_OFF; otherwise they are kept.
                    if (!tabMode || mode == SdkMode.DESIGN_TIME_OFF) {
                        pendingActions.add((new Function0() {
                            public Void invoke() {
                                return InteractionHighlighter.this.clearRegions();
                            }
                        }));
                    }

                    this.wasActive = active;
                    this.wasVisible = showHighlights;
                    this.activity = currentActivity;
                    this.wasTabMode = tabMode;
                    this.tabMode = newTab;
                    // Overlays are rebuilt when the design-time filter is on or the popover is
                    // visible.
                    if (active || tabMode) {
                        pendingActions.add((new Function0() {
                            public Void invoke() {
                                return InteractionHighlighter.this.buildViewsSafely();
                            }
                        }));
                    }

                    // wasVisible was just set from the exclusive filter, so this tests the new
                    // value.
                    if (this.wasVisible) {
                        pendingActions.add((new Function0() {
                            public Void invoke() {
                                return InteractionHighlighter.this.updateLoaded();
                            }
                        }));
                    }

                    // targetElement is captured from this state, while the tab is read from
                    // this.tabMode when the action runs.
                    if (this.wasTabMode) {
                        pendingActions.add((new Function0() {
                            public Void invoke() {
                                return InteractionHighlighter.this.selectTab(targetElement);
                            }
                        }));
                    }
                }

                // run the collected actions on the main thread after a short delay
                (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    // The actions run in list order on the main thread. Each notification that
                    // passes the check posts its own batch through a new Handler.
                    runAll(pendingActions);
                }, 120L);
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }
        return null;
    }

    /**
     * Draws every included view of the activity. Each view's root gets a border, its descendants'
     * overlays are queued and flushed at group boundaries, and the deferred elements are drawn
     * last. A null activity draws nothing.
     */
    private void buildViews(Activity activeActivity) {
        if (activeActivity == null) {
            return;
        }

        // The transparent overlay is added first, so later overlays are placed on top of it.
        this.highlightDrawer.addTransparentOverlay(activeActivity);
        List processedViews = ServiceFactoryLegacyDeclarationsKt.getLegacyContext(ServiceLocator.getInstance()).getViews();
        View actionBarView = null;
        String targetName = "";

        int it;
        for (it = 0; it < processedViews.size(); ++it) {
            // The first view tagged with a toolbar path whose action bar can be found ends the
            // search. That action bar is appended to the same list, so markIncludedViews sees it.
            targetName = ViewTags.getTag((View)processedViews.get(it));
            if (InteractionElementsPath.isToolbarPath(targetName)) {
                actionBarView = ActionBarFinder.findActionBar(activeActivity, (View)processedViews.get(it));
                if (actionBarView != null) {
                    processedViews.add(actionBarView);
                    break;
                }
            }
        }

        // the toolbar's name is only kept when its action bar was found
        if (actionBarView == null) {
            targetName = "";
        }

        // One snapshot per processed view, each with an included flag. The shared collections are
        // cleared afterwards, so a failure here keeps the previous build's data.
        List viewSnapshots = ViewAnalyzer.markIncludedViews(activeActivity, processedViews);
        this.callback.updateScreenSize(this.screenSize);
        this.highlightIds.clear();
        this.elementsByName.clear();
        this.pendingGroups.clear();
        int viewIndex = 0;

        // The exit branch flushes the last groups, then draws fab, navigation, AMV and toolbar
        // elements in that order. Each is cleared after drawing so the next build starts empty.
        while(true) {
            if (viewIndex >= viewSnapshots.size()) {
                this.addGroupViews(activeActivity);
                if (this.fabElement != null) {
                    this.addElementViews(activeActivity, this.fabElement, new ArrayList(), new ArrayList(), false);
                    this.fabElement = null;
                }

                if (this.navElement != null) {
                    // The navigation element is drawn with the path list recorded with it, so its
                    // children are marked highlighted as they would be within their group.
                    this.addElementViews(activeActivity, this.navElement, this.navChildren, new ArrayList(), false);
                    this.navElement = null;
                    this.navChildren = null;
                }

                if (this.amvElement != null) {
                    // closingDrawer is true here so that AMV and toolbar elements are drawn
                    // instead of being held back once more.
                    this.addElementViews(activeActivity, this.amvElement, new ArrayList(), new ArrayList(), true);
                    this.amvElement = null;
                }

                if (this.toolbarElements != null && !this.toolbarElements.isEmpty()) {
                    for(it = 0; it < this.toolbarElements.size(); ++it) {
                        this.addElementViews(activeActivity, (ElementItem)this.toolbarElements.get(it), new ArrayList(), new ArrayList(), true);
                    }

                    this.toolbarElements.clear();
                }

                return;
            }

            // The appended action bar snapshot is skipped as a root of its own, and views not
            // marked as included are skipped as well.
            if (actionBarView == null || !((ViewSnapshot)viewSnapshots.get(viewIndex)).getView().equals(actionBarView)) {
                if (((ViewSnapshot)viewSnapshots.get(viewIndex)).isIncluded()) {
                    // At a boundary the groups collected so far get their children drawn before a
                    // new group starts.
                    if (ViewAnalyzer.isGroupBoundary((ViewSnapshot)viewSnapshots.get(viewIndex))) {
                        this.addGroupViews(activeActivity);
                        this.pendingGroups.clear();
                    }

                    String viewName = ViewTags.getTag(((ViewSnapshot)viewSnapshots.get(viewIndex)).getView());
                    this.highlightIds.add(viewName);
                    // The interaction list is read from the store held by the service locator, at
                    // the moment this view is handled.
                    Store store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
                    MapState state = (MapState)store.getState();
                    List interactions = (List) InteractionConfigurationSelectors.getInteractionsSelector().invoke(state);
                    InteractionConfiguration interaction = InteractionPaths.findConfigByUrl(interactions, viewName);
                    // A view with no configured interaction gets a stand-alone element with no
                    // children: highlighted, rendered, bordered and logged.
                    if (interaction == null) {
                        ElementItem element = new ElementItem(((ViewSnapshot)viewSnapshots.get(viewIndex)).getView(), viewName, ViewTags.getTag(((ViewSnapshot)viewSnapshots.get(viewIndex)).getView()));
                        element.setHighlighted(true);
                        element.setRendered(true);
                        element.setInfo(new ElementInfo(viewName, false, false, false, false));
                        this.elementsByName.put(element.getName(), element);
                        this.showBorder(activeActivity, element, this.screenSize);
                        this.errorReporter.info(null, () -> {
                            return "Response for interaction " + viewName + " is empty";
                        });
                        return;
                    }

                    List visualPaths = interaction.getCaptureAttributeSummaries();
                    List activityPaths = interaction.getCaptureActivitySummaries();
                    androidx.collection.ArrayMap elementByViewId = new androidx.collection.ArrayMap();
                    androidx.collection.ArrayMap elementFromStore = new androidx.collection.ArrayMap();
                    ArrayList elementPaths = new ArrayList();
                    ArrayList visibleElementPaths = new ArrayList();
                    androidx.collection.ArrayMap newElements = new androidx.collection.ArrayMap();
                    InteractionElementsPath path = this.runtimeElementsPath;
                    View view = ((ViewSnapshot)viewSnapshots.get(viewIndex)).getView();
                    // collectElements fills the three maps from the view tree; the root element is
                    // expected in newElements under the view's own tag.
                    path.collectElements(viewName, view, elementByViewId, elementFromStore, newElements);
                    ElementItem rootElement = (ElementItem)newElements.get(viewName);
                    rootElement.setHighlighted(true);
                    rootElement.setRendered(true);
                    rootElement.setInfo(new ElementInfo(viewName, false, false, false, false));
                    // Only the toolbar view whose action bar was found is checked for visibility
                    // against that action bar, and the result sets the root's locked flag.
                    if (actionBarView != null && viewName.equals(targetName)) {
                        boolean locked = this.runtimeElementsPath.checkVisibility(viewName, rootElement, actionBarView, elementByViewId, elementFromStore, false);
                        rootElement.setLocked(locked);
                    }

                    this.elementsByName.put(rootElement.getName(), rootElement);
                    this.showBorder(activeActivity, rootElement, this.screenSize);
                    // Visual attribute paths are collected before activity paths into the same two
                    // lists, which are then queued with the root.
                    InteractionPaths.collectVisualElementPaths(elementByViewId, elementPaths, rootElement, visibleElementPaths, visualPaths);
                    InteractionPaths.collectElementPaths(elementByViewId, elementPaths, rootElement, visibleElementPaths, activityPaths);
                    this.pendingGroups.add(new ElementGroup(rootElement, elementPaths, visibleElementPaths));
                }
            }

            ++viewIndex;
        }
    }

    /**
     * Adds the preview highlight when there is an activity; otherwise it does nothing.
     */
    private void refreshHighlights(Activity activity) {
        if (activity == null) {
            return;
        }

        this.highlightDrawer.addPreviewHighlight(activity);
    }

    /**
     * Shows the selected element according to the tab. A non-group element is first swapped for
     * the runtime element with the same interaction path and name when one exists.
     */
    private void applyTab(Activity activeActivity, ElementItem elementItem, PopOverTab tabPosition) {
        if (activeActivity == null) {
            return;
        }

        if (elementItem == null) {
            return;
        }

        ElementItem matchedItem;
        if (!elementItem.isGroup() && (matchedItem = this.runtimeElementsPath.findByPathAndName(elementItem.getInteractionPath(), elementItem.getName())) != null) {
            elementItem = matchedItem;
        }

        if (elementItem.isGroup()) {
            this.showElement(activeActivity, elementItem);
        } else {
            ElementItem element;
            switch(tabPosition) {
                // REGION_TAB resets with the selected element, then shows the root group found
                // under its interaction path. ELEMENT_TAB resets with that root, then shows the
                // element. Tab values without a case do nothing.
                case REGION_TAB:
                    element = (ElementItem)this.elementsByName.get(elementItem.getInteractionPath());
                    this.resetToElement(activeActivity, elementItem);
                    this.showElement(activeActivity, element);
                    break;
                case ELEMENT_TAB:
                    this.resetToElement(activeActivity, (ElementItem)this.elementsByName.get(elementItem.getInteractionPath()));
                    this.showElement(activeActivity, elementItem);
                    break;
                case GROUP_TAB:
                    this.highlightGroup(activeActivity, elementItem);
            }

        }
    }

    /**
     * A group only re-shows its "_border" overlay. Any other element gets parent, child and
     * sibling overlays plus a copy overlay, which become highlightViews.
     */
    private void showElement(Activity activeActivity, ElementItem elementItem) {
        if (activeActivity == null) {
            return;
        }

        if (elementItem == null) {
            return;
        }

        this.removeViews();
        if (elementItem.isGroup()) {
            this.highlightDrawer.showOverlay(elementItem.getName() + "_border");
        } else {
            this.highlightViews = this.collectGroupViews(activeActivity, elementItem);
            this.addCopyView(activeActivity, elementItem, this.highlightViews, false);
        }

        this.callback.onElementShown(activeActivity, elementItem);
    }

    /**
     * Elements that are, or whose parent is, in the store keep their focus. Otherwise the parent,
     * the element and the children found for each lose it.
     */
    private void hideElement(ElementItem elementItem) {
        if (this.isVisibleInStore(elementItem)) {
            return;
        } else {
            if (elementItem.hasParent()) {
                elementItem.getParent().setFocused(false);
                this.unsetChildren(elementItem.getParent());
            }

            elementItem.setFocused(false);
            this.unsetChildren(elementItem);
        }
    }

    /**
     * Unfocuses the elements that findChildrenOf reports, which is not the same as the element's
     * direct child list.
     */
    private void unsetChildren(ElementItem parentElement) {
        List children = this.findChildrenOf(parentElement);

        for(int it = 0; it < children.size(); ++it) {
            ((ElementItem)children.get(it)).setFocused(false);
        }

    }

    /**
     * The action methods return Void so that they can be wrapped in Function0. Building,
     * refreshing and tab selection catch and report their own exceptions.
     */
    private Void resetViews() {
        if (this.activity != null) {
            this.clearState(this.activity);
        }

        return null;
    }

    private Void resetAndClear() {
        if (this.activity != null) {
            this.callback.clearHighlights(this.activity);
            this.clearState(this.activity);
        }

        return null;
    }

    private Void clearRegions() {
        // Unlike the reset actions, this calls the callback even when no activity has been applied
        // yet.
        this.callback.clearHighlights(this.activity);
        return null;
    }

    private Void buildViewsSafely() {
        try {
            if (this.activity != null) {
                buildViews(this.activity);
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }

        return null;
    }

    private Void updateLoaded() {
        try {
            if (this.activity != null) {
                refreshHighlights(this.activity);
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }
        return null;
    }

    private Void selectTab(ElementItem elementItem) {
        try {
            if (this.activity != null && elementItem != null) {
                applyTab(this.activity, elementItem, this.tabMode);
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }
        return null;
    }

    private static void runAll(List actions) {
        for(int i = 0; i < actions.size(); i++) {
            ((Function0) actions.get(i)).invoke();
        }
    }

    /**
     * Hides every overlay, then re-shows the root overlays of the last build, which leaves only
     * the group outlines visible.
     */
    private void removeViews() {
        this.highlightDrawer.hideAll();
        for(int i = 0; i < this.highlightIds.size(); i++) {
            this.highlightDrawer.showOverlay((String)this.highlightIds.get(i));
        }
    }

    private List buildBorderViews(Activity activity, ElementItem elementItem) {
        List viewList = new LinkedList();
        this.addChildViews(activity, elementItem, viewList);
        return viewList;
    }

    /**
     * Each child found for the element gets an overlay. Spec 5 is used when the element or its
     * parent is leading, otherwise 6. A child sharing the element's name is added to the list but
     * not registered under its name.
     */
    private void addChildViews(Activity activity, ElementItem elementItem, List viewList) {
        List children = this.findChildrenOf(elementItem);

        for(int it = 0; it < children.size(); ++it) {
            ElementItem child = (ElementItem)children.get(it);
            if (child != null) {
                int[] iLoc = OverlayManager.getScreenLocation(child.getView());
                // Example: a non-leading element whose parent is leading gives 5; with neither
                // leading it gives 6.
                int spec = !elementItem.isLeading() && (!elementItem.hasParent() || elementItem.getParent() == null || !elementItem.getParent().isLeading()) ? 6 : 5;
                View v = OverlayManager.createStyledView(spec, activity, child.getView().getWidth(), child.getView().getHeight(), iLoc[0], iLoc[1], this.screenSize);
                viewList.add(v);
                if (!child.getName().equals(elementItem.getName())) {
                    this.highlightDrawer.addOverlay(activity, child.getName(), v);
                }
            }
        }
    }

    /**
     * Only highlightable direct children are styled. Tabs and rule-matched children get 5, other
     * interactive or tappable ones 6, and the rest 0, which creates no overlay.
     */
    private void addChildHighlights(Activity activity, ElementItem elementItem, LinkedList viewList) {
        if (elementItem == null) {
            return;
        }

        for(int x = 0; x < elementItem.getChildren().size(); ++x) {
            ElementItem view = (ElementItem)elementItem.getChildren().get(x);
            if (view.getInfo().isHighlightable()) {
                byte spec;
                if (!view.isTab() && !this.isRuleMatched(view)) {
                    if (!view.getInfo().isInteractive() && !view.getInfo().isTappable()) {
                        spec = 0;
                    } else {
                        spec = 6;
                    }
                } else {
                    spec = 5;
                }

                int[] loc = OverlayManager.getScreenLocation(view.getView());
                if (spec != 0) {
                    View v = OverlayManager.createStyledView(spec, activity, view.getView().getWidth(), view.getView().getHeight(), loc[0], loc[1], this.screenSize);
                    viewList.add(v);
                    this.highlightDrawer.addOverlay(activity, view.getName(), v);
                }
            }
        }
    }

    /**
     * The parent is drawn only when it has info, is highlightable, is tappable, navigable or
     * interactive, and has a view. Tabs get 5, others 6.
     */
    private void addParentHighlight(Activity activity, ElementItem targetElement, LinkedList viewList) {
        if (targetElement == null) {
            return;
        }

        ElementItem parent = targetElement.getParent();
        if (parent != null && parent.getInfo() != null) {
            ElementInfo parentInfo = parent.getInfo();
            if (parentInfo.isHighlightable()) {
                if (parentInfo.isTappable() || parentInfo.isNavigable() || parentInfo.isInteractive()) {
                    View parentView = parent.getView();
                    if (parentView != null) {
                        int[] location = OverlayManager.getScreenLocation(parentView);
                        View viewSpec;
                        if (parent.isTab()) {
                            viewSpec = OverlayManager.createStyledView(5, activity, parentView.getWidth(), parentView.getHeight(), location[0], location[1], this.screenSize);
                        } else {
                            viewSpec = OverlayManager.createStyledView(6, activity, parentView.getWidth(), parentView.getHeight(), location[0], location[1], this.screenSize);
                        }

                        viewList.add(viewSpec);
                        this.highlightDrawer.addOverlay(activity, parent.getName(), viewSpec);
                    }
                }
            }
        }
    }

    /**
     * Siblings are skipped for TI and STI elements. Unlike the children pass, only a rule match
     * gives 5 here; being a tab alone does not.
     */
    private void addSiblingHighlights(Activity activity, ElementItem targetElement, LinkedList viewList) {
        if (targetElement != null && !targetElement.getInfo().getType().equals("TI") && !targetElement.getInfo().getType().equals("STI")) {
            ElementItem parent = targetElement.getParent();
            if (parent == null) {
                return;
            }

            for(int i = 0; i < parent.getChildren().size(); ++i) {
                ElementItem sibling = (ElementItem)parent.getChildren().get(i);
                // Siblings are told apart by name, so any child sharing the target's name is left
                // out too.
                if (!targetElement.getName().equals(sibling.getName()) && sibling.getInfo().isHighlightable()) {
                    int[] iLoc = OverlayManager.getScreenLocation(sibling.getView());
                    byte spec;
                    if (this.isRuleMatched(sibling)) {
                        spec = 5;
                    } else if (!sibling.getInfo().isInteractive() && !sibling.getInfo().isTappable()) {
                        spec = 0;
                    } else {
                        spec = 6;
                    }

                    if (spec != 0) {
                        View v = OverlayManager.createStyledView(spec, activity, sibling.getView().getWidth(), sibling.getView().getHeight(), iLoc[0], iLoc[1], this.screenSize);
                        viewList.add(v);
                        this.highlightDrawer.addOverlay(activity, sibling.getName(), v);
                    }
                }
            }
        }
    }

    /**
     * Draws one clickable overlay for an element that is shown and displayable. Tabs get 2, or 3
     * when trailing; leading elements get 10; the rest get 0.
     */
    private void highlightElement(Activity activity, ElementItem elementItem, final int[] size) {
        if (elementItem == null) {
            return;
        }

        int[] xy = OverlayManager.getScreenLocation(elementItem.getView());
        if (!((View)elementItem.getView()).isShown()) {
            return;
        }

        if (!elementItem.getInfo().isDisplayable()) {
            return;
        }

        byte spec;
        if (elementItem.isTab() && !elementItem.isTrailing()) {
            spec = 2;
        } else if (elementItem.isTab() && elementItem.isTrailing()) {
            spec = 3;
        } else if (elementItem.isLeading()) {
            spec = 10;
        } else {
            spec = 0;
        }

        View view = OverlayManager.createStyledView(spec, activity, elementItem.getView().getWidth(), elementItem.getView().getHeight(), xy[0], xy[1], size);
        view.setOnClickListener((clickedView) -> {
            this.onElementClicked(elementItem, clickedView);
        });
        this.highlightDrawer.addOverlay(activity, elementItem.getName(), view);
    }

    /**
     * Draws the content overlay under the group's name and its border under name plus "_border".
     * The content overlay's click is routed to onTabClicked.
     */
    private void showBorder(Activity activity, ElementItem elementItem, final int[] size) {
        // Hidden groups get neither a content overlay nor a border.
        if (elementItem != null && elementItem.isGroup() && elementItem.getView().getVisibility() != View.GONE && elementItem.getView().getVisibility() != View.INVISIBLE) {
            // Bounds are refreshed from the view's screen position before the overlays are created
            // from them.
            this.updateBounds(elementItem);
            View contentView = OverlayManager.createViewFromSpec(1, activity, elementItem, size);
            this.highlightDrawer.addOverlay(activity, elementItem.getName(), contentView);
            List interactions = (List) InteractionConfigurationSelectors.getInteractionsSelector().invoke((MapState)this.store.getState());
            InteractionConfiguration configuration = null;

            int spec;
            for(spec = 0; spec < interactions.size(); spec++) {
                InteractionConfiguration candidate = (InteractionConfiguration)interactions.get(spec);
                if (candidate.getPathString().equals(elementItem.getInteractionPath())) {
                    configuration = candidate;
                }
            }

            boolean isOnLoadGroup = false;
            if (configuration != null && configuration.getCaptureActivitySummaries().size() > 0) {
                List activities = configuration.getCaptureActivitySummaries();

                for(int ns = 0; ns < activities.size(); ns++) {
                    if (((CaptureActivityConfigurationSummary)activities.get(ns)).getCaptureActivityPointType() == CaptureTrigger.ON_LOAD) {
                        isOnLoadGroup = true;
                        break;
                    }
                }
            }

            // Spec 7 when the last matching interaction has any ON_LOAD capture activity,
            // otherwise 9, including when no interaction matches.
            spec = !isOnLoadGroup ? 9 : 7;
            View borderView = OverlayManager.createViewFromSpec(spec, activity, elementItem, size);
            this.highlightDrawer.addOverlay(activity, elementItem.getName() + "_border", borderView);
            contentView.setOnClickListener((clickedView) -> {
                this.onTabClicked(elementItem, activity, clickedView);
            });
        }
    }

    /**
     * Grows the bounds upward when the anchor sits above the element. Example: element top 300 and
     * anchor top 250 give an offset of 50, height plus 50, top 250, and shift(50).
     */
    private void adjustHeight(ElementItem elementItem) {
        if (elementItem == null) {
            return;
        }

        int[] localLoc = OverlayManager.getScreenLocation(elementItem.getView());
        ElementItem.Bounds bounds = elementItem.getBounds();
        int[] anchorLoc = OverlayManager.getScreenLocation(elementItem.getAnchor().getView());
        if (anchorLoc[1] < localLoc[1]) {
            int offset = localLoc[1] - anchorLoc[1];
            bounds.setHeight(bounds.getHeight() + offset);
            bounds.setTop(anchorLoc[1]);
            elementItem.shift(offset);
        }
    }

    /**
     * Resets the bounds to the view's screen position and size; only elements that need it are
     * then stretched to their anchor.
     */
    private void updateBounds(ElementItem elementItem) {
        if (elementItem == null) {
            return;
        }

        int[] elementLocation = OverlayManager.getScreenLocation(elementItem.getView());
        ElementItem.Bounds bounds = elementItem.getBounds();
        bounds.setLeft(elementLocation[0]);
        bounds.setTop(elementLocation[1]);
        bounds.setWidth(elementItem.getView().getWidth());
        bounds.setHeight(elementItem.getView().getHeight());
        if (elementItem.needsAdjust()) {
            this.adjustHeight(elementItem);
        }

    }

    /**
     * Draws the copy overlay registered under name plus "_copy", which findHighlightView looks up
     * later. Type 3 is used for a focused group when isParent, or for a tab-linked element
     * otherwise; all other cases get 4.
     */
    private void addCopyView(Activity activity, ElementItem inputElement, List viewList, boolean isParent) {
        int[] elementLocation = OverlayManager.getScreenLocation(inputElement.getView());

        View copyView;
        byte viewType;
        if ((!isParent || !this.isFocusedGroup(inputElement)) && (isParent || !this.isLinkedToTab(inputElement))) {
            viewType = 4;
        } else {
            viewType = 3;
        }

        copyView = OverlayManager.createStyledView(viewType, activity, inputElement.getView().getWidth(), inputElement.getView().getHeight(), elementLocation[0], elementLocation[1], this.screenSize);
        viewList.add(copyView);
        this.highlightDrawer.addOverlay(activity, inputElement.getName() + "_copy", copyView);
    }

    /**
     * Only a tab that matches a rule stays highlighted. Tabs get the tab background and other
     * elements a transparent one; nothing happens without an overlay or element.
     */
    private void updateBackground(ElementItem elementItem, View borderForeground) {
        if (borderForeground != null && elementItem != null) {
            if (elementItem.isTab() && this.isRuleMatched(elementItem)) {
                elementItem.setHighlighted(true);
            } else {
                elementItem.setHighlighted(false);
            }

            if (elementItem.isTab()) {
                borderForeground.setBackgroundResource(OverlayStyles.tabBackground);
            } else {
                borderForeground.setBackgroundResource(android.R.color.transparent);
            }

        }
    }

    private boolean isFocusedGroup(ElementItem elementItem) {
        return elementItem.isLeading() ? true : (elementItem.hasParent() ? elementItem.getParent().isLeading() : false);
    }

    private boolean isLinkedToTab(ElementItem elementItem) {
        // A tab, a child of a tab, or an element whose own or parent's rule matches.
        return elementItem.isTab() || elementItem.hasParent() && elementItem.getParent().isTab() || this.isRuleMatched(elementItem) || this.isParentRuleMatched(elementItem);
    }

    /**
     * Clears the callback's highlights, restores the previous non-group selection's background,
     * detaches the selection overlays and then shows every overlay again.
     */
    private void resetToElement(Activity activity, ElementItem lastSelected) {
        this.callback.clearHighlights(activity);
        if (lastSelected != null && !lastSelected.isGroup()) {
            View borderForeground = this.findHighlightView(lastSelected);
            this.updateBackground(lastSelected, borderForeground);
        }

        if (this.highlightViews != null && this.highlightViews.size() != 0) {
            for(int i = 0; i < this.highlightViews.size(); i++) {
                OverlayManager.removeViewFromRoot(activity, (View)this.highlightViews.get(i));
            }

            this.highlightViews.clear();
        }
        this.highlightDrawer.showAll();
    }

    /**
     * Finds the elements that correspond to parentElement across all siblings of its nearest LI,
     * STI or TI ancestor, counting parentElement itself. The result is empty when there is no such
     * ancestor or it has no parent.
     */
    private List findChildrenOf(ElementItem parentElement) {
        List children = new ArrayList();
        if (parentElement == null) {
            return children;
        }

        // walk up to the nearest list or tab item
        ElementItem tabContainer = parentElement;

        while(!tabContainer.getInfo().getType().equals("LI") && !tabContainer.getInfo().getType().equals("STI") && !tabContainer.getInfo().getType().equals("TI")) {
            tabContainer = tabContainer.getParent();
            if (tabContainer == null) {
                break;
            }
        }

        if (tabContainer != null && tabContainer.getParent() != null) {
            // Depth is the number of slashes in the container's name: "a/b/c" gives 2. It tells
            // findMatchingChild where the element's name segments continue below each sibling.
            int depth = tabContainer.getName().split("/").length - 1;
            String[] names = parentElement.getName().split("/");
            List temp = tabContainer.getParent().getChildren();
            int count = temp.size();

            for(int i = 0; i < count; ++i) {
                ElementItem child = PatternUtils.findMatchingChild((ElementItem)temp.get(i), names, depth);
                if (child != null) {
                    children.add(child);
                }
            }
        }

        return children;
    }

    /**
     * Called when the highlight moves to an element. Elements kept by the store are left alone;
     * otherwise the selection overlays are dimmed and the element's own overlay gets the element
     * background.
     */
    public void onHighlightChanged(ElementItem elementItem) {
        try {
            this.hideElement(elementItem);
            if (this.isVisibleInStore(elementItem)) {
                return;
            }

            for(int x = 0; this.highlightViews != null && x < this.highlightViews.size(); ++x) {
                ((View)this.highlightViews.get(x)).setBackgroundResource(OverlayStyles.dimmedBackground);
            }

            View borderForeground = this.findHighlightView(elementItem);
            if (borderForeground != null) {
                borderForeground.setBackgroundResource(OverlayStyles.elementBackground);
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }

    }

    /**
     * Restores an element's look after deselection. A rule match on the element or its parent only
     * re-marks it highlighted and keeps its overlay. Otherwise both are unmarked and the overlay
     * gets the group or element background.
     */
    public void onElementDeselected(ElementItem savedElement) {
        try {
            if (this.isRuleMatched(savedElement)) {
                savedElement.setHighlighted(true);
            } else {
                if (savedElement.hasParent()) {
                    if (this.isRuleMatched(savedElement.getParent())) {
                        savedElement.getParent().setHighlighted(true);
                        return;
                    }
                    savedElement.getParent().setHighlighted(false);
                }

                savedElement.setHighlighted(false);
                View borderForeground = this.findHighlightView(savedElement);
                if (borderForeground != null) {
                    if (savedElement.isGroup()) {
                        List interactions = (List) InteractionConfigurationSelectors.getInteractionsSelector().invoke((MapState)this.store.getState());
                        InteractionConfiguration savedConfig = null;

                        for(int i = 0; i < interactions.size(); i++) {
                            if (((InteractionConfiguration)interactions.get(i)).getPathString().equals(savedElement.getName())) {
                                savedConfig = (InteractionConfiguration)interactions.get(i);
                            }
                        }

                        // The interaction here is matched by the group's name. A group with an
                        // on-load activity that has no path keeps its current background.
                        List activities = savedConfig.getCaptureActivitySummaries();
                        boolean hasOnLoadWithoutPath = false;

                        for(int iterator = 0; iterator < activities.size(); iterator++) {
                            if (((CaptureActivityConfigurationSummary)activities.get(iterator)).isOnLoadWithoutPath()) {
                                hasOnLoadWithoutPath = true;
                                break;
                            }
                        }

                        if (hasOnLoadWithoutPath) {
                            return;
                        }

                        borderForeground.setBackgroundResource(OverlayStyles.groupBackground);
                    } else {
                        borderForeground.setBackgroundResource(OverlayStyles.elementBackground);
                    }
                }
            }
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        }
    }

    @Override
    public void disconnect() {
        // The subscription is ended first, so no new notification starts a batch. The finally
        // block drops the activity and subscription even if clearing fails, and a repeated call
        // then skips the unsubscribe.
        try {
            if (this.stateSubscription != null) {
                this.stateSubscription.invoke();
            }
            this.clearState(this.activity);
            this.callback.clearHighlights(this.activity);
        } catch (Exception e) {
            this.errorReporter.error(e, null);
        } finally {
            this.activity = null;
            this.stateSubscription = null;
        }
    }
}
