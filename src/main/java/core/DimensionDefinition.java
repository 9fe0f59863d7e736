package core;

public class DimensionDefinition {


    public DimensionDefinition() {
    }

}
