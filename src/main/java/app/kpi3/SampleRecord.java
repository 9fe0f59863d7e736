package app.kpi3;

/**
 * One sample of an mScore test, as the mScore library reports it: its fields stand by their position in the
 * sample line that SampleSerializer writes and reads (1 and 2 required, the others may be null).
 */
public class SampleRecord {

    private final Object[] fields;

    private SampleRecord(Object[] fields) {
        this.fields = fields;
    }

    public Integer A() { return (Integer) fields[60]; }
    public String A0() { return (String) fields[6]; }
    public Integer B() { return (Integer) fields[30]; }
    public Long B0() { return (Long) fields[75]; }
    public Integer C() { return (Integer) fields[44]; }
    public Integer C0() { return (Integer) fields[64]; }
    public String D() { return (String) fields[27]; }
    public Integer D0() { return (Integer) fields[59]; }
    public Integer E() { return (Integer) fields[40]; }
    public String E0() { return (String) fields[67]; }
    public Integer F() { return (Integer) fields[26]; }
    public String F0() { return (String) fields[80]; }
    public Integer G() { return (Integer) fields[41]; }
    public String G0() { return (String) fields[66]; }
    public Integer H() { return (Integer) fields[56]; }
    public String H0() { return (String) fields[65]; }
    public Integer I() { return (Integer) fields[13]; }
    public Double I0() { return (Double) fields[89]; }
    public boolean J() { return Boolean.TRUE.equals(fields[45]); }
    public String J0() { return (String) fields[25]; }
    public Integer K() { return (Integer) fields[11]; }
    public Object K0() { return fields[37]; }
    public Boolean L() { return (Boolean) fields[55]; }
    public Object L0() { return fields[2]; }
    public Integer M() { return (Integer) fields[17]; }
    public Integer M0() { return (Integer) fields[97]; }
    public boolean N() { return Boolean.TRUE.equals(fields[48]); }
    public Object N0() { return fields[1]; }
    public Integer O() { return (Integer) fields[8]; }
    public Double O0() { return (Double) fields[5]; }
    public Integer P() { return (Integer) fields[43]; }
    public Long P0() { return (Long) fields[70]; }
    public Integer Q() { return (Integer) fields[42]; }
    public Object Q0() { return fields[35]; }
    public Integer R() { return (Integer) fields[12]; }
    public Long R0() { return (Long) fields[74]; }
    public Integer S() { return (Integer) fields[9]; }
    public Double S0() { return (Double) fields[3]; }
    public Integer T() { return (Integer) fields[10]; }
    public Double T0() { return (Double) fields[72]; }
    public Integer U() { return (Integer) fields[100]; }
    public Integer V() { return (Integer) fields[7]; }
    public Integer W() { return (Integer) fields[99]; }
    public Integer X() { return (Integer) fields[14]; }
    public Integer Y() { return (Integer) fields[62]; }
    public Integer Z() { return (Integer) fields[38]; }
    public Object a() { return fields[33]; }
    public Integer a0() { return (Integer) fields[102]; }
    public Long b() { return (Long) fields[78]; }
    public Integer b0() { return (Integer) fields[15]; }
    public Double c() { return (Double) fields[4]; }
    public Integer c0() { return (Integer) fields[101]; }
    public Long d() { return (Long) fields[76]; }
    public Float d0() { return (Float) fields[18]; }
    public Object e() { return fields[34]; }
    public Integer e0() { return (Integer) fields[96]; }
    public Integer f() { return (Integer) fields[95]; }
    public Float f0() { return (Float) fields[20]; }
    public Long g() { return (Long) fields[36]; }
    public Integer g0() { return (Integer) fields[63]; }
    public Integer h() { return (Integer) fields[51]; }
    public Float h0() { return (Float) fields[22]; }
    public String i() { return (String) fields[32]; }
    public Integer i0() { return (Integer) fields[57]; }
    public Integer j() { return (Integer) fields[54]; }
    public Integer j0() { return (Integer) fields[39]; }
    public String k() { return (String) fields[88]; }
    public Integer k0() { return (Integer) fields[58]; }
    public Integer l() { return (Integer) fields[46]; }
    public Integer l0() { return (Integer) fields[83]; }
    public NetworkStateEnums.DslType m() { return (NetworkStateEnums.DslType) fields[68]; }
    public Object m0() { return fields[94]; }
    public Integer n() { return (Integer) fields[52]; }
    public Long n0() { return (Long) fields[91]; }
    public Long o() { return (Long) fields[90]; }
    public Object o0() { return fields[24]; }
    public String p() { return (String) fields[28]; }
    public Long p0() { return (Long) fields[93]; }
    public Long q() { return (Long) fields[92]; }
    public String q0() { return (String) fields[87]; }
    public Integer r() { return (Integer) fields[47]; }
    public Integer r0() { return (Integer) fields[61]; }
    public Double s() { return (Double) fields[81]; }
    public Integer s0() { return (Integer) fields[86]; }
    public Integer t() { return (Integer) fields[50]; }
    public Long t0() { return (Long) fields[69]; }
    public Integer u() { return (Integer) fields[53]; }
    public Integer u0() { return (Integer) fields[85]; }
    public Integer v() { return (Integer) fields[49]; }
    public Long v0() { return (Long) fields[73]; }
    public Integer w() { return (Integer) fields[98]; }
    public Integer w0() { return (Integer) fields[84]; }
    public Integer x() { return (Integer) fields[29]; }
    public Double x0() { return (Double) fields[71]; }
    public String y() { return (String) fields[79]; }
    public Integer y0() { return (Integer) fields[82]; }
    public Object z() { return fields[31]; }
    public Long z0() { return (Long) fields[77]; }

