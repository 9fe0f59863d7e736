package app.kpi3;

public interface Entity {

    Unk__Entity__M_fromValue fromValue(String a0);

    class Unk__Entity__M_fromValue implements java.io.Serializable {
    }

}
