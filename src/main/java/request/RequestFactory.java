package request;

/**
 * The local test server's test side: TestTaskFactory, which makes the tasks, and the tasks whose
 * successful answer comes with a KPI (the shooter and scoring servers), which ClientSocketHandler
 * spools at once.
 */
public interface RequestFactory {
}
