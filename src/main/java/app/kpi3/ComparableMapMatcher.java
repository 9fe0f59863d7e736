package app.kpi3;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

abstract class ComparableMapMatcher implements Matchable
{
    // True when every value of the first map has an equivalent value under the same key in the second
    boolean matchesAll(HashMap paramHashMap1, HashMap paramHashMap2)
    {
        for(Iterator iterator = paramHashMap1.entrySet().iterator(); iterator.hasNext();){
            Map.Entry entry = (Map.Entry)iterator.next();
            NetworkStateSnapshot sig = ((NetworkStateSnapshot)paramHashMap2.get(entry.getKey()));

            if(sig == null)
                return false;

            if(!((NetworkStateSnapshot)entry.getValue()).matches(sig))
                return false;
        }

        return true;
    }
}
