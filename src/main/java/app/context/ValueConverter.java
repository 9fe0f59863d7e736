package app.context;

public class ValueConverter {


    public ValueConverter() {
    }

}
