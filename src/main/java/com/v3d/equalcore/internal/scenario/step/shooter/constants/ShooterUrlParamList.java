/*
 * Package-private mutable list preloaded, in constructor order, with six URL parameter names,
 * published through ShooterUrlParams.
 */
package com.v3d.equalcore.internal.scenario.step.shooter.constants;

import java.util.ArrayList;

final class ShooterUrlParamList extends ArrayList<String> {

    ShooterUrlParamList(){
        add("port");
        add("posttimeout");
        add("nbsocket");
        add("logsextratime");
        add("wifichannels");
        add("cpelist");
    }
}
