/*
 * Serializable holder for a single network generation, set once in the constructor; toString
 * prints it under the key mGeneration.
 */
package config.step;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import java.io.Serializable;

public class StepFilterConfig implements Serializable {
    EQNetworkGeneration generation;

    public StepFilterConfig(EQNetworkGeneration generation) {
        this.generation = generation;
    }

    public EQNetworkGeneration getGeneration() {
        return generation;
    }

    @Override
    public String toString() {
        return "StepFilterConfig{" +
                "mGeneration=" + generation +
                '}';
    }
}
