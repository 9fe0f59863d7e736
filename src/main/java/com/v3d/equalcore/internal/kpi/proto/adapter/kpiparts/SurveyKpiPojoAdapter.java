/*
 * Converts a whole survey Kpi message to and from EQSurveyKpi, handling the envelope fields such
 * as id, scenario id, mode and time zone here and the survey answers as a nested Survey. Decoding
 * rebuilds the answers inline; encoding delegates the nested part to a new SurveyPojoAdapter.
 * Scenario ids travel in seconds on the wire and in milliseconds on the model, with
 * getScenarioIdInSeconds doing the downward conversion.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Kpi;
import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.HashMap;
import java.util.TimeZone;

import mode.ModeInfo;

/**
 * Adapter to convert provider {@link Kpi} {@link Survey} into kpi {@link EQSurveyKpi} and vice versa.
 */
public class SurveyKpiPojoAdapter implements KpiPartProtoAdapter<EQSurveyKpi, Kpi> {

    /**
     * The largest ten-digit value; any scenario id above it is taken to be milliseconds rather
     * than seconds.
     */
    private static final long MAX_TIMESTAMP_VALUE_IN_SECONDS = 9999999999L;

    /**
     * Divides by 1000 only when the value exceeds the ten-digit limit: 1700000000000 becomes
     * 1700000000, while 1700000000 is returned unchanged, and null passes through.
     */
    private Long getScenarioIdInSeconds(final Long scenarioId) {
        Long scenarioIdInSeconds = scenarioId;
        if(scenarioId != null) {
            if(scenarioId > MAX_TIMESTAMP_VALUE_IN_SECONDS) {
                scenarioIdInSeconds = scenarioId / 1000;
            }
        }
        return scenarioIdInSeconds;
    }

    @Override
    public EQSurveyKpi generateKpiFromProtocolBuffer(Kpi kpi) {
        EQSurveyKpi surveyKpi = new EQSurveyKpi();
        if(kpi != null){
            surveyKpi.setDqaId(ProtocolBufferWrapper.getValue(kpi.v3d_id));
            Long scenarioId = ProtocolBufferWrapper.getValue(kpi.scenario_id);
            if(scenarioId != null){
                // The wire carries seconds, so the value is scaled back to milliseconds;
                // 1700000000 becomes 1700000000000.
                surveyKpi.setScenarioId(scenarioId * 1000);
            }

            // Service and survey id are read only when the service field is present.
            if(kpi.survey != null && kpi.survey.survey_service != null){
                surveyKpi.setService(ModeInfo.fromServiceName(ProtocolBufferWrapper.getValue(kpi.survey.survey_service)));
                surveyKpi.setSurveyId(kpi.survey.survey_id.value);
            }

            Integer modeTypeCode = ProtocolBufferWrapper.getValue(kpi.mode_id);
            if(modeTypeCode != null){
                surveyKpi.setServiceMode(ModeInfo.ModeType.fromCode(modeTypeCode));
            }

            HashMap<Integer, EQSurveyQuestionKpi> questionKpiHashMap = new HashMap<>();

            if(kpi.survey != null && kpi.survey.survey_answers != null){

                // Each answer with both a question id and an answer id becomes one entry; entries
                // lacking either are dropped without taking a key. Keys come from the map's
                // current size, so they run 0, 1, 2 in wire order, which is the layout the encoder
                // in SurveyPojoAdapter walks. An answer counts as free text exactly when it
                // carries a label.
                for(SurveyAnswers answerProto : kpi.survey.survey_answers){
                    if(answerProto.answer_id != null && answerProto.question_id != null){
                        EQSurveyQuestionKpi questionKpi = new EQSurveyQuestionKpi(
                                answerProto.question_id.value,
                                null,
                                new EQSurveyAnswerKpi(
                                        answerProto.answer_id.value,
                                        answerProto.answer_label  != null ? answerProto.answer_label.value : null,
                                        answerProto.answer_label  != null
                                        )
                        );

                        questionKpiHashMap.put(questionKpiHashMap.size(), questionKpi);
                    }
                }
            }

            surveyKpi.setQuestionsResponses(questionKpiHashMap);

        }

        return surveyKpi;
    }

    @Override
    public Kpi generateProtocolBufferFromKpi(EQSurveyKpi kpi) {
        if(kpi != null) {
            Kpi.Builder builder = new Kpi.Builder();
            builder.v3d_id(ProtocolBufferWrapper.getValue(kpi.getDqaId()))
                    .scenario_id(ProtocolBufferWrapper.getValue(getScenarioIdInSeconds(kpi.getScenarioId())))
                    .timestamp_agent(getScenarioIdInSeconds(kpi.getScenarioId()))
                    .kpi_type(kpi.getServiceName())
                    .timezone_agent(ProtocolBufferWrapper.getValue(TimeZone.getDefault().getID()))
                    .mode_id(ProtocolBufferWrapper.getValue(ModeInfo.toModeInfo(kpi.getServiceMode()).getCode()))
                    .survey(new SurveyPojoAdapter().generateProtocolBufferFromKpi(kpi))
            ;

            return builder.build();
        }

        return null;
    }
}
