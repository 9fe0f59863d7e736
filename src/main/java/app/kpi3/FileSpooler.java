package app.kpi3;

public class FileSpooler {


    public FileSpooler() {
    }

}
