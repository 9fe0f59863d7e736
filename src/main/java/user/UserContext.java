package user;

public class UserContext {


    public UserContext() {
    }

}
