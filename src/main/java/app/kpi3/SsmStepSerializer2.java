/*
 * Converts FtpTestParams to and from a flat JSON string with org.json, storing the network norm
 * and the direction as enum ordinals. JSON errors are logged rather than thrown.
 */
package app.kpi3;

import params.ftp.FtpTestParams;
import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import org.json.JSONException;
import org.json.JSONObject;

import util.log.Log2;

public class SsmStepSerializer2 {

    public String serialize(FtpTestParams entity) {
        // A null entity yields null rather than an empty JSON object.
        if(entity == null) return null;

        JSONObject obj = new JSONObject();
        try {
            // Ordinals tie stored strings to enum declaration order, so reordering
            // ProtoTechnologyBearer or EQDirection changes how saved strings decode.
            obj.put("network_norm", entity.getNetworkNorm().ordinal());
            obj.put("size", entity.getSize());
            obj.put("timeout", entity.getTimeout());
            obj.put("login", entity.getLogin());
            obj.put("password", entity.getPassword());
            obj.put("direction", entity.getDirection().ordinal());
            obj.put("url", entity.getUrl());

        } catch (JSONException e) {
            Log2.w("SsmStepEntitySerializer", e.getMessage());
        }

        // After a JSONException midway, the partly filled object is still returned, without the
        // keys that follow the failing one.
        return obj.toString();
    }

    /**
     * Returns null on malformed JSON or a missing key. An ordinal outside the enum range throws
     * ArrayIndexOutOfBoundsException, which this method does not catch.
     */
    public FtpTestParams deserialize(String data) {

        try {
            JSONObject obj = new JSONObject(data);
            ProtoTechnologyBearer networkNorm = ProtoTechnologyBearer.values()[obj.getInt("network_norm")];
            int size = obj.getInt("size");
            int timeout = obj.getInt("timeout");
            String login = obj.getString("login");
            String password= obj.getString("password");
            EQDirection direction = EQDirection.values()[obj.getInt("direction")];
            String url= obj.getString("url");

            return new FtpTestParams(networkNorm,
                    size,
                    timeout,
                    login,
                    password,
                    direction,
                    url);

        } catch (JSONException e) {
            Log2.w("SsmStepEntitySerializer", e.getMessage());
        }
        return null;
    }
}
