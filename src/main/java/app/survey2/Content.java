package app.survey2;

public class Content {

    private Integer mId;

    public Content() {
    }

    public Integer getId() {
        return mId;
    }

}
