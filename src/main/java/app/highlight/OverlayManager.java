/*
 * Builds overlay views on top of an activity's window and keeps track of them. createOverlayView
 * inflates and sizes each overlay and clips it vertically to a pair of bounds. correctMargins then
 * shifts it when the window's root is not at the screen origin, and createStyledView gives it a
 * background chosen by an integer type through backgroundByType. The singleton from getInstance
 * holds every added overlay both in insertion order and by string key. addOverlay attaches each
 * view to the root found by getRootDecorView, and the show, hide, remove and clear methods work
 * from those two collections.
 */
package app.highlight;

import store.MapState;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import com.zalbetia.mxo.internal.legacy.utils.ElementItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.phoneconfig.PhoneConfigFlows;

import app.consent.OverlayStyles;
import app.consent.ViewType;

import app.res.ViewInflaterKt;

public class OverlayManager {
  /**
   * Created lazily by getInstance, which is synchronized so concurrent first calls still yield a
   * single instance.
   */
  private static OverlayManager instance;

  /**
   * Alpha given to every view built by createOverlayView; createStyledView later sets it back to
   * 1.
   */
  private static final Float dimAlpha = 0.5f;

  /**
   * Indexes into the array built by computeLayoutArray; the values 1 through 6 also serve as plain
   * numeric keys in backgroundByType in the static block.
   */
  static final Integer SLOT_POSITION = 0;

  static final Integer SLOT_HEIGHT = 1;

  static final Integer SLOT_TOP = 2;

  static final Integer SLOT_LEFT = 3;

  static final Integer SLOT_RIGHT = 4;

  static final Integer SLOT_BOTTOM = 5;

  static final Integer SLOT_COUNT = 6;

  /**
   * Maps an overlay type number to a background resource; it is filled in the static block and
   * read by createStyledView.
   */
  private static final ArrayMap backgroundByType =
      new ArrayMap();

  /**
   * Every added overlay in insertion order; hideAll, showAll and clearOverlays walk this list
   * rather than the map.
   */
  private ArrayList overlays = new ArrayList<>();

  /**
   * The same overlays keyed by the string passed to addOverlay, used by getOverlay, showOverlay
   * and removeOverlay.
   */
  private Map overlaysById = new ArrayMap<>();

  private OverlayManager() {}

