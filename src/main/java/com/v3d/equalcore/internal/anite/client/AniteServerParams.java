/*
 * Declares a shared constant list holding the two server key names.
 */
package com.v3d.equalcore.internal.anite.client;

import java.util.ArrayList;

public interface AniteServerParams {

    ArrayList SERVER_KEYS = new ArrayList<String>() {{
        add("host");
        add("type");

    }};

}
