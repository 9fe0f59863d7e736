/*
 * Holds an id, a label and an ordered list of SignalRecord entries, and decides whether two
 * fingerprints match entry by entry.
 */
package app.kpi3;

import java.util.ArrayList;
import java.util.Iterator;

public class Fingerprint
{
    private final int id;
    private final String label;
    private final ArrayList entries;

    public Fingerprint(int paramInt, String paramString, ArrayList paramArrayList)
    {
        id = paramInt;
        label = paramString;
        entries = paramArrayList;
    }

    public ArrayList getEntries()
    {
        return entries;
    }

    public boolean matches(Fingerprint paramPlacefingerprint)
    {
        if(paramPlacefingerprint == null)
            return false;
        // Rejects only when both id and label differ, so (3, "home") against (3, "work") still
        // passes this test.
        if(id != paramPlacefingerprint.id && !label.equals(paramPlacefingerprint.label))
            return false;
        // Equal sizes keep the get(i) lookup below in range.
        if(entries.size() != paramPlacefingerprint.entries.size())
            return false;
        // Entries are compared pairwise, in order
        int i = 0;
        for(Iterator iterator = entries.iterator(); iterator.hasNext();)
        {
            SignalRecord signalrecord = (SignalRecord)iterator.next();
            // The i-th entry is compared only with the other fingerprint's i-th entry, so the same
            // records in another order do not match.
            if(!signalrecord.matches((SignalRecord)paramPlacefingerprint.getEntries().get(i)))
                return false;
            i++;
        }

        return true;
    }

    public int getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }
}
