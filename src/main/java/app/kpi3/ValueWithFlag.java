package app.kpi3;

import java.net.URL;

public class ValueWithFlag {

    private URL mUrl;
    private Unk__ValueWithFlag__SourceUrl mSourceUrl;

    public ValueWithFlag() {
    }

    public URL getUrl() {
        return mUrl;
    }

    public Unk__ValueWithFlag__SourceUrl getSourceUrl() {
        return mSourceUrl;
    }

    public static class Unk__ValueWithFlag__SourceUrl implements java.io.Serializable {
    }

}
