package app.kpi3;

public class ImeiValidator2 implements PairMatcher {
    @Override
    public boolean matches(Object imei, Object info) {
        return isValidImei((String) imei, (DualSimState) info);
    }

    /**
     * Accepts any 15-character string and ignores state. A null imei throws NullPointerException.
     */
    public boolean isValidImei(String imei, DualSimState state) {
        return imei.length() == 15;
    }
}
