package app.kpi3;

import app.provider2.ProtocolType;

/**
 * The name under which a service's KPI provider registers as survey consumer, one per service, so
 * that a survey saved for that service finds its consumer again.
 */
public final class SurveyIdProvider {

    private final ProtocolType category;

    private SurveyIdProvider(ProtocolType category) {
        this.category = category;
    }

    public static SurveyIdProvider fromCategory(ProtocolType category) {
        return new SurveyIdProvider(category);
    }

    public String getConsumerId() {
        return "com.v3d.eqcore.survey.consumer." + category.name();
    }
}
