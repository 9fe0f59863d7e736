package com.v3d.equalcore.internal.configuration.server.model.steps;

public class Voicetest extends Step {


    public Voicetest() {
    }

}
