package com.v3d.equalcore.external.manager.result.data;

import com.v3d.equalcore.internal.survey.service.EQAnswerImpl;
import com.v3d.equalcore.internal.survey.service.EQQuestionImpl;

public class EQQuestionAnswerData {

    private EQQuestionImpl mQuestion;
    private EQAnswerImpl mAnswer;

    public EQQuestionAnswerData() {
    }

    public EQQuestionImpl getQuestion() {
        return mQuestion;
    }

    public EQAnswerImpl getAnswer() {
        return mAnswer;
    }

}
