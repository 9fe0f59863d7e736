package com.priledex.ai;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in (stubs/priledex-ai) for the on-device model runner: the model files are absent and no inference
 * engine is rebuilt, so a run learns nothing from its input and gives each label the same score, 1/n.
 */
public class ModelLoader {

    private final List<Object> labels = new ArrayList<>();

    public ModelLoader(Context context, String modelFileName, Object[] labels) {
        Collections.addAll(this.labels, labels);
    }

    public List<Prediction> run(Input input) {
        List<Prediction> predictions = new ArrayList<>();
        for (Object label : labels) {
            predictions.add(new Prediction(label, 1f / labels.size()));
        }
        return predictions;
    }

    /**
     * The prediction with the highest score, the first of equal ones.
     */
    public Prediction best(List<Prediction> predictions) {
        Prediction best = null;
        for (Prediction prediction : predictions) {
            if (best == null || prediction.getValue() > best.getValue()) {
                best = prediction;
            }
        }
        return best;
    }

    public static class Prediction {
        private final Object label;
        private final float value;

        public Prediction(Object label, float value) {
            this.label = label;
            this.value = value;
        }

        public Object getLabel() {
            return label;
        }

        public float getValue() {
            return value;
        }
    }
}
