/*
 * Collects subscribe and unsubscribe operations in a pending list and hands them, collapsed by
 * SubscriptionListMutation.collapse, to the subclass's onCommit. Each operation stores the trimmed
 * list id, the scope and the value of clock.a() at the moment it was recorded.
 */
package app.channel.attributes;

import com.urbanairship.UALog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cache.V_2;
import cache.j_2;

public abstract class SubscriptionListEditor {
    private final j_2 clock;
    private final List pendingOperations = new ArrayList();

    protected SubscriptionListEditor(j_2 clock) {
        this.clock = clock;
    }

    /**
     * The pending list is not emptied here, so a second commit passes every operation recorded so
     * far again.
     */
    public void commit() {
        onCommit(SubscriptionListMutation.collapse(this.pendingOperations));
    }

    /**
     * Records one operation per scope: subscribe when forceAddToMobile is true, unsubscribe
     * otherwise; an empty scope set records nothing.
     */
    public SubscriptionListEditor applyToLists(String listId, Set<Scope> scopes, boolean forceAddToMobile) {
        for (Scope scope : scopes) {
            if (forceAddToMobile) {
                subscribe(listId, scope);
            } else {
                unsubscribe(listId, scope);
            }
        }
        return this;
    }

    public SubscriptionListEditor subscribe(String listId, Scope scope) {
        String trimmedId = listId.trim();
        // A list id that V_2.e rejects after trimming is logged and dropped, and the editor is
        // still returned for chaining.
        if (V_2.e(trimmedId)) {
            UALog.e("The subscription list ID must not be null or empty.");
            return this;
        }
        this.pendingOperations.add(SubscriptionListMutation.newSubscribe(trimmedId, scope, this.clock.a()));
        return this;
    }

    public SubscriptionListEditor unsubscribe(String listId, Scope scope) {
        String trimmedId = listId.trim();
        if (V_2.e(trimmedId)) {
            UALog.e("The subscription list ID must not be null or empty.");
            return this;
        }
        this.pendingOperations.add(SubscriptionListMutation.newUnsubscribe(trimmedId, scope, this.clock.a()));
        return this;
    }

    protected abstract void onCommit(List list);
}
