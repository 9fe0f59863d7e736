package coroutines;

public class Continuation {


    public Continuation() {
    }

}
