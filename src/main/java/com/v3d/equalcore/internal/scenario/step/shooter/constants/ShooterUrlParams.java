/*
 * Exposes one shared, mutable instance of the shooter URL parameter-name list.
 */
package com.v3d.equalcore.internal.scenario.step.shooter.constants;

import java.util.ArrayList;

public interface ShooterUrlParams {

    ArrayList<String> URL_PARAMS = new ShooterUrlParamList();

}
