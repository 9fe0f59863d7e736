package app.kpi3;

import params.TestParams;
import technology.ProtoTechnologyBearer;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class SsmStepSerializer8 {
    /**
     * Returns null for null input. A failing put is only logged, and the partial object is still
     * returned.
     */
    public String serialize(TestParams stepEntity) {
        String jsonString = null;
        if (stepEntity != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Enums are stored by ordinal, so reordering either enum changes how stored
                // strings read back.
                jsonObject.put("network_norm", stepEntity.getNetwork().ordinal());
                jsonObject.put("size", stepEntity.getAbstractSize());
                jsonObject.put("timeout", stepEntity.getTimeout());
                jsonObject.put("type", stepEntity.getMode());
                jsonObject.put("socket", stepEntity.getSocketCount());
                jsonObject.put("direction", stepEntity.getDirection().ordinal());
                jsonObject.put("url", stepEntity.getUrl());
            } catch (JSONException e) {
                Log2.warning("SsmStepEntitySerializer", e.getMessage());
            }
            return jsonObject.toString();
        }
        return jsonString;
    }

    public TestParams deserialize(String ssmStepEntityStr) {
        TestParams stepEntity = null;
        try {
            // A missing key or malformed text is logged and yields null.
            JSONObject jsonObject = new JSONObject(ssmStepEntityStr);
            // An ordinal outside the enum throws ArrayIndexOutOfBoundsException, which is not
            // caught here.
            ProtoTechnologyBearer networkType = ProtoTechnologyBearer.values()[jsonObject.getInt("network_norm")];
            int size = jsonObject.getInt("size");
            int timeout = jsonObject.getInt("timeout");
            int type = jsonObject.getInt("type");
            int socket = jsonObject.getInt("socket");
            EQDirection direction = EQDirection.values()[jsonObject.getInt("direction")];
            String url = jsonObject.getString("url");
            return new TestParams(networkType, size, timeout, type, socket, direction, url);
        } catch (JSONException e) {
            Log2.warning("SsmStepEntitySerializer", e.getMessage());
            return stepEntity;
        }
    }
}
