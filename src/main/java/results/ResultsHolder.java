package results;

public class ResultsHolder {


    public ResultsHolder() {
    }

}
