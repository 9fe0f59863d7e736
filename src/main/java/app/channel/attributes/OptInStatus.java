/*
 * Immutable record of two opt-in values, a properties map and a double_opt_in flag, read by
 * fromJson and written back by a() under the same four keys. fromJson reads commercial before
 * transactional, but the constructor takes transactional first, so arguments must follow the
 * constructor signature and not the read order.
 */
package app.channel.attributes;

import app.fieldmap.d_2;
import app.fieldmap.g_2;
import app.fieldmap.i_2;

public class OptInStatus implements g_2 {
    private final long commercialOptedIn;
    private final boolean doubleOptIn;
    private final d_2 properties;
    private final long transactionalOptedIn;

    private OptInStatus(long transactionalOptedIn, long commercialOptedIn, d_2 properties, boolean doubleOptIn) {
        this.transactionalOptedIn = transactionalOptedIn;
        this.commercialOptedIn = commercialOptedIn;
        this.properties = properties;
        this.doubleOptIn = doubleOptIn;
    }

    static OptInStatus fromJson(i_2 jsonValue) {
        d_2 content = jsonValue.A();
        long commercialOptedIn = content.i("commercial_opted_in").k(-1);
        long transactionalOptedIn = content.i("transactional_opted_in").k(-1);
        d_2 properties = content.i("properties").l();
        boolean doubleOptIn = content.i("double_opt_in").e(false);
        return new OptInStatus(transactionalOptedIn, commercialOptedIn, properties, doubleOptIn);
    }

    @Override
    public i_2 a() {
        return d_2.h().d("transactional_opted_in", this.transactionalOptedIn).d("commercial_opted_in", this.commercialOptedIn).e("properties", this.properties).g("double_opt_in", this.doubleOptIn).a().a();
    }

    /**
     * The getters are package-private, so only classes in this package can read the parsed values.
     */
    long getCommercialOptedIn() {
        return this.commercialOptedIn;
    }

    d_2 getProperties() {
        return this.properties;
    }

    long getTransactionalOptedIn() {
        return this.transactionalOptedIn;
    }

    boolean isDoubleOptIn() {
        return this.doubleOptIn;
    }
}
