package shared;

public class AppInfoLoader {


    public AppInfoLoader() {
    }

}
