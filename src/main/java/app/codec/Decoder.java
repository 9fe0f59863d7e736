package app.codec;

public class Decoder {


    public Decoder() {
    }

}
