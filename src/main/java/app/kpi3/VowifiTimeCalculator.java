/*
 * Walks voice call events in list order, crediting each gap that starts at a VoWiFi event.
 */
package app.kpi3;

import java.util.ArrayList;

public class VowifiTimeCalculator
{

   /**
    * Sums the time elapsed between consecutive events while the bearer was VoWiFi.
    */
   public int computeVowifiDuration( ArrayList p_list )
   {
      int result = 0;
      BearerType curBearer = null;
      long curTimestamp = 0;

      for ( VoiceCallEventWrapper event : (ArrayList<VoiceCallEventWrapper>) p_list )
      {
         if ( curBearer != null && curBearer == BearerType.VOWIFI && curTimestamp != 0 )
         {
            // Events VOWIFI at 1000, other at 4000 and VOWIFI at 6000 give 3000. The last event's
            // interval is never counted because no event follows it.
            result += (int) ( event.getTimestamp() - curTimestamp );
         }
         curBearer = event.getVoiceOverDataType();
         curTimestamp = event.getTimestamp();
      }
      return result;
   }
}
