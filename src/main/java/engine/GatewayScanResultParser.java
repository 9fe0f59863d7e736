package engine;

public class GatewayScanResultParser {


    public GatewayScanResultParser() {
    }

}
