/*
 * Gson deserializer that accepts the "mscoreserver" member either as a single object or as an
 * array. Each element is decoded by the context into an MscoreServer, and the resulting list is
 * set on a new MscoreServers.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServer;
import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServers;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MscoreServersDeserializer implements JsonDeserializer<MscoreServers> {

    @Override
    public MscoreServers deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        MscoreServers mscoreServers = new MscoreServers();
        ArrayList<MscoreServer> mscoreServerList = new ArrayList<MscoreServer>();

        JsonObject jsonObject = (JsonObject) json;
        JsonElement mscoreServerElement = jsonObject.get("mscoreserver");
        if (mscoreServerElement instanceof JsonObject) {
            MscoreServer server = (MscoreServer) context.deserialize(mscoreServerElement, MscoreServer.class);
            mscoreServerList.add(server);
        } else {
            // Any value that is not an object is treated as an array. An absent member makes
            // size() throw NullPointerException, and a primitive fails the cast, so the input must
            // take one of the two shapes.
            JsonArray mscoreserverArray = (JsonArray) mscoreServerElement;
            for (int i = 0; i < mscoreserverArray.size(); i++) {
                MscoreServer mscoreServer = (MscoreServer) context.deserialize(mscoreserverArray.get(i), MscoreServer.class);
                mscoreServerList.add(mscoreServer);
            }
        }

        mscoreServers.setServers(mscoreServerList);
        return mscoreServers;
    }
}
