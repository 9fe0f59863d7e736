package app.dispatch;

public class InternalIdentifierType {


    public InternalIdentifierType() {
    }

}
