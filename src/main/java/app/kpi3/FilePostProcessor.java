package app.kpi3;

public class FilePostProcessor {


    public FilePostProcessor() {
    }

}
