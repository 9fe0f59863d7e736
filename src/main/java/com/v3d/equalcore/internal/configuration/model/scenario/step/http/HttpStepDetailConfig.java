package com.v3d.equalcore.internal.configuration.model.scenario.step.http;

public class HttpStepDetailConfig {


    public HttpStepDetailConfig() {
    }

}
