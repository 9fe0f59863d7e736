package com.v3d.equalcore.internal.event;

public class EventDispatcher {


    public EventDispatcher() {
    }

}
