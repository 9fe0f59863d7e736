package app.kpi3;

/**
 * Default callbacks that do nothing.
 * 
 */
public class ListenerAdapter
{

    /**
     * Creates a {@link TimestampedKey} from the given strings.
     * 
     * @return A {@link TimestampedKey} instance
     */
    public TimestampedKey createEntry(String projectId, String issuer)
    {
        // Passes both strings to TimestampedKey.create in the same order.
        return TimestampedKey.create(projectId, issuer);
    }

    /**
     * No-op defaults; subclasses override only the callbacks they need.
     */
    public void onStart(TimestampedKey key) {}

    public void onStop(TimestampedKey key) {}


}
