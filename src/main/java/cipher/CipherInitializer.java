package cipher;

public class CipherInitializer {


    public CipherInitializer() {
    }

}
