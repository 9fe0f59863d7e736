package app.kpi3;

public class CouponRequest {


    public CouponRequest() {
    }

}
