package app.survey2;

public class Answer2 {

    private CharSequence mComment;
    private Boolean mFreeText;
    private Unk__Answer2__Label mLabel;
    private Unk__Answer2__Id mId;

    public Answer2() {
    }

    public CharSequence getComment() {
        return mComment;
    }

    public Boolean isFreeText() {
        return mFreeText;
    }

    public Unk__Answer2__Label getLabel() {
        return mLabel;
    }

    public Unk__Answer2__Id getId() {
        return mId;
    }

    public static class Unk__Answer2__Label implements java.io.Serializable {
    }

    public static class Unk__Answer2__Id implements java.io.Serializable {
    }

}
