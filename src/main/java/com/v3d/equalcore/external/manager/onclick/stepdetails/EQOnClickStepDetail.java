package com.v3d.equalcore.external.manager.onclick.stepdetails;

import java.io.Serializable;

/**
 * Description of one step of an on-click scenario.
 */
public interface EQOnClickStepDetail extends Serializable {
}
