package app.kpi3;

public interface DebugCallback {

    Unk__DebugCallback__M_release release();

    class Unk__DebugCallback__M_release implements java.io.Serializable {
    }

}
