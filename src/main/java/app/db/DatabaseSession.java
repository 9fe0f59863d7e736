package app.db;

public class DatabaseSession {


    public DatabaseSession() {
    }

}
