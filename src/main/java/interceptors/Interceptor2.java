/*
 * Wraps the next Dispatcher in a chain and returns a dispatcher that stands in for it.
 */
package interceptors;

public interface Interceptor2 {
    Dispatcher intercept(Dispatcher next);
}
