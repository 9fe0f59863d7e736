package app.survey2;

public class Question2 {

    private Unk__Question2__Id mId;
    private Unk__Question2__Label mLabel;

    public Question2() {
    }

    public Unk__Question2__Id getId() {
        return mId;
    }

    public Unk__Question2__Label getLabel() {
        return mLabel;
    }

    public static class Unk__Question2__Id implements java.io.Serializable {
    }

    public static class Unk__Question2__Label implements java.io.Serializable {
    }

}
