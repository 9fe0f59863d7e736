/*
 * Custom Gson deserializer that builds an ApplicationStatisticsServices from a JSON object holding
 * volume, usage and throughput sections. A section present as a JSON object goes back to the Gson
 * context for normal deserialization. A section present as any other JSON kind, such as an array,
 * a primitive or JSON null, is replaced by a freshly constructed empty instance and never reaches
 * the context. Input that is not a JSON object yields a services object on which none of the three
 * setters has been called.
 */
package app.kpi3;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsServices;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsThroughput;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsUsage;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsVolume;


import java.lang.reflect.Type;

public class ApplicationStatisticsDeserializer2 implements JsonDeserializer
{

   @Override
   public ApplicationStatisticsServices deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext context )
   {
      ApplicationStatisticsServices value = new ApplicationStatisticsServices();

      //Check we really have an object
      if ( json.isJsonObject() )
      {
         JsonObject jsonObject = (JsonObject) json;

         //volume statistics
         if ( jsonObject.has( "application_statistics_volume" ) && !( jsonObject.get( "application_statistics_volume" ) instanceof JsonObject ) )
         {
            //no volume statistics
            value.setApplicationStatisticsVolume( new ApplicationStatisticsVolume() );
         }
         else
         {
            // This branch runs when the key holds an object and also when the key is absent. When
            // it is absent the element handed to the context is null, so the section becomes
            // whatever the context returns for a null element. The usage and throughput sections
            // below follow the same rule.
            value.setApplicationStatisticsVolume( (ApplicationStatisticsVolume) context.deserialize( jsonObject.get( "application_statistics_volume" ), ApplicationStatisticsVolume.class ) );
         }


         //usage statistics
         if ( jsonObject.has( "application_statistics_usage" ) && !( jsonObject.get( "application_statistics_usage" ) instanceof JsonObject ) )
         {
            //no usage statistics
            value.setApplicationStatisticsUsage( new ApplicationStatisticsUsage() );
         }
         else
         {
            value.setApplicationStatisticsUsage( (ApplicationStatisticsUsage) context.deserialize( jsonObject.get( "application_statistics_usage" ), ApplicationStatisticsUsage.class ) );
         }

         //throughput statistics
         if ( jsonObject.has( "application_statistics_throughput" ) && !( jsonObject.get( "application_statistics_throughput" ) instanceof JsonObject ) )
         {
            //no throughput statistics
            value.setApplicationStatisticsThroughput( new ApplicationStatisticsThroughput() );
         }
         else
         {
            value.setApplicationStatisticsThroughput( (ApplicationStatisticsThroughput) context.deserialize( jsonObject.get( "application_statistics_throughput" ), ApplicationStatisticsThroughput.class ) );
         }

      }

      // The same freshly built object is returned on every path, so this method never returns
      // null, even for a non-object input.
      return value;
   }
}
