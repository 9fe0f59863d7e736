package shared;

public class RatProvider {


    public RatProvider() {
    }

}
