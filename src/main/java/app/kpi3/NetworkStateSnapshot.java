package app.kpi3;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Instantané d'un réseau et de ses entrées, comparable à un autre via {@link #matches(NetworkStateSnapshot)}.
 */
public class NetworkStateSnapshot
{

    private final int kind;

    private final String key;

    private final int period;

    private final int mode;

    private final int priority;

    private final String label;

    /**
     * Entrées, indexées par un entier.
     */
    private final HashMap entries;

    /**
     * Construction de l'instantané
     */
    public NetworkStateSnapshot(int kind, String key, String label, int priority, int period, int mode, HashMap entries)
    {
        // The argument order differs from the field order.
        this.kind = kind;
        this.key = key;
        this.label = label;
        this.priority = priority;
        this.period = period;
        this.mode = mode;
        // The map is kept by reference and returned by getEntries, so later changes by the caller
        // show through.
        this.entries = entries;
    }

    /**
     * Recupérer le label
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Retourner l'entrée associée à l'index
     */
    public Fingerprint getEntry(int i)
    {
        // Values must be Fingerprint; any other type throws ClassCastException.
        return (Fingerprint) entries.get(i);
    }

    /**
     * Comparaison avec un autre instantané. Condition: kind, key et entrées identiques, priority, mode et period différents
     */
    public boolean matches(NetworkStateSnapshot other)
    {
        // Returns false as soon as priority, mode or period is equal, even when everything else
        // matches.
        if (kind != other.kind || !key.equals(other.getKey()) || priority == other.getPriority() || mode == other.getMode() || period == other.getPeriod())
        {
            return false;
        }
        if (entries.size() != other.entries.size())
        {
            return false;
        }
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext())
        {
            HashMap.Entry entry = (HashMap.Entry) it.next();
            // Each entry is matched against the other's entry under the same key; the sizes were
            // already checked equal.
            if (!((Fingerprint) entry.getValue()).matches((Fingerprint) other.entries.get(entry.getKey())))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Priorité
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * Type
     */
    public int getKind()
    {
        return kind;
    }

    /**
     * Clé
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Mode
     */
    public int getMode()
    {
        return mode;
    }

    /**
     * Entrées
     */
    public HashMap getEntries()
    {
        return entries;
    }

    /**
     * Période
     */
    public int getPeriod()
    {
        return period;
    }
}
