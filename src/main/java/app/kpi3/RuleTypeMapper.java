package app.kpi3;

public class RuleTypeMapper {


    public RuleTypeMapper() {
    }

}
