/*
 * Builds a TaskConfig2 from test parameters. downloadURLs is cast to ArrayList, so passing any
 * other List implementation throws ClassCastException.
 */
package app.kpi3;

import app.provider2.ProtocolType;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatisticsFactory {

    public TaskConfig2 create(String referenceURL, URL uploadURL, List<URL> downloadURLs, Integer sampleCount, ProtocolType testType, HashMap<String, String> queryParameters) {
        return new TaskConfig2(referenceURL, uploadURL, (ArrayList<URL>)downloadURLs, sampleCount, testType, queryParameters);
    }

}
