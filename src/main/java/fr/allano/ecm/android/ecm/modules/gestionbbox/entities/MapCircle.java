/*
 * Lays out slots on a ring of the network map by dividing 360 degrees into equal slices, then
 * keeping the angle of each usable slice in a list. The constructor computes the slice width and
 * the first angle and then fills the list. A LOW circle drops four fixed slots, while MEDIUM and
 * STRONG keep them all. Changing values through the setters later does not rebuild the list.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import fr.allano.a360dataloader.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MapCircle {

    /**
     * start is the first angle in degrees and end is the width of one slot, not a final angle.
     */
    private float start;
    private float end;
    private List<Float> angles;

    private BboxInfo.SignalStrength strength;

    private float radius;

    private int number;

    /**
     * With number 12, end is 30, and start is 15 unless startAtZero is set. With number 0, end
     * becomes Infinity: startAtZero then yields only 0, and otherwise no angles at all.
     */
    public MapCircle(BboxInfo.SignalStrength strength, float radius, int number, boolean startAtZero) {
        this.strength = strength;
        this.radius = radius;
        this.number = number;
        this.end = 360f / number;
        this.start = startAtZero ? 0 : this.end / 2f;
        this.angles = new ArrayList<>();
        this.angles();
    }

    /**
     * Appends to the existing list, so calling it again after construction adds a second set of
     * angles. For number 12 and start 15, LOW leaves out 105, 135, 315 and 345, which keeps 8 of
     * the 12 angles.
     */
    public void angles() {
        float start = this.start;
        int position = -1;
        switch (strength) {
            case MEDIUM:
            case STRONG:
                while (start < 360.0f) {
                    angles.add(start);
                    start += end;
                }
                break;

            default:
            case LOW:
                // Weak signal leaves positions 3, 4, 10 and 11 empty
                while (start < 360.0f) {
                    position++;
                    if (position != 3 && position != 4 && position != 10 && position != 11) {
                        angles.add(start);
                    }
                    start += end;
                }
        }
    }

    /**
     * Any index outside the list gives 0 degrees instead of throwing.
     */
    public float getAngle(final int position) {
        return position >= 0 && position < CollectionUtils.size(angles) ? angles.get(position) : 0f;
    }

    public List<Float> getAngles() {
        return angles;
    }

    public float getEnd() {
        return end;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Multiplies the slot width by the argument; with end 30, an argument of 2 gives 60.
     */
    public float getPosition(final float angle) {
        return end * angle;
    }

    public float getRadius() {
        return radius;
    }

    public float getStart() {
        return start;
    }

    public BboxInfo.SignalStrength getStrength() {
        return strength;
    }

    public void setAngles(List<Float> angles) {
        this.angles = angles;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setStrength(BboxInfo.SignalStrength strength) {
        this.strength = strength;
    }

    @Override
    public String toString() {
        String string = "\n";
        string += "[";
        string += start;
        string += "]";
        string += "[";
        string += strength;
        string += "]";
        string += "[";
        string += angles;
        string += "]";
        return string;
    }
}
