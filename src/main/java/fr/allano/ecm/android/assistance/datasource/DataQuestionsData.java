/*
 * Keeps one shared map of Question objects keyed by id, plus the question to ask first, loaded
 * asynchronously from JSON arrays through VolleyUtils with this instance as callback. setRawFile
 * clears both and starts a load, while setBboxRawFile adds a further file to the existing map. A
 * file whose first element has mode REDIRECT_FILE is not stored itself; its title names the next
 * file to fetch. Each handled file posts "questionCharged" on the EventBus.
 */
package fr.allano.ecm.android.assistance.datasource;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.assistance.interfaces.VolleyResponse;
import fr.allano.ecm.android.assistance.pojo.Question;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataQuestionsData implements VolleyResponse {

    /**
     * Question contenue dans le fichier coté serveur qui a été définie comme la première
     * question à poser.
     */
    private Question firstQuestion;

    private Context context;

    /**
     * Singleton pattern 'bloque' l'instance afin de ne pouvoir l'appeler qu'une seule fois.
     */
    private static DataQuestionsData mInstance;

    /**
     * Liste des questions.
     */
    private Map<String, Question> mQuestions;

    private DataQuestionsData(Context ctx) {
        this.context = ctx;
    }


    /**
     * ctx is used only when the instance is first created; parseJson refreshes the stored context
     * on each load.
     */
    public static DataQuestionsData getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DataQuestionsData(ctx);
        }
        return mInstance;
    }


    /**
     * @param ctx      le contexte.
     * @param idRawRes identifiant du fichier
     */
    private void loadJson(Context ctx, String idRawRes) {

        mQuestions = new HashMap<>();
        // Cleared so that the first element of the next non-redirect file becomes the first
        // question.
        firstQuestion = null;
        parseJson(ctx, idRawRes);

    }

    private String idRaw;

    private void parseJson(Context ctx, String idRawRes) {
        // Both are stored for later use: idRaw for the analytics event in getQuestion, and context
        // when onSuccess follows a redirect and for the alert in onFailure.
        idRaw = idRawRes;
        context = ctx;
        VolleyUtils.getInstance(ctx).getJsonContent(idRawRes, this);
    }

    private void addJsonToQuestions(Context ctx, String idRawRes) {

        // Has no effect until setRawFile has created the map.
        if (mQuestions != null) {
            parseJson(ctx, idRawRes);

        }
    }


    public void setRawFile(Context ctx, String idRawRes) {
        loadJson(ctx, idRawRes);
    }

    public void setBboxRawFile(Context ctx, String idRawRes) {
        addJsonToQuestions(ctx, idRawRes);

    }

    public Question getQuestion(String idQuestion) {
        Question question = null;
        if (mQuestions != null) {
            if (mQuestions.containsKey(idQuestion)) {
                question = mQuestions.get(idQuestion);
            } else {
                // An unknown id is reported and answered with the question whose id is "1". That
                // result is null as well if no loaded file holds such an id.
                ExceptionManager.manage(new Exception("DataQuestionData error, mQuestions is null"), "DataQuestionData Error", "mQuestions ", idQuestion, " is null");
                Map<String, String> params = new HashMap();
                params.put("question", idQuestion);
                params.put("raw", idRaw);
                FlurryAgent.logEvent("AutodiagErrorQuestion", params); // log pour identifier les questions absentes
                question = mQuestions.get("1");
            }
        } else {
            // With no load started, the problem is reported and null is returned.
            ExceptionManager.manage(new Exception("DataQuestionData error, mQuestions is null"), "DataQuestionData Error", "mQuestions is null");
        }
        return question;
    }

    public Question getFirstQuestion() {
        return firstQuestion;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // A null result throws here and lands in the catch below; an empty array does the same
            // at get(0).
            if (!result.equals("")) {
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                JsonArray arrayJson = (JsonArray) parser.parse(result);
                // Only the first element is checked for redirection. This local variable hides the
                // field, so the field is reached through DataQuestionsData.this below.
                Question firstQuestion = gson.fromJson(arrayJson.get(0), Question.class);
                if (firstQuestion.getMode() != null
                        && firstQuestion.getMode().equals("REDIRECT_FILE")) {
                    EcmLog.d(getClass(), "[AUTODIAG][CHOIX_IAD] Mode redirection, chargement du fichier : %s.json", firstQuestion.getTitle());
                    // The redirect takes the merge path, so the map and firstQuestion stay as they
                    // are. The target file's elements are added when its own response arrives.
                    DataQuestionsData.getInstance(context).setBboxRawFile(context, firstQuestion.getTitle());
                } else {
                    for (JsonElement elem : arrayJson) {
                        Question q = gson.fromJson(elem, Question.class);
                        /**
                         * Definir la premiere question à poser.
                         */
                        if (DataQuestionsData.this.firstQuestion == null) {
                            DataQuestionsData.this.firstQuestion = q;
                        }
                        // A repeated id replaces the earlier entry, so the last file or element
                        // loaded wins.
                        if (mQuestions.containsKey(q.getId())) {
                            mQuestions.remove(q.getId());
                        }
                        mQuestions.put(q.getId(), q);

                        EcmLog.v(getClass(), "[AUTODIAG] %s", q.toString());
                    }
                }
                // Also posted for a redirecting file, before the redirected file has arrived; that
                // file posts again once it is handled.
                EventBus.getDefault().post(new ECMEvents.OnSendMessage("questionCharged"));
            }
        } catch (Exception ex) {
            EcmLog.e(getClass(), "[AUTODIAG] Problème lors du chargement du fichier de questions : %s", ex.getMessage());
        }
    }

    @Override
    public void onFailure(VolleyError error, String url) {

        Map<String, String> params = new HashMap();
        // Errors without an HTTP response are ignored. Otherwise the stored context must be a
        // FragmentActivity for the alert cast.
        if (error != null && error.networkResponse != null) {
            params.put("ERR", error.getMessage());
            params.put("URL", url);
            FlurryAgent.logEvent("ERR_ASSISTANCE", params);
            UtilsMethod.displayAlertCnxNonAbouti((FragmentActivity) context);
        }
    }
}
