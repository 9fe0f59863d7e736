/*
 * Five priority levels declared from VERY_LOW to VERY_HIGH, so ordinals rise with priority.
 */
package app.jobs;

public enum Priority {
    VERY_LOW, LOW, NORMAL, HIGH, VERY_HIGH;
}
