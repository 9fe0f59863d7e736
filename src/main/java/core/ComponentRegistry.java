package core;

public class ComponentRegistry {

    private Spooler mSpooler;

    public ComponentRegistry() {
    }

    public Spooler getSpooler() {
        return mSpooler;
    }

}
