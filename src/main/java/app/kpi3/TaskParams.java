/*
 * Holds schedule criteria, an enabled flag, an attempt count, an interval and a URL, all set once
 * in the constructor and read back through getters.
 */
package app.kpi3;

import com.v3d.equalcore.internal.task.ScheduleCriteria;

import java.net.URL;

public class TaskParams implements ScheduledTask2
{
    private int interval;

    private ScheduleCriteria sc;

    private boolean enabled;

    private int attempts;

    private URL url;

    @Override
    public boolean isActive()
    {
        // Returns false whatever the enabled flag holds; isEnabled reports that flag separately.
        return false;
    }

    public TaskParams(ScheduleCriteria sc, boolean enabled, int attempts, int interval, URL url)
    {
        this.sc = sc;
        this.enabled = enabled;
        this.attempts = attempts;
        this.interval = interval;
        this.url = url;

    }


    public int getAttempts()
    {
        return attempts;
    }

    public int getInterval()
    {
        return interval;
    }

    public URL getUrl()
    {
        return url;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Returns the criteria given to the constructor, as the ScheduledTask2 contract requires.
     */
    @Override
    public ScheduleCriteria getCriteria()
    {
        return sc;
    }

}
