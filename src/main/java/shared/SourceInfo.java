package shared;

public class SourceInfo {


    public SourceInfo() {
    }

}
