package app.capture7;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.interaction.Interaction;

import com.zalbetia.mxo.internal.runtime.Properties;
import com.zalbetia.mxo.internal.services.ServiceLocator;
import com.zalbetia.mxo.internal.services.ServiceLocatorStateDeclarationsKt;

import java.net.URI;
import java.util.Collections;

import store.Store;

/**
 * A capture listener bound to an input view: later changes of the view are captured under the
 * listener's interaction ({@link #value}) as the property {@link #name}. Kept in the view's tag,
 * so a view has one at most.
 */
public abstract class AgentConfig {
  protected String value;
  protected String name;
  protected Object previousListener;

  protected AgentConfig(String value, String name) {
    this.value = value;
    this.name = name;
  }

  public abstract void bind(View view, String name, String path);

  public abstract void unbind(View view);

  /** Captures the view's new value (path) as the property name of the interaction value. */
  protected void applyUpdate(String value, String name, String path) {
    Store store = ServiceLocatorStateDeclarationsKt.getStore(ServiceLocator.getInstance());
    if (store != null && value != null && name != null && path != null) {
      store.dispatch(new CaptureEvent.CaptureAttributes(new Interaction(URI.create(value)),
              new Properties(Collections.singletonMap(name, path))));
    }
  }

  /**
   * Binds a listener for the view's kind (text views, rating bars and radio groups) that captures
   * its changes as the property name of the interaction. Other views are left as they are.
   */
  public static void applyCapture(View view, String name, String interactionId) {
    if (view == null) return;
    AgentConfig listener;
    if (view instanceof RatingBar) {
      listener = new RatingBarListener(interactionId, name);
    } else if (view instanceof TextView) {
      listener = new TextViewListener(interactionId, name);
    } else if (view instanceof RadioGroup) {
      listener = new RadioGroupListener(interactionId, name);
    } else {
      return;
    }
    clearCapture(view);
    listener.bind(view, name, interactionId);
    view.setTag(com.zalbetia.mxo.R.id.mxo_capture_listener, listener);
  }

  /** Unbinds the view's capture listener, if it has one. */
  public static void clearCapture(View view) {
    if (view == null) return;
    Object listener = view.getTag(com.zalbetia.mxo.R.id.mxo_capture_listener);
    if (listener instanceof AgentConfig) {
      ((AgentConfig) listener).unbind(view);
      view.setTag(com.zalbetia.mxo.R.id.mxo_capture_listener, null);
    }
  }
}
