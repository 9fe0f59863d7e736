package fr.allano.ecm.android.ecm.modules.woobees.entities;

/**
 * One Woobees forum category, as ApiWoobees.parseJsonCategories reads it.
 */
public class Category {

    // Données membres
    private int id;
    private String name;
    private int questions_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestions_count() {
        return questions_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestions_count(int questions_count) {
        this.questions_count = questions_count;
    }
}
