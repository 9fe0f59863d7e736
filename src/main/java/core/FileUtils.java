package core;

public class FileUtils {


    public FileUtils() {
    }

}
