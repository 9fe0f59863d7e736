/*
 * Converts the nested Survey message to and from EQSurveyKpi, covering only the service, survey id
 * and list of answers. Decoding keys each kept answer by its position in a HashMap; encoding reads
 * that map back by index 0 up to its size and rebuilds the answer list in the same order. Answer
 * labels survive a round trip only for free-text answers, which decoding marks by the presence of
 * a label.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;

import fr.v3d.model.proto.Survey;
import fr.v3d.model.proto.SurveyAnswers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.provider2.ProtocolType;

import mode.ModeInfo;

/**
 * Adapter to convert provider {@link Survey} into kpi {@link EQSurveyKpi} and vice versa.
 */
public class SurveyPojoAdapter implements KpiPartProtoAdapter<EQSurveyKpi, Survey> {

    @Override
    public EQSurveyKpi generateKpiFromProtocolBuffer(Survey survey) {
        // Null input yields an empty survey model, while the encoder returns null for null input.
        EQSurveyKpi surveyKpi = new EQSurveyKpi();
        if(survey != null){

            // The survey id is read only together with the service, when the service field is
            // present.
            if(survey.survey_service != null){
                surveyKpi.setService(ModeInfo.fromServiceName(ProtocolBufferWrapper.getValue(survey.survey_service)));
                surveyKpi.setSurveyId(survey.survey_id.value);
            }

            HashMap<Integer, EQSurveyQuestionKpi> questionKpiHashMap = new HashMap<>();

            if(survey.survey_answers != null){

                for(SurveyAnswers answerProto : survey.survey_answers){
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

                        // Using the map size as key numbers the kept answers 0, 1, 2 with no gaps,
                        // even when skipped answers sit between them.
                        questionKpiHashMap.put(questionKpiHashMap.size(), questionKpi);
                    }
                }
            }

            surveyKpi.setQuestionsResponses(questionKpiHashMap);

        }

        return surveyKpi;
    }

    @Override
    public Survey generateProtocolBufferFromKpi(EQSurveyKpi kpi) {
        if(kpi != null){
            // The map is expected to be keyed 0 to size-1, as the decoders build it; the loop asks
            // only for those keys, and a null entry among them adds no answer.
            HashMap<Integer, EQSurveyQuestionKpi> resultSurvey = kpi.getQuestionsResponses();

            List<SurveyAnswers> protocolBufferSurveys = new ArrayList<>();


            for (int i = 0 ; i < resultSurvey.size() ; i++){
                SurveyAnswers.Builder surveyAnswerBuilder = new SurveyAnswers.Builder();

                EQSurveyQuestionKpi surveyQuestionKpi = resultSurvey.get(i);

                if(surveyQuestionKpi != null) {
                    // add question id and answer id
                    surveyAnswerBuilder.question_id(ProtocolBufferWrapper.getValue(surveyQuestionKpi.getQuestionId()))
                            .answer_id(ProtocolBufferWrapper.getValue(surveyQuestionKpi.getSurveyAnswer().getAnswerId()))
                            .answer_label(ProtocolBufferWrapper.getValue(surveyQuestionKpi.getSurveyAnswer().isFreeText() ?
                                            surveyQuestionKpi.getSurveyAnswer().getLabel() : null)
                            );

                    //add new answer to the list
                    protocolBufferSurveys.add(surveyAnswerBuilder.build());
                }
            }

            //Add all results to the survey part
            Survey.Builder surveyBuilder = new Survey.Builder();
            // Chained tests take their service value from getProtoServicesInOcm; every other
            // service is mapped through ModeInfo.toServiceInfo.
            surveyBuilder.survey_service(kpi.getService().equals(ProtocolType.CHAINED_TEST) ?
                    ProtocolBufferWrapper.getValue(kpi.getProtoServicesInOcm()) :
                    ProtocolBufferWrapper.getValue(ModeInfo.toServiceInfo(kpi.getService()).getProtoValue()))
                    .survey_id(ProtocolBufferWrapper.getValue(kpi.getSurveyId()))
                    .survey_answers(protocolBufferSurveys)
            ;

            return surveyBuilder.build();
        }

        return null;
    }
}
