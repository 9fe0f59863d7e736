package app.kpi3;

public class AgentEnvironment {


    public AgentEnvironment() {
    }

}
