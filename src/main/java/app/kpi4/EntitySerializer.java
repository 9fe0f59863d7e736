package app.kpi4;

public class EntitySerializer {


    public EntitySerializer() {
    }

}
