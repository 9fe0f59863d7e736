package youtube;

public class PlayerState {


    public PlayerState() {
    }

}
