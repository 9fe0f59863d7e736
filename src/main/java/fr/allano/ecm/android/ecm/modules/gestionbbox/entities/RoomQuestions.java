/*
 * Holds named groups of yes/no questions with advice texts, parsed by Gson from a list key.
 * getQuestions finds a group by name, and each group hands out its questions by index, stamping
 * its own name onto each returned question. Questions and Question are inner, non-static classes
 * tied to an outer RoomQuestions instance.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomQuestions {

    @SerializedName("list")
    public List<Questions> list;

    /**
     * Returns null when the list is null or no group name equals the given name; if names repeat,
     * the first match wins.
     */
    public Questions getQuestions(String name)
    {
        if (list != null) {
            for (Questions wppl : list) {
                if (wppl.name.equals(name)) {
                    return wppl;
                }
            }
        }
        return null;
    }

    public class Questions {

        public int count() {
            return list.size();
        }

        /**
         * Compares with equals, which Question does not override, so only the same object matches;
         * no match returns 0, the same as a match on the first item.
         */
        public int getIndex(Question q) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(q)) {
                        return i;
                    }
                }
            }
            return 0;
        }

        public Question getItem(int index) {
            // Sets the name on the object held in the list itself, so the change stays there after
            // the call.
            Question q = list.get(index);
            q.name = this.name;
            return q;
        }

        @SerializedName("name")
        public String name;

        @SerializedName("questions")
        public List<Question> list;

        @Override
        public String toString() {

            String s = "{\"name\" : \"" + this.name + "\", \"questions\" : \"" + this.list + "\"}";
            return s;
        }
    }

    public class Question {


        public Boolean enabledAdvice = true;

        @SerializedName("question")
        public String question;

        @SerializedName("advice_yes")
        public String adviceYes;

        @SerializedName("advice_no")
        public String adviceNo;

        @SerializedName("advice_img")
        public String advice_img;

        public String name;

        public Boolean enabledAnswer;

        @Override
        public String toString() {

            String s =  "{\"question\" : \"" + this.question + "\", \"adviceYes\" : \"" + this.adviceYes + "\", \"adviceNo\" : \"" + this.adviceNo + "\", \"enabledAnswer\" : \""+this.enabledAnswer+ "\", \"enabledAdvice\" : \""+this.enabledAdvice + "\"}";
            return s;
        }

    }

    @Override
    public String toString() {

        String s =  "{\"list\" : \"" + this.list + "\"}";
        return s;
    }


}
