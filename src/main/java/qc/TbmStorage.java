package qc;

public class TbmStorage {


    public TbmStorage() {
    }

}
