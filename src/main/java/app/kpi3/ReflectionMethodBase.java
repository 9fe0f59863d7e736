/*
 * Keeps a ReflectionHelper and shared one-int and one-long parameter-type arrays for subclasses.
 */
package app.kpi3;

abstract class ReflectionMethodBase extends TelephonyResolver {

    final Class[] intArgTypes = { Integer.TYPE };
    final Class[] longArgTypes = { Long.TYPE };
    final ReflectionHelper host;

    ReflectionMethodBase(ReflectionHelper host) {
        this.host = host;
    }

}
