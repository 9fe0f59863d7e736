package app.kpi3;

public class FileNaming {


    public FileNaming() {
    }

}
