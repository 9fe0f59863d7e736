package app.kpi3;

public class CouponManagerSettings {


    public CouponManagerSettings() {
    }

}
