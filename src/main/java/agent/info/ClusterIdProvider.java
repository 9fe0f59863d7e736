package agent.info;

public class ClusterIdProvider {


    public ClusterIdProvider() {
    }

}
