package app.kpi3;

public class Builder {


    public Builder() {
    }

}
