package fr.allano.ecm.android.ecm.modules.woobees.utils;

import android.widget.AbsListView;

import fr.allano.a360dataloader.utils.EcmLog;

/**
 * Calls onLoadMore once fewer than visibleThreshold items lie below the visible ones. The loading
 * flag blocks repeat calls until the item count grows.
 */
public abstract class EndLessScrollListener implements AbsListView.OnScrollListener {
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotalItemCount = 0;
	/**
	 * Starts true, so the first arrival of items counts as a finished load instead of triggering
	 * onLoadMore.
	 */
	private boolean loading = true;
	private int currentFirstVisibleItem = 1;
	private int startingPageIndex = 1;

	public EndLessScrollListener(int vm_visibleThreshold, int vm_startingPageIndex) {
		this.visibleThreshold = vm_visibleThreshold;
		this.startingPageIndex = vm_startingPageIndex;
		this.currentPage = vm_startingPageIndex;
		this.currentFirstVisibleItem = vm_startingPageIndex;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// If the total item count is zero and the previous isn't, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			// Any shrink resets the page counter. Loading is re-armed only when the list became
			// empty.
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}
		// X case restantes avant chargement
		if (this.currentFirstVisibleItem != firstVisibleItem) {
			this.currentFirstVisibleItem = firstVisibleItem;
			int min = this.visibleThreshold + this.currentFirstVisibleItem;
			EcmLog.v(getClass(), "[WOOBEES][SCROLL][INFO] Encore %s cases avant reset", totalItemCount - visibleItemCount - min);
		}

		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// current page
		// number and total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			previousTotalItemCount = totalItemCount;
			// With startingPageIndex 1, the first batch moves currentPage to 2, so the next
			// request asks for page 3.
			currentPage++;
			EcmLog.v(getClass(), "[WOOBEES][SCROLL] Page %s chargée", currentPage);
		}

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to
		// fetch the data.
		// threshold should reflect how many total columns there are too
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			EcmLog.v(getClass(), "[WOOBEES][SCROLL] Chargement de la page %s", currentPage+1);
			onLoadMore(currentPage + 1, totalItemCount);
			// Set after the call, so nothing more loads until totalItemCount grows past
			// previousTotalItemCount.
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Don't take any action on changed
	}

	public abstract void onLoadMore(int page, int totalItemsCount);

}
