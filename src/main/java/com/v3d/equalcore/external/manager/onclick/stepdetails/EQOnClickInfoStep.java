package com.v3d.equalcore.external.manager.onclick.stepdetails;

/**
 <b>Description :</b><br> 
 * EQOnClickInformationStep 
 */
public interface EQOnClickInfoStep
{
    /**
     * Gets the data of the current step
     */
    EQOnClickStepDetail getCurrentStep();
}
