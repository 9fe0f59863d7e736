/*
 * Gson deserializer that builds an Ftptest from a JSON object. The ftptesturl member, given as a
 * single object or an array, is turned into a list of Ftptesturl through the context, and the
 * optional useractivity flag defaults to false when absent.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FtpTestDeserializer implements JsonDeserializer<Ftptest> {
    @Override
    public Ftptest deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        Ftptest ftptest = new Ftptest();
        ArrayList<Ftptesturl> ftptesturls = new ArrayList<>();

        //Json Object tree
        final JsonObject jobject = (JsonObject) jsonElement;

        //the json ftptesturl element
        JsonElement ftpTestUrl = jobject.get("ftptesturl");

        //the useractivity element might not exist
        boolean userActivity = false;
        if (jobject.has("useractivity")){
            userActivity = jobject.get("useractivity").getAsBoolean();
        }

        // A lone object becomes a one-element list. Any other value is read as an array, so
        // ftptesturl must be present and must be an object or an array.
        if (ftpTestUrl instanceof JsonObject) {
            //parse and add to the ftp test url array
            final JsonObject ftpTestUrlObject = (JsonObject) ftpTestUrl;
            Ftptesturl ftptesturl = jsonDeserializationContext.deserialize(ftpTestUrlObject, Ftptesturl.class);
            ftptesturls.add(ftptesturl);

        } else {
            //parse and add to the ftp test url array
            final JsonArray ftpTestUrlArray= (JsonArray) ftpTestUrl;
            // Elements are deserialized in array order, so the list keeps the JSON ordering; an
            // empty array gives an empty list.
            for (int i = 0; i < ftpTestUrlArray.size(); i++) {
                Ftptesturl ftptesturl = jsonDeserializationContext.deserialize(ftpTestUrlArray.get(i), Ftptesturl.class);
                ftptesturls.add(ftptesturl);
            }
        }

        //set ftptest parameters
        ftptest.setFtptesturl(ftptesturls);
        ftptest.setUseractivity(userActivity);

        return ftptest;
    }
}
