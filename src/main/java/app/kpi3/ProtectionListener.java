package app.kpi3;

public class ProtectionListener {


    public ProtectionListener() {
    }

}
