/*
 * Captures a RatingBar's rating as a string, so 3.5 becomes "3.5", through DelayedListener's
 * delayed update without a commit. bind swaps the bar's current listener for this one and keeps
 * the old one, which gets each change first; unbind restores it.
 */
package app.capture7;

import android.view.View;
import android.widget.RatingBar;

import app.logging3.Logger2;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

class RatingBarListener extends DelayedListener implements RatingBar.OnRatingBarChangeListener {

  private static String ratingSiblingMessage(){
    return "View should be a sibling of RatingBar";
  }

  protected RatingBar.OnRatingBarChangeListener getPreviousListener(RatingBar confirm) {
    return (RatingBar.OnRatingBarChangeListener) (confirm.getOnRatingBarChangeListener());
  }
	
	@Override
  public void bind(View view, String name, String path) {
    if (!(view instanceof RatingBar)) {
      Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
      logger.error((Throwable) null, () -> ratingSiblingMessage());
    }

    RatingBar confirm = (RatingBar) view;
    RatingBar.OnRatingBarChangeListener oldListener = this.getPreviousListener(confirm);
    // Installing only when not already present stops the listener from saving itself as its own
    // predecessor.
    if (oldListener != this) {
      this.previousListener = (RatingBar.OnRatingBarChangeListener) oldListener;
      confirm.setOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) this);
    }

  }
	
	@Override
  public void unbind(View view) {
    // The base unbind runs first, so a pending change from the last 150 ms is cancelled before the
    // old listener is restored.
    super.unbind(view);

    RatingBar confirm = (RatingBar) view;
    confirm.setOnRatingBarChangeListener((RatingBar.OnRatingBarChangeListener) this.previousListener);
  }

  
  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    Object previous = this.previousListener;
    if (previous != null) {
      ((RatingBar.OnRatingBarChangeListener) previous).onRatingChanged(ratingBar, rating, fromUser);
    }

    this.updateValue(String.valueOf(rating));

  }
    
    protected RatingBarListener(String value, String name) {
      super(value, name);
    }
}
