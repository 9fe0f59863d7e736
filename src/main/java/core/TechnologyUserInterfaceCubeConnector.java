package core;

public class TechnologyUserInterfaceCubeConnector {


    public TechnologyUserInterfaceCubeConnector() {
    }

}
