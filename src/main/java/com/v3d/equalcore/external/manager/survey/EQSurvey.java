package com.v3d.equalcore.external.manager.survey;

public interface EQSurvey {
}