  /**
   * Subtracts the root view's on-screen offset from the margins, so margins measured from the
   * screen origin land at the same point inside a root that starts elsewhere. Example: root at (0,
   * 63) and topMargin 200 give topMargin 137. The cast relies on createOverlayView having set
   * FrameLayout.LayoutParams.
   */
  private static View correctMargins(Activity activity, View overlay) {
    ViewGroup decorView = getRootDecorView(activity);
    if (decorView == null) return overlay;
    int[] viewArea = getScreenLocation(decorView);
    if (viewArea[0] != 0 || viewArea[1] != 0) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
      int topMargin = params.topMargin;
      params.leftMargin = params.leftMargin - viewArea[0];
      params.topMargin = topMargin - viewArea[1];
      overlay.setLayoutParams(params);
    }
    return overlay;
  }

  /**
   * Returns the first child of the system content frame; getChildAt gives null when the frame has
   * no children, which addPreviewHighlight checks for.
   */
  public static View getContentView(Activity activity) {
    ViewGroup contentFrame = activity.findViewById(android.R.id.content);
    return contentFrame.getChildAt(0);
  }

  /**
   * Looks for a root view that starts at the screen origin. If the decor view is offset, it takes
   * the content view's root and climbs parents while the offset stays nonzero and the parent is a
   * ViewGroup. If no ancestor reaches the origin, the topmost ViewGroup ancestor is returned. A
   * null activity yields null, which callers treat as no root.
   */
  public static ViewGroup getRootDecorView(Activity activity) {
    if (activity == null) return null;
    ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
    int[] viewArea = getScreenLocation(rootView);
    if (viewArea[0] != 0 || viewArea[1] != 0) {
      View contentView = activity.findViewById(android.R.id.content);
      rootView = (ViewGroup) contentView.getRootView();
      viewArea = getScreenLocation(rootView);
      while ((viewArea[0] != 0 || viewArea[1] != 0)
          && rootView.getParent() != null
          && rootView.getParent() instanceof ViewGroup) {
        rootView = (ViewGroup) rootView.getParent();
        viewArea = getScreenLocation(rootView);
      }
    }
    return rootView;
  }

  /**
   * Builds an overlay with createOverlayView and then styles it by type. Alpha goes back to 1,
   * undoing the dim, and a background is set when the type has an entry in backgroundByType; other
   * types keep the inflated background.
   */
  static View createStyledView(
      int position, Activity activity, int width, int height, int leftMargin, int topMargin, int[] margins) {
    View overlay = createOverlayView(activity, width, height, leftMargin, topMargin, margins);
    overlay.setAlpha(1);
    Integer drawableId = (Integer) backgroundByType.get(position);
    if (drawableId != null) {
      overlay.setBackgroundResource(drawableId.intValue());
    }
    return overlay;
  }

  /**
   * Width, height, left and top come from the element's frame and pass to createStyledView
   * unchanged.
   */
  static View createViewFromSpec(
      int position, Activity activity, ElementItem elem, int[] margins) {
    int width = elem.getFrame().getWidth();
    int height = elem.getFrame().getHeight();
    int leftMargin = elem.getFrame().getLeft();
    int topMargin = elem.getFrame().getTop();
    return createStyledView(position, activity, width, height, leftMargin, topMargin, margins);
  }

  public static synchronized OverlayManager getInstance() {
    if (instance == null) instance = new OverlayManager();
    return instance;
  }

  // Packs width, visible height, left, top and the vertical bounds into one array.
  static int[] computeLayoutArray(Activity activity, int width, int left) {
    View actionBar = ActionBarFinder.getActionBarView(activity);
    List<View> descriptors = new ArrayList<View>();
    if (actionBar != null) descriptors.add(actionBar);
    descriptors.add(getContentView(activity));
    int[] start_bottom = new int[2];
    MapState mapState =
        (MapState)
            ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance())
                .getState();
    // The store state supplies the reserved height and the viewport size, which become the
    // vertical clip bounds. Example: reserved 200 and viewport 1920 give visible height 1720, top
    // 200, and bounds from 200 to 1920.
    start_bottom[0] =
        (Integer) PhoneConfigFlows.reservedHeight().invoke(mapState);
    start_bottom[1] =
        (Integer) PhoneConfigFlows.viewportSize().invoke(mapState);
    int[] layoutArray = new int[SLOT_COUNT.intValue()];
    // In order, the slots hold: the given width, viewport minus reserved height, the given left,
    // the reserved height twice (as top margin and as upper bound), and the viewport size as lower
    // bound. addPreviewHighlight reads them back by the same constants.
    layoutArray[SLOT_POSITION.intValue()] = width;
    layoutArray[SLOT_HEIGHT.intValue()] = start_bottom[1] - start_bottom[0];
    layoutArray[SLOT_TOP.intValue()] = left;
    layoutArray[SLOT_LEFT.intValue()] = start_bottom[0];
    layoutArray[SLOT_RIGHT.intValue()] = start_bottom[0];
    layoutArray[SLOT_BOTTOM.intValue()] = start_bottom[1];
    return layoutArray;
  }

  /**
   * Inflates the overlay layout, places it with FrameLayout parameters, dims it and corrects for
   * the root offset. margins[0] and margins[1] are the upper and lower y bounds, and the height is
   * cut so the view stays between them.
   */
  static View createOverlayView(
      Activity activity, int width, int height, int leftMargin, int topMargin, int[] margins) {
    View overlay = ViewInflaterKt.inflateView(activity, ViewType.OVERLAY, null);
    FrameLayout.LayoutParams params =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // Clip the overlay vertically to the bounds given in margins.
    if (topMargin >= margins[0] && topMargin + height <= margins[1]) {
      params.height = height;
    } else {
      // When the top lies above the upper bound, the part above is cut off and the view starts at
      // the bound. Example: top -20, height 100 and bound 0 give height 80 at top 0. Only this
      // side is clipped, even if the bottom also passes the lower bound.
      if (topMargin < margins[0]) {
        params.height = height - margins[0] + topMargin;
        topMargin = margins[0];
      } else {
        // When the bottom passes the lower bound, the height shrinks to end exactly there.
        // Example: top 1800, height 300 and bound 1920 give height 120.
        params.height = margins[1] - topMargin;
      }
    }
    params.width = width;
    params.leftMargin = leftMargin;
    params.topMargin = topMargin;
    overlay.setAlpha(dimAlpha.floatValue());
    overlay.setLayoutParams(params);
    return correctMargins(activity, overlay);
  }

  public static int[] getScreenLocation(View view) {
    // Fills a fresh two-element array with the view's x and y on screen.
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location;
  }

  private static void onTransparentClick(View view) {}

  /**
   * Detaching needs the same root that addOverlay used; with no activity, nothing is removed.
   */
  static void removeViewFromRoot(Activity activity, View view) {
    ViewGroup rootView = getRootDecorView(activity);
    if (rootView != null) rootView.removeView(view);
  }

  /**
   * Covers the whole display with a transparent overlay. Its bounds of 0 and the display height
   * equal the view's own extent, so no clipping happens. Setting a click listener makes the view
   * clickable, so it takes taps on the area it covers.
   */
  void addTransparentOverlay(Activity activity) {
    if (activity == null) return;
    int[] margins = new int[2];
    Point p = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(p);
    margins[0] = 0;
    margins[1] = p.y;
    View transparentOverlay = createOverlayView(activity, p.x, margins[1], 0, 0, margins);
    transparentOverlay.setBackgroundResource(17170445);
    transparentOverlay.setOnClickListener(v -> onTransparentClick(v));
    addOverlay(activity, "transparent_view", transparentOverlay);
  }

  /**
   * Walks the list, so views whose key was later reused by addOverlay are hidden too.
   */
  void hideAll() {
    for (int i = 0; i < this.overlays.size(); i++)
      ((View) this.overlays.get(i)).setVisibility(View.GONE);
  }

  View getOverlay(String key) {
    return (View) this.overlaysById.get(key);
  }

  void showAll() {
    for (int i = 0; i < this.overlays.size(); i++)
      ((View) this.overlays.get(i)).setVisibility(View.VISIBLE);
  }

  /**
   * Unknown keys are ignored.
   */
  void showOverlay(String key) {
    if (this.overlaysById.containsKey(key))
      ((View) this.overlaysById.get(key)).setVisibility(View.VISIBLE);
  }

  /**
   * The view passed in is removed from the list by identity, not looked up by key. The caller must
   * pass the view stored under that key for both collections to stay in step.
   */
  void removeOverlay(Activity activity, String key, View overlay) {
    removeViewFromRoot(activity, overlay);
    this.overlaysById.remove(key);
    this.overlays.remove(overlay);
  }

  /**
   * Detaches each view from the root first, then empties both collections.
   */
  void clearOverlays(Activity activity) {
    for (int i = 0; i < this.overlays.size(); i++) removeViewFromRoot(activity, (View) this.overlays.get(i));
    this.overlays.clear();
    this.overlaysById.clear();
  }

  /**
   * Adds a preview highlight over the content view, sized by computeLayoutArray and clipped to the
   * reserved height and viewport; type 8 selects the preview background. It returns early when
   * there is no activity or the content frame is empty.
   */
  void addPreviewHighlight(Activity activity) {
    if (activity == null) return;
    View contentView = getContentView(activity);
    if (contentView == null) return;
    int[] margins = new int[2];
    int[] layoutArray = computeLayoutArray(activity, contentView.getWidth(), contentView.getLeft());
    int width = layoutArray[SLOT_POSITION.intValue()];
    int height = layoutArray[SLOT_HEIGHT.intValue()];
    int leftMargin = layoutArray[SLOT_TOP.intValue()];
    int topMargin = layoutArray[SLOT_LEFT.intValue()];
    margins[0] = layoutArray[SLOT_RIGHT.intValue()];
    margins[1] = layoutArray[SLOT_BOTTOM.intValue()];
    View previewOverlay = createStyledView(8, activity, width, height, leftMargin, topMargin, margins);
    // Neither clickable nor focusable, so touches and focus reach the content beneath.
    previewOverlay.setClickable(false);
    previewOverlay.setFocusable(false);
    addOverlay(activity, "preview_highlight", previewOverlay);
  }

  /**
   * Records the view under its key and in order, then attaches it to the root. A reused key
   * replaces only the map entry: the earlier view stays in the list and on screen, so hideAll,
   * showAll and clearOverlays still reach it. The view is recorded even when no root is found.
   */
  void addOverlay(Activity activity, String key, View overlay) {
    this.overlaysById.put(key, overlay);
    this.overlays.add(overlay);
    ViewGroup rootView = getRootDecorView(activity);
    if (rootView != null) rootView.addView(overlay);
  }

  static {
    // Type keys 1 through 10 each get a background, with the SLOT constants used here only as the
    // numbers 1 to 6; keys 2 and 5 share one resource.
    backgroundByType.put(SLOT_HEIGHT, OverlayStyles.BACKGROUND_TYPE_1);
    backgroundByType.put(Integer.valueOf(7), OverlayStyles.BACKGROUND_TYPE_7);
    backgroundByType.put(Integer.valueOf(9), OverlayStyles.BACKGROUND_TYPE_9);
    backgroundByType.put(SLOT_TOP, OverlayStyles.BACKGROUND_TYPE_2);
    backgroundByType.put(SLOT_LEFT, OverlayStyles.BACKGROUND_TYPE_3);
    backgroundByType.put(SLOT_RIGHT, OverlayStyles.BACKGROUND_TYPE_4);
    backgroundByType.put(SLOT_BOTTOM, OverlayStyles.BACKGROUND_TYPE_2);
    backgroundByType.put(SLOT_COUNT, OverlayStyles.BACKGROUND_TYPE_6);
    backgroundByType.put(Integer.valueOf(8), OverlayStyles.PREVIEW_HIGHLIGHT_BACKGROUND);
    backgroundByType.put(Integer.valueOf(10), OverlayStyles.BACKGROUND_TYPE_10);
  }
}
