/*
 * Delays applying a value captured from a bound view by two seconds on the main thread, so that a
 * burst of changes leads to one update. Subclasses call scheduleCommit or updateValue on each
 * change. The one reused PendingUpdate then calls applyUpdate, and for a commit it also dispatches
 * a CaptureActivityDependentUponAttribute event to the store.
 */
package app.capture7;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import datasource.Identifier;
import app.effects.PointId;

import app.interaction.Interaction;

import store.Store;

import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import java.net.URI;

public abstract class DelayedListener extends AgentConfig {
  private PendingUpdate pending;
  private Handler handler = new Handler(Looper.getMainLooper());

  private long lastChangeTime;

  protected DelayedListener(String value, String name) {
    super(value, name);
  }


  private class PendingUpdate implements Runnable {
    String value;

    void assign(String value, String name, String path, boolean commit) {
        this.value = value;
        this.name = name;
        this.path = path;
        this.commit = commit;
    }

    String name;

    boolean commit;

    String path;

  
    @Override
    public void run() {
      DelayedListener.this.applyUpdate(this.value, this.name, this.path);
      if (this.commit) {
        Identifier pointId = PointId.Companion.of(this.name);
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Store eventStore = ServiceLocatorStateDeclarationsKt.getStore(serviceLocator);
        if (eventStore != null && pointId != null) {
          eventStore.dispatch((new CaptureEvent.CaptureActivityDependentUponAttribute(
                  new Interaction(URI.create(this.value)), pointId)));
        }

      }
    }
  }

  protected void scheduleCommit(String value, boolean commit) {
    this.lastChangeTime = System.currentTimeMillis();
		if (this.pending == null) {
			this.pending = new PendingUpdate();
		}

    // Cancelling first restarts the two-second wait on every change.
    this.handler.removeCallbacks(this.pending);
    // Stores the listener's own value and name, and puts the new text in the path slot, which run
    // passes to applyUpdate as its third argument.
    this.pending.assign(this.value, this.name, value, commit);
    this.handler.postDelayed(this.pending, 2000L);
  }
	
	@Override
  public void unbind(View view) {
    
    // Only a change made less than 150 ms before unbinding is cancelled; an older pending update
    // still runs after the view is unbound.
    if (System.currentTimeMillis() - this.lastChangeTime < 150L && this.pending != null) {
      this.handler.removeCallbacks(this.pending);
    }    
  }
	
	protected void updateValue(String value){
    this.scheduleCommit(value, false);
  }
}
