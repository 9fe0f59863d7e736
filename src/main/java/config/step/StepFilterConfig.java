package config.step;

import technology.AggregatedTechnology;

import java.io.Serializable;

/**
 * Limits a step to one technology generation. The constructor does not check generation, so it may
 * be null.
 */
public class StepFilterConfig implements Serializable {
    AggregatedTechnology generation;

    public StepFilterConfig(AggregatedTechnology generation) {
        this.generation = generation;
    }

    public AggregatedTechnology getGeneration() {
        return generation;
    }

    @Override
    public String toString() {
        return "StepFilterConfig{" +
                "mGeneration=" + generation +
                '}';
    }
}
