package com.v3d.equalcore.internal.engine;

public class EngineConfiguration {

    private TagResolver mTagResolver;
    private Unk__EngineConfiguration__EngineContext mEngineContext;
    private Unk__EngineConfiguration__EngineSettings mEngineSettings;

    public EngineConfiguration() {
    }

    public TagResolver getTagResolver() {
        return mTagResolver;
    }

    public Unk__EngineConfiguration__EngineContext getEngineContext() {
        return mEngineContext;
    }

    public Unk__EngineConfiguration__EngineSettings getEngineSettings() {
        return mEngineSettings;
    }

    public static class Unk__EngineConfiguration__EngineContext implements java.io.Serializable {
    }

    public static class Unk__EngineConfiguration__EngineSettings implements java.io.Serializable {
    }

}
