/*
 * Maps a FlagCriterion to a new ModelOut built from its active flag.
 */
package app.kpi3;


public class ModelConverter {

    public ModelOut convert(FlagCriterion flagCriterion) {
        return new ModelOut(flagCriterion.isActive());
    }
}
