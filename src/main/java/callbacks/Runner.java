/*
 * Runs a Task, a deferred computation, and returns its result.
 */
package callbacks;

public interface Runner {
    Object run(Task task);

    public static interface Task {
        public Object execute();
    }
}
