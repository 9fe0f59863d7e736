package shared;

public class SlotHandler {


    public SlotHandler() {
    }

}
