/*
 * Forwards the context, schedule keys and listener adapter to AbstractContextComponent without
 * adding behavior.
 */
package app.kpi3;

import android.content.Context;

public class ContextTaskAdapter extends AbstractContextComponent {
  
  public ContextTaskAdapter(Context context, ScheduleKeys keys, ListenerAdapter listenerAdapter) {    
    super(context, keys, listenerAdapter);
  }
}
