package identity;

public class RegisterManager {


    public RegisterManager() {
    }

}
