package core;

public class Database {


    public Database() {
    }

}
