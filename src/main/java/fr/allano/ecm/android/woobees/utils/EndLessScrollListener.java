package fr.allano.ecm.android.woobees.utils;

import android.widget.AbsListView;

import fr.allano.a360dataloader.utils.EcmLog;

public abstract class EndLessScrollListener implements AbsListView.OnScrollListener
{
  // The minimum amount of items to have below your current scroll position
  // before loading more.
  private int visibleThreshold = 5;
  // The current offset index of data you have loaded
  private int currentPage = 0;
  // The total number of items in the dataset after the last load
  private int previousTotalItemCount = 0;
  // True if we are still waiting for the last set of data to load.
  private boolean loading = true;
  // Last first visible item seen
  private int currentFirstVisibleItem = 1;
  // Sets the starting page index
  private int startingPageIndex = 1;

  public EndLessScrollListener( int visibleThreshold, int startPage )
  {
    this.visibleThreshold = visibleThreshold;
    this.startingPageIndex = startPage;
    this.currentPage = startPage;
    this.currentFirstVisibleItem = startPage;
  }


  @Override public void onScrollStateChanged( AbsListView view, int scrollState )
  {
    return;
  }


  @Override public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
  {


    // If the total item count has shrunk, assume the
    // list is invalidated and should be reset back to initial state
    if( totalItemCount < previousTotalItemCount )
    {
      this.currentPage = startingPageIndex;
      this.previousTotalItemCount = totalItemCount;
      if( totalItemCount == 0 )
      { this.loading = true; }
    }


    if (currentFirstVisibleItem != firstVisibleItem)
    {
      currentFirstVisibleItem = firstVisibleItem;
      EcmLog.v( getClass(), "[WOOBEES][SCROLL][INFO] Encore %s cases avant refresh",  (totalItemCount - visibleItemCount - (visibleThreshold + firstVisibleItem))  );
    }



    // If it’s still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the current page
    // number and total item count.
    if( loading && (totalItemCount > previousTotalItemCount) )
    {
      loading = false;
      previousTotalItemCount = totalItemCount;
      currentPage++;
      EcmLog.v( getClass(), "[WOOBEES][SCROLL] Page %s chargée",  currentPage);
    }

    if ( ! loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) )
    {
      EcmLog.v( getClass(), "[WOOBEES][SCROLL] Chargement de la page %s",  (currentPage + 1));
      onLoadMore( currentPage + 1, totalItemCount );
      loading = true;
    }
  }



  // Defines the process for actually loading more data based on page
  public abstract void onLoadMore( int page, int totalItemsCount );


}
