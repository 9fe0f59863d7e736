package qc;

public class TbmMonitor {


    public TbmMonitor() {
    }

}
