/*
 * Holds the per-SIM session list as the unit that gets saved and reloaded.
 */
package com.v3d.equalcore.internal.services.netstat;

import java.util.ArrayList;

class Entity {

    private final ArrayList sessions;

    Entity(ArrayList sessions) {
        this.sessions = sessions;
    }

    ArrayList getSessions() {
        return sessions;
    }
}
