/*
 * A stateless singleton; its private constructor makes INSTANCE the only instance.
 */
package app.delegate;

public final class DelegateHolder {

    public static final DelegateHolder INSTANCE = new DelegateHolder();

    private DelegateHolder() {
        super();
    }


}
