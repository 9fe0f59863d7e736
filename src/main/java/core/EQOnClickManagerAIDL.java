package core;

public class EQOnClickManagerAIDL {


    public EQOnClickManagerAIDL() {
    }

}
