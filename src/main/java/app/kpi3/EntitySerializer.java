package app.kpi3;

public class EntitySerializer {


    public EntitySerializer() {
    }

}
