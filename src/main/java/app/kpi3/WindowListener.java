package app.kpi3;

public interface WindowListener {

    Unk__WindowListener__M_onWindowEnd onWindowEnd();

    class Unk__WindowListener__M_onWindowEnd implements java.io.Serializable {
    }

}
