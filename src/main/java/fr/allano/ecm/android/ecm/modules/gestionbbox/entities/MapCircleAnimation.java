/*
 * Carries the settings of one ring animation on the map: duration, color, a base radius, an offset
 * and a target radius. The target radius is 0 until it is set directly or worked out by
 * CanvasUtils from a maximum, the base radius and the offset.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.CanvasUtils;

public class MapCircleAnimation {

    private int color;
    private long duration;
    /**
     * newRadius is never set by either constructor.
     */
    private float newRadius, radius, offset;

    public MapCircleAnimation() {}

    public MapCircleAnimation(final long duration, float radius, float offset, int color) {
        this.duration = duration;
        this.radius = radius;
        this.offset = offset;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public long getDuration() {
        return duration;
    }

    public float getNewRadius() {
        return newRadius;
    }

    public float getOffset() {
        return offset;
    }

    public float getRadius() {
        return radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNewRadius(float newRadius) {
        this.newRadius = newRadius;
    }

    /**
     * Recomputes the target from the stored radius and offset, so it must be called again after
     * setParams or setRadius to reflect them.
     */
    public void setNewRadiusWithPercent(int max) {
        newRadius = CanvasUtils.getNewRadius(max, radius, offset);
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Updates radius and offset together but leaves newRadius as it was.
     */
    public void setParams(float radius, float offset) {
        this.radius = radius;
        this.offset = offset;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        String string = "\n";
        string += "color";
        string += "[";
        string += color;
        string += "]";
        string += "duration";
        string += "[";
        string += duration;
        string += "]";
        string += "newRadius";
        string += "[";
        string += newRadius;
        string += "]";
        string += "radius";
        string += "[";
        string += radius;
        string += "]";
        string += "offset";
        string += "[";
        string += offset;
        string += "]";
        return string;
    }
}
