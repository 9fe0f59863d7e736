package agent.info;

public class AgentInfo {


    public AgentInfo() {
    }

}
