/*
 * Routes register, unregister and post calls to one EventBus built here rather than the library's
 * default bus, so only objects registered through this class receive events posted through it.
 */
package app.miraren.support;

import org.greenrobot.eventbus.EventBus;

public class EventDispatcher2 {

  public static final EventDispatcher2 INSTANCE = new EventDispatcher2();
  public EventBus dispatcher = EventBus.builder().build();

  public static void register(Object object) {
    INSTANCE.dispatcher.register(object);
  }

  public static void unregister(Object object) {
    INSTANCE.dispatcher.unregister(object);
  }

  public static void post(Object object) {
    INSTANCE.dispatcher.post(object);
  }
}
