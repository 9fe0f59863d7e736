package common;

public class FilePersister {


    public FilePersister() {
    }

}