    public static class Builder {
        private final Object[] fields = new Object[103];

        /**
         * The two required fields; the time at which the sample was read is not part of the line.
         */
        public Builder(Integer first, Double second, long readAtMillis) {
            fields[1] = first;
            fields[2] = second;
        }

        public Builder A0(Long value) { fields[78] = value; return this; }
        public Builder B0(String value) { fields[27] = value; return this; }
        public Builder C0(Integer value) { fields[84] = value; return this; }
        public Builder D0(Long value) { fields[76] = value; return this; }
        public Builder E(Boolean value) { fields[55] = value; return this; }
        public Builder F(Double value) { fields[89] = value; return this; }
        public Builder F0(Integer value) { fields[82] = value; return this; }
        public Builder G(Float value) { fields[18] = value; return this; }
        public Builder H(Integer value) { fields[100] = value; return this; }
        public Builder H0(Integer value) { fields[46] = value; return this; }
        public Builder I(Long value) { fields[36] = value; return this; }
        public Builder J(String value) { fields[87] = value; return this; }
        public Builder J0(Integer value) { fields[64] = value; return this; }
        public Builder K(boolean value) { fields[45] = value; return this; }
        public Builder L0(Integer value) { fields[47] = value; return this; }
        public Builder M(Double value) { fields[5] = value; return this; }
        public Builder M0(Integer value) { fields[97] = value; return this; }
        public Builder N(Float value) { fields[20] = value; return this; }
        public Builder N0(Integer value) { fields[29] = value; return this; }
        public Builder O(Integer value) { fields[99] = value; return this; }
        public Builder O0(Integer value) { fields[53] = value; return this; }
        public Builder P(Long value) { fields[90] = value; return this; }
        public Builder P0(Integer value) { fields[98] = value; return this; }
        public Builder Q(String value) { fields[6] = value; return this; }
        public Builder Q0(Integer value) { fields[60] = value; return this; }
        public Builder R(boolean value) { fields[48] = value; return this; }
        public Builder R0(Integer value) { fields[44] = value; return this; }
        public Builder S(Double value) { fields[3] = value; return this; }
        public Builder S0(Integer value) { fields[40] = value; return this; }
        public Builder T(Float value) { fields[22] = value; return this; }
        public Builder T0(Integer value) { fields[41] = value; return this; }
        public Builder U(Integer value) { fields[62] = value; return this; }
        public Builder U0(Integer value) { fields[13] = value; return this; }
        public Builder V(Long value) { fields[92] = value; return this; }
        public Builder W(String value) { fields[67] = value; return this; }
        public Builder X(Double value) { fields[4] = value; return this; }
        public Builder Y(Integer value) { fields[102] = value; return this; }
        public Builder Z(Long value) { fields[91] = value; return this; }
        public Builder a(Integer value) { fields[11] = value; return this; }
        public Builder a0(String value) { fields[66] = value; return this; }
        public Builder b(Integer value) { fields[17] = value; return this; }
        public Builder b0(Double value) { fields[81] = value; return this; }
        public Builder c(Integer value) { fields[8] = value; return this; }
        public Builder c0(Integer value) { fields[101] = value; return this; }
        public Builder d(Integer value) { fields[43] = value; return this; }
        public Builder d0(Long value) { fields[93] = value; return this; }
        public Builder e(Integer value) { fields[42] = value; return this; }
        public Builder e0(String value) { fields[32] = value; return this; }
        public Builder f(Integer value) { fields[12] = value; return this; }
        public Builder f0(Double value) { fields[71] = value; return this; }
        public Builder g(Integer value) { fields[9] = value; return this; }
        public Builder g0(Integer value) { fields[96] = value; return this; }
        public Builder h(Integer value) { fields[10] = value; return this; }
        public Builder h0(Long value) { fields[69] = value; return this; }
        public Builder i(Integer value) { fields[7] = value; return this; }
        public Builder i0(String value) { fields[88] = value; return this; }
        public Builder j(Integer value) { fields[14] = value; return this; }
        public Builder j0(Double value) { fields[72] = value; return this; }
        public Builder k(Integer value) { fields[38] = value; return this; }
        public Builder k0(Integer value) { fields[63] = value; return this; }
        public Builder l(Integer value) { fields[15] = value; return this; }
        public Builder l0(Long value) { fields[73] = value; return this; }
        public Builder m(Integer value) { fields[39] = value; return this; }
        public Builder m0(String value) { fields[79] = value; return this; }
        public Builder n(Integer value) { fields[83] = value; return this; }
        public Builder n0(Integer value) { fields[57] = value; return this; }
        public Builder o(Integer value) { fields[61] = value; return this; }
        public Builder o0(Long value) { fields[77] = value; return this; }
        public Builder p(Integer value) { fields[59] = value; return this; }
        public Builder p0(String value) { fields[80] = value; return this; }
        public Builder q(Integer value) { fields[51] = value; return this; }
        public Builder q0(Integer value) { fields[58] = value; return this; }
        public Builder r(Integer value) { fields[54] = value; return this; }
        public Builder r0(Long value) { fields[75] = value; return this; }
        public Builder s(Integer value) { fields[52] = value; return this; }
        public Builder s0(String value) { fields[65] = value; return this; }
        public Builder t(Integer value) { fields[50] = value; return this; }
        public Builder t0(Integer value) { fields[95] = value; return this; }
        public Builder u(Integer value) { fields[49] = value; return this; }
        public Builder u0(Long value) { fields[70] = value; return this; }
        public Builder v(Integer value) { fields[30] = value; return this; }
        public Builder v0(String value) { fields[25] = value; return this; }
        public Builder w(Integer value) { fields[26] = value; return this; }
        public Builder w0(Integer value) { fields[86] = value; return this; }
        public Builder x(Integer value) { fields[56] = value; return this; }
        public Builder x0(Long value) { fields[74] = value; return this; }
        public Builder y(NetworkStateEnums.DslType value) { fields[68] = value; return this; }
        public Builder y0(String value) { fields[28] = value; return this; }
        public Builder z0(Integer value) { fields[85] = value; return this; }

        public SampleRecord build() {
            return new SampleRecord(fields.clone());
        }
    }
}
