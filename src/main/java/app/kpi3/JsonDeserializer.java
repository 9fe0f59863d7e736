package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.survey.Surveys;

public interface JsonDeserializer {

    Surveys deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);

}
