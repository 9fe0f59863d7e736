package com.v3d.equalcore.internal.utils;

public class AnonymousUtils {


    public AnonymousUtils() {
    }

}
