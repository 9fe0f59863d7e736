package com.v3d.equalcore.internal.engine;

public class TagResolver {


    public TagResolver() {
    }

}
