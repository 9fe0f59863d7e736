package fr.allano.ecm.android.assistance.pojo;

/**
 * Class Answer: one exit ("sortie") of a diagnosis question. Its type tells what the id names: "2"
 * a manipulation, otherwise a question.
 */
public class Answer {

    private String id;

    private String title;

    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Answer -> " + "id : " + id + " title : " + title + " type : " + type;
    }
}
