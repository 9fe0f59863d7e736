package app.kpi3;

import java.util.List;

public class TestScenario {

    private List mFilters;

    public TestScenario() {
    }

    public List getFilters() {
        return mFilters;
    }

}
