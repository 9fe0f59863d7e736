package core;

public class SecuredPreferences {


    public SecuredPreferences() {
    }

}
