package core;

public class PermissionsManagerAIDL {


    public PermissionsManagerAIDL() {
    }

}
