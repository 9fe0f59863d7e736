/*
 * Groups question lists by name, as mapped by Gson from a "list" key. getQuestions finds a group,
 * and the group hands out questions by position through getItem, which stamps the group name on
 * each returned Question so it can be traced back. Question also carries local answer and advice
 * flags.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.model.optimization;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomQuestions {

    @SerializedName("list")
    public List<Questions> list;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        return "{\"list\" : \"" + this.list + "\"}";
    }

    /**
     * Linear search by exact, case-sensitive name; returns the first match, or null if list is
     * null or nothing matches.
     */
    public Questions getQuestions(String name) {

        if (this.list != null) {
            for (Questions questions : this.list) {
                if (questions.name.equals(name)) {
                    return questions;
                }
            }
        }
        return null;
    }

    public class Questions {

        // DATA
        @SerializedName("name")
        public String name;

        @SerializedName("questions")
        public List<Question> list;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "{\"name\" : \""+ this.name +"\", \"questions\" : \""+ this.list +"\"}";
        }

        public int count() {
            // Requires list to be non-null.
            return this.list.size();
        }

        public Question getItem(int position) {

            Question question = this.list.get(position);
            // Mutates the shared Question instance, so the name stays set on the list element
            // after this call.
            question.name = this.name;
            return question;
        }

        public int getIndex(Question question) {

            if (this.list != null) {

                for (int i=0; i < this.list.size(); i++) {

                    Question quest = this.list.get(i);
                    // Question does not override equals, so this matches the same instance only;
                    // no match or a null list yields 0, the same as a match at index 0.
                    if (quest.equals(question)) {
                        return i;
                    }
                }
            }

            return 0;

        }



    }

    public class Question {

        // DATA
        @SerializedName("question")
        public String question;

        @SerializedName("advice_img")
        public String advice_img;

        @SerializedName("advice_yes")
        public String adviceYes;

        @SerializedName("advice_no")
        public String adviceNo;

        // LOCAL
        public Boolean enabledAnswer;

        /**
         * Boxed like enabledAnswer, so null until assigned.
         */
        public Boolean enabledAdvice;

        public String name;

        /*
         * (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "{\"question\" : \""+ this.question +"\", \"adviceYes\" : \""+ this.adviceYes +"\", \"adviceNo\" : \""+ this.adviceNo +"\", \"enabledAnswer\" : \""+ this.enabledAnswer +"\", \"enabledAdvice\" : \""+ this.enabledAdvice +"\"}";
        }
    }


}
