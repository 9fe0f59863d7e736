package alerts;

public class CoverageAlert {


    public CoverageAlert() {
    }

}
