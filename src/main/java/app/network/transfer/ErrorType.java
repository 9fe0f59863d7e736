package app.network.transfer;

public class ErrorType {


    public ErrorType() {
    }

}
