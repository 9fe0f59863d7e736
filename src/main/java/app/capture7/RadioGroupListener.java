/*
 * Reports the text of a RadioGroup's checked button and chains to the listener found through
 * RadioGroupTracker. That listener gets each change first. The change is then scheduled as a
 * commit, so the store also receives a capture event after the two-second delay.
 */
package app.capture7;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.logging3.Logger2;

import app.tracking.listeners.RadioGroupTracker;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

class RadioGroupListener extends DelayedListener implements RadioGroup.OnCheckedChangeListener {
  private static String radioSiblingMessage(){
    return "View should be a RadioGroup sibling";
  }
  
  protected RadioGroup.OnCheckedChangeListener getPreviousListener(RadioGroup confirm) {
    return (RadioGroup.OnCheckedChangeListener) RadioGroupTracker.forGroup(confirm);
  }
	
	@Override public void bind(View view, String name, String path) {
    if(!RadioGroup.class.isAssignableFrom(view.getClass())) {
      Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
      logger.error((Throwable) null, () -> radioSiblingMessage());
    }
    RadioGroup confirm = (RadioGroup) view;
    RadioGroup.OnCheckedChangeListener oldListener = this.getPreviousListener(confirm);
    // Installing only when not already present keeps the listener from saving itself as its own
    // previous listener and calling itself in a loop.
    if (oldListener != this) {
      this.previousListener = oldListener;
      confirm.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) this);
    }

  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    Object previous = this.previousListener;
    if (previous != null) {
      ((RadioGroup.OnCheckedChangeListener) previous).onCheckedChanged(group, checkedId);
    }

    RadioButton element = group.findViewById(checkedId);
    // An empty string is committed when no button with that id is found.
    String selectedItem = "";
    if (element != null) {
      selectedItem = element.getText().toString();
    }

    this.scheduleCommit(selectedItem, true);

  }
    protected RadioGroupListener(String value, String name) {
      super(value, name);
    }
}
