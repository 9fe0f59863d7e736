package core;

public class InstantDataUserInterfaceAIDL {


    public InstantDataUserInterfaceAIDL() {
    }

}
