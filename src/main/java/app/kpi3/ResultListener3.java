package app.kpi3;

/**
 * Listener for get stream of results
 */
public interface ResultListener3 {

       /**
        * Called whenever a new result was obtained
        *
        * @param event One of getted results
        */
       void onResult(MeasurementEvent event);

       /**
        * Called when this listener stop receiving results
        */
       void onFinished();
}
