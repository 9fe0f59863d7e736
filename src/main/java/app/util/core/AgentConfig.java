package app.util.core;

public class AgentConfig {


    public AgentConfig() {
    }

}
