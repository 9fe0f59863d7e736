package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServer;
import com.v3d.equalcore.internal.configuration.server.model.steps.MscoreServers;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Accepts "mscoreserver" either as one object or as an array of objects. Both shapes end up as a
 * list set on MscoreServers.
 */
public class MscoreServersDeserializer implements Json.JsonDeserializer<MscoreServers> {

    @Override
    public MscoreServers deserialize(Json.JsonElement json, Type typeOfT, Json.JsonContext context) {

        MscoreServers mscoreServers = new MscoreServers();
        ArrayList<MscoreServer> mscoreServerList = new ArrayList<MscoreServer>();

        Json.JsonObject jsonObject = (Json.JsonObject) json;
        Json.JsonElement mscoreServerElement = jsonObject.get("mscoreserver");
        // A lone object becomes a one-element list. Any other element, including a primitive, goes
        // down the array branch.
        if (mscoreServerElement instanceof Json.JsonObject) {
            MscoreServer server = (MscoreServer) context.deserialize(mscoreServerElement, MscoreServer.class);
            mscoreServerList.add(server);
        } else {
            Json.JsonArray mscoreserverArray = (Json.JsonArray) mscoreServerElement;
            for (int i = 0; i < mscoreserverArray.size(); i++) {
                MscoreServer mscoreServer = (MscoreServer) context.deserialize(mscoreserverArray.get(i), MscoreServer.class);
                mscoreServerList.add(mscoreServer);
            }
        }

        mscoreServers.setServers(mscoreServerList);
        return mscoreServers;
    }
}
