package mode;

public class ModeInfo {


    public ModeInfo() {
    }

}
