/*
 * Drives a region-name popover from store state. The constructor subscribes handleState, which on
 * each state opens a new popover, re-shows the existing one, or tears it down, depending on
 * popover visibility and an interaction-enabled flag. Clicking the region-name field opens an edit
 * dialog for the popover's selected item. handleState must run before connect or openEditDialog,
 * because they read the regionData and dimensions it stores. disconnect ends the subscription.
 */
package app.highlight;

import app.popover.PopOverSelectorsKt;
import app.epics.InteractionConfigurationSelectors;
import app.phoneconfig.PhoneConfigFlows;
import app.lifecycle2.ActivityProvider;
import app.util.core.Marker;
import capture.ApplicationRegistry;
import app.consent.EntitySerializer;
import app.logging3.Logger2;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

import store.MapState;
import store.Store;
import store.StateObserver;
import store.StoreKt;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalbetia.mxo.internal.legacy.popover.EditRegionNameDialog;
import com.zalbetia.mxo.internal.legacy.popover.EditRegionNameDialogLegacy;
import com.zalbetia.mxo.internal.legacy.popover.LegacyPopover;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

public class EditRegionNamePresenter implements StateObserver {

  LegacyPopover popover;
  private Store.Unsubscriber unsubscribe;
  /**
   * Holds the enabled flag from the latest state. handleState keeps the earlier value so it can
   * detect a change from true to false.
   */
  private boolean pendingDismiss = false;
  /**
   * Both flags are reset before handleState returns, whether it succeeds or throws. They only
   * block a call that re-enters handleState while another call is still running.
   */
  private boolean opening = false;
  private boolean closing = false;
  private ElementItem regionData;
  private final Logger2 logger;
  /**
   * Rebuilt on each state as {reservedHeight, viewportSize}. connect reads index 0 and
   * openEditDialog reads index 1, so calling connect before any state arrives throws
   * NullPointerException.
   */
  private int[] dimensions;

  public EditRegionNamePresenter() {
    this(ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance()));
  }

  public EditRegionNamePresenter(final Store store) {
    this(store, ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance()));
  }

  public EditRegionNamePresenter(final Store store, final Logger2 logger) {
    this.unsubscribe = StoreKt.subscribe(store, (state) -> handleState((MapState) state));
    this.logger = logger;
  }

  private Marker handleState(final MapState state) {
    try {
      final boolean visible = PopOverSelectorsKt.getVisibleSelector().invoke(state);
      final boolean previousPendingDismiss = pendingDismiss;
      // Updated before the checks, so the first branch sees the current value and the second
      // compares it with the previous one. Example: visible, previous true, now false, with a
      // popover present, so the second branch re-shows it. With no popover, the first branch wins
      // and builds a new one.
      pendingDismiss = InteractionConfigurationSelectors.getEnabledSelector().invoke(state);
      final int reservedHeight =
          PhoneConfigFlows.reservedHeight().invoke(state);
      final int viewportSize =
          PhoneConfigFlows.viewportSize().invoke(state);
      dimensions = new int[] {reservedHeight, viewportSize};

      if (visible && popover == null && !opening && !pendingDismiss) {
        opening = true;
        regionData = PopOverSelectorsKt.getElementItemSelector().invoke(state);
        final Activity activity = ActivityProvider.getActivitySelector().invoke(state);
        connect(activity);
      } else if (visible && previousPendingDismiss && !pendingDismiss) {
        final Activity activity = ActivityProvider.getActivitySelector().invoke(state);
        openEditDialog(activity, dimensions[1]);

      } else if (!visible && popover != null && !closing) {
        // Tears down by clearing the node, destroying, disconnecting, then dropping the reference,
        // so the next visible state builds a fresh popover.
        closing = true;
        regionData = null;
        popover.clearCurrentNode();
        popover.destroyPopover();
        popover.disconnect();
        popover = null;
      }
      opening = false;
      closing = false;
    } catch (Exception ex) {
      opening = false;
      closing = false;
      logger.error(ex, null);
      return null;
    }
    return null;
  }

  /**
   * The clicked view is unused, and a null activity opens nothing.
   */
  private void onRegionNameClicked(final Activity activity, final View view) {
    if (activity != null) {
      showEditDialog(activity, popover);
    }
  }

  @Override
  public void disconnect() {
    // Calls disconnect before destroyPopover. The finally block clears both fields even on
    // failure, so a repeated call does nothing.
    try {
      if (popover != null) {
        popover.disconnect();
        popover.destroyPopover();
      }
      if (unsubscribe != null) {
        unsubscribe.invoke();
      }
    } catch (Exception ex) {
      logger.error(ex, null);
    } finally {
      popover = null;
      unsubscribe = null;
    }
  }

  void showEditDialog(final Activity activity, final LegacyPopover popover) {
    final ApplicationRegistry item = popover.getSelectedItemInfo();

    if (item == null) {
      logger.error(null, EditRegionNamePresenter::insufficientDataMessage);
      return;
    }

    // A FragmentActivity gets the support dialog through its support fragment manager. Any other
    // activity gets the legacy dialog on the platform fragment manager, under the same tag.
    if (activity instanceof FragmentActivity) {
      final FragmentActivity fragmentActivity = (FragmentActivity) activity;
      EditRegionNameDialog.newInstance(item)
          .show(fragmentActivity.getSupportFragmentManager(), "EditRegionNameDialog");
    } else {
      EditRegionNameDialogLegacy.newInstance(item).show(activity.getFragmentManager(), "EditRegionNameDialog");
    }
  }

  private static String insufficientDataMessage() {
    return "Failed to open Edit region name dialog: insufficient data";
  }

  public void connect(final Activity activity) {
    popover = new LegacyPopover(activity);
    popover.setTopOffset(dimensions[0]);
    popover.showAt(regionData.getView(), false, regionData.getOffset());
    attachClickListener(activity);
  }

  private void openEditDialog(final Activity activity, final int viewportSize) {
    popover.setCurrentNode(regionData);
    popover.show(activity, regionData.getView(), regionData.getOffset(), viewportSize);
    attachClickListener(activity);
  }

  private void attachClickListener(final Activity activity) {
    // With no content container, no listener is set. This runs after each show, so the listener
    // goes on whichever container the popover holds at that point.
    if (popover.getContentContainer() != null) {
      final View editTextRegionName = popover.getContentContainer().findViewById(EntitySerializer.editRegionName);
      editTextRegionName.setOnClickListener(view -> onRegionNameClicked(activity, view));
    }
  }
}
