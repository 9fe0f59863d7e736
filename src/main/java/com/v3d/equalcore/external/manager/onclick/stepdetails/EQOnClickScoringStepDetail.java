package com.v3d.equalcore.external.manager.onclick.stepdetails;

public interface EQOnClickScoringStepDetail {
}
