package fr.dalvonia.jivaros.im.events;

/**
 * The type Event data.
 */
public class EventData<T>
{
    private Keys key;

    private T         Data;

    public T getObject()
    {
        return Data;
    }

    public void setObject(T object)
    {
        this.Data = object;
    }

    public enum Keys
    {
        JConnectionLostEvent,
        JResendData
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public Keys getKey()
    {
        return key;
    }

    /**
     * Sets key.
     *
     * @param key the key
     */
    public void setKey(Keys key)
    {
        this.key = key;
    }

    /**
     * Instantiates a new event data.
     *
     * @param key the key
     * @param d   the data
     */
    public EventData(Keys key, T d)
    {

        this.Data = d;
        this.key = key;
    }

    /**
     * Instantiates a new event data.
     *
     * @param key the key
     */
    public EventData(Keys key)
    {

        this.key = key;
    }
}
