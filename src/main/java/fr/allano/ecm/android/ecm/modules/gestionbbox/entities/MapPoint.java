/*
 * Ties an Equipment to its drawn position and to a rectangle on the map. The coordinates fall back
 * to 0 when no position is set, and name and band queries return null or false when there is no
 * device.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import android.graphics.Rect;

import androidx.core.util.Pair;

public class MapPoint {

    private Equipment device;
    private Pair<Float, Float> position;
    private Rect zone;

    public Equipment getDevice() {
        return device;
    }

    public String getName() {
        return device != null ? device.getName() : null;
    }

    public Pair<Float, Float> getPosition() {
        return position;
    }

    public float getX() {
        return position != null ? position.first : 0;
    }

    public float getY() {
        return position != null ? position.second : 0;
    }

    public Rect getZone() {
        return zone;
    }

    /**
     * Matches on the inherited id field, unlike Equipment.equals, which compares MAC addresses;
     * both sides must be non-null.
     */
    public boolean is(final Equipment equipment) {
        return device != null && equipment != null && device.id == equipment.id;
    }

    public boolean is5GHz() {
        return device != null && device.is5GHz();
    }

    public void setDevice(Equipment device) {
        this.device = device;
    }

    public void setPosition(Pair<Float, Float> position) {
        this.position = position;
    }

    public void setZone(Rect zone) {
        this.zone = zone;
    }
}
