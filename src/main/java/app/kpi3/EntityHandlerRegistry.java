/*
 * Builds one request handler per type string when constructed and returns it by that string; every
 * handler gets the source URL plus the shared repository and notifier, and the trace handler also
 * gets the target URL.
 */
package app.kpi3;

import java.util.HashMap;

/**
 * Registry of request handlers, keyed by request type.
 *
 */
public class EntityHandlerRegistry
{
    private final SdkConfig repository;

    private final LicenceConfigLoader notifier;

    private final HashMap handlers;

    public EntityHandlerRegistry(UrlPair urlPair, SdkConfig repository, LicenceConfigLoader notifier)
    {
        this.handlers = new HashMap();

        this.repository = repository;
        this.notifier = notifier;

        // Must run after repository and notifier are assigned, or each handler would be built with
        // null for both.
        registerHandlers(urlPair);
    }

    /**
     * Returns null for a type that was never registered.
     */
    public EventMarker getHandler(String requestType){
        return (EventMarker) handlers.get(requestType);
    }

    /**
     * Calling this again replaces each entry with a new handler, because put overwrites the
     * existing key.
     */
    public void registerHandlers(UrlPair urlPair)
    {
        handlers.put("customer", new CustomerRequest(urlPair.getSourceUrl(), repository, notifier));
        handlers.put("message",  new MessageRequest(urlPair.getSourceUrl(), repository, notifier));
        handlers.put("kpi",      new KpiUploader(urlPair.getSourceUrl(), repository, notifier));
        handlers.put("ticket",   new TicketRequest(urlPair.getSourceUrl(), repository, notifier));
        handlers.put("coupon",   new CouponRequest(urlPair.getSourceUrl(), repository, notifier));
        handlers.put("trace",    new TraceUploadRequest(urlPair.getSourceUrl(), repository, notifier, urlPair.getTargetUrl()));
    }
}
