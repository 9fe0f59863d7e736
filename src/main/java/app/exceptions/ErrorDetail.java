package app.exceptions;

public class ErrorDetail {


    public ErrorDetail() {
    }

}
