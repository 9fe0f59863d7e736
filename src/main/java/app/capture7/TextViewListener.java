/*
 * Watches a TextView and, after each edit, passes its full text to DelayedListener's delayed
 * update without a commit, so a run of edits yields one update two seconds after the last one.
 */
package app.capture7;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.logging3.Logger2;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorCommonDeclarationsKt;

class TextViewListener extends DelayedListener implements TextWatcher {
	
	private static String textSiblingMessage(){
		return "View should be a TextView sibling";
	}
	
	@Override
  public void bind(View view, String name, String path) {
    if (!(view instanceof TextView)) {
      Logger2 logger = ServiceLocatorCommonDeclarationsKt.getLogger(ServiceLocator.getInstance());
      logger.error((Throwable) null, () -> textSiblingMessage());
    }

    TextView confirm = (TextView) view;
    // Removing first keeps a second bind from registering the watcher twice and handling each edit
    // twice.
    confirm.removeTextChangedListener((TextWatcher) this);
    confirm.addTextChangedListener((TextWatcher) this);
  }
	
	/**
	 * TextWatcher requires this callback and onTextChanged; only afterTextChanged does any work.
	 */
	@Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
	
	@Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  
  @Override
  public void afterTextChanged(Editable s) {
    this.updateValue(s.toString());
  }

  
  @Override
  public void unbind(View view) {
    super.unbind(view);
    ((TextView) view).removeTextChangedListener((TextWatcher) this);
  }
	
	protected TextViewListener(String value, String name) {
		super(value, name);
	}
}
