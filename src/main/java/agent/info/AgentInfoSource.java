package agent.info;

public class AgentInfoSource {

    private String mAgentId;

    public AgentInfoSource() {
    }

    public String getAgentId() {
        return mAgentId;
    }

}
