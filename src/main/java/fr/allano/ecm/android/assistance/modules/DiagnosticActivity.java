/*
 * Drives a step-by-step diagnostic flow in which every answer or selection is turned into the next
 * screen, shown through the subclass's changeFragment. A yes or no answer asks the Manipulation
 * for its next ActionReference and dispatches on the reference type to a question, a manipulation,
 * the end screen or an action screen. When no next step exists, the flow ends on a bravo screen or
 * a code screen. Questions in UPNP mode show a progress dialog and wait for an OnUpnpReceive
 * event, whose value selects an exit through launchNextStep. ManipulationsData holds the selected
 * manipulation across calls, so a non-reset onClickManipulation depends on an earlier selection.
 */
package fr.allano.ecm.android.assistance.modules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.DataQuestionsData;
import fr.allano.ecm.android.assistance.datasource.ManipulationsData;
import fr.allano.ecm.android.assistance.interfaces.AssistanceInterface;
import fr.allano.ecm.android.assistance.modules.questions.QuestionFragment;
import fr.allano.ecm.android.assistance.pojo.ActionReference;
import fr.allano.ecm.android.assistance.pojo.Answer;
import fr.allano.ecm.android.assistance.pojo.Manipulation;
import fr.allano.ecm.android.assistance.pojo.Question;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses decide how fragments are shown through changeFragment; every navigation method here
 * ends either in that call or in a dialog.
 */
public abstract class DiagnosticActivity extends EcmActionBarActivity implements AssistanceInterface {

    /**
     * Holds only the most recent loader, because each launchLoader call replaces the reference.
     */
    private ProgressDialog mDialog;


    @Override
    public void onClickYes(final String questionId, final Manipulation manipulation) {
        EcmLog.d(getClass(), "[AUTODIAG][onClick] Yes");
        onClickYesOrNoButton(questionId, true, manipulation);
    }

    @Override
    public void onClickNo(final String questionId, final Manipulation manipulation) {
        EcmLog.d(getClass(), "[AUTODIAG][onClick] No");
        onClickYesOrNoButton(questionId, false, manipulation);
    }

    /**
     * The fragment tag is built from the action id, so an action with id "A12" is shown under the
     * tag "actions-A12".
     */
    public void onClickAction(final ActionReference action) {
        EcmLog.d(getClass(), "[AUTODIAG][onClick] Action : %s", action.getId());
        changeFragment(ActionsFragment.newInstance(action), "actions-" + action.getId());
    }

    @Override
    public void onClickManipulation(final String manipulationId, final boolean reset) {
        EcmLog.d(getClass(), "[AUTODIAG][onClick] Manipulation : %s", manipulationId);

        ManipulationsData manipulationsData = ManipulationsData.getInstance(this);

        ActionReference action;
        if (reset) {
            manipulationsData.setSelectedManipulation(manipulationId);
            Manipulation manipulation = manipulationsData.getSelectedManipulation();
            // An unknown manipulation id leaves no selection, and the method returns without
            // changing the screen.
            if (manipulation == null) {
                return;
            }
            action = manipulation.getFirstAction();
            // A manipulation with no first action goes straight to the code screen, using its own
            // code.
            if (action == null) {
                goToCode(manipulation.getCode());
                return;
            }
        }
        else {
            action = manipulationsData.getSelectedManipulation().getActionReference(manipulationId);
        }

        // Only type "1" opens a question. Every other type, "2" included, is shown on the action
        // screen.
        if ("1".equals(action.getType())) {
            onClickQuestion(action.getId());
        }
        else {
            onClickAction(action);
        }
    }

    @Override
    public void onClickQuestion(final String questionId) {
        EcmLog.d(getClass(), "[AUTODIAG][onClickQuestion] Question : %s", questionId);

        // An unknown id is reported to ExceptionManager. modeQuestion then stays null, so the flow
        // still falls through to a QuestionFragment for that id.
        Question question = DataQuestionsData.getInstance(this).getQuestion(questionId);
        String modeQuestion = null;
        if (null != question) {
            modeQuestion = question.getMode();
        }
        else {
            ExceptionManager.manage(new Exception("DiagnosticActivity Error"), "DiagnosticActivity Error", "mauvais id : %i", questionId);
        }
        // A UPNP question with probe data only shows the loader and returns; the next screen comes
        // from the later OnUpnpReceive event. A UPNP question without probe data, and any other
        // mode, falls through to QuestionFragment. CHOIX_IAD hands over to the TV box selection
        // screen.
        if (modeQuestion != null) {
            if (modeQuestion.equals("UPNP")) {
                if (question.getUpnp() != null) {
                    launchLoader("Interrogation des sondes de votre BboxSummary...");
                    return;
                }
            }
            else if (modeQuestion.equals("CHOIX_IAD")) {
                onClickSelectTvBox(questionId);
                return;
            }
        }
        changeFragment(QuestionFragment.newInstance(questionId), "question-" + questionId);
    }



    public void launchLoader(String loaderMessage) {
        EcmLog.d(getClass(), "[AUTODIAG][launchLoader] Affichage d'un Fragment loader");
        // Kept in mDialog so launchNextStep can dismiss it once a matching exit is found.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(loaderMessage);
        mDialog.show();
    }


    public void goToEndCpl() {
        EcmLog.d(getClass(), "[AUTODIAG][goToEndCpl]");
        changeFragment(EndCplFragment.newInstance(), "endCpl");
    }

    public abstract void changeFragment(Fragment fragment, String tag);

    @Override
    public void onClickHelp() {
        EcmLog.d(getClass(), "[AUTODIAG][onClickHelp][start] ");

        LayoutInflater inflater = LayoutInflater.from(this);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.assistance_os_dialog)
                     .setView(inflater.inflate(R.layout.view_os_dialog, null))
                     .setNeutralButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }



    public void onClickSelectTvBox(final String questionId) {
        // Every call uses the same tag "selectTv", whatever the question id.
        EcmLog.d(getClass(), "[AUTODIAG][onClickSelectTvBox] Question : %s", questionId);
        changeFragment(TVSelectionFragment.newInstance(questionId), "selectTv");
    }


    private void onClickYesOrNoButton(String questionId, boolean yes, Manipulation manipulation) {
        // The manipulation is recorded as selected first, so that a later onClickManipulation(id,
        // false) resolves ids against it.
        ManipulationsData.getInstance(this).setSelectedManipulation(manipulation.getId());
        ActionReference nextAction = manipulation.getNextAction(questionId, yes);
        // When there is no next step, the manipulation's code ends the flow: a yes leads to the
        // bravo screen, a no to the code screen.
        if (nextAction == null) {
            if (yes) {
                goToBravo(manipulation.getCode());
            }
            else {
                goToCode(manipulation.getCode());
            }
        }
        else if ("1".equals(nextAction.getType())) {
            //Question
            onClickQuestion(nextAction.getId());
        }
        else if ("2".equals(nextAction.getType())) {
            //Manipulation
            onClickManipulation(nextAction.getId(), true);
        }
        else if ("8".equals(nextAction.getType())) {
            //Fin du CPL
            goToEndCpl();
        }
        else {
            //Action
            onClickAction(nextAction);
        }
    }



    private void goToBravo(String code) {
        changeFragment(BravoFragment.newInstance(code), "bravo");
    }

    private void goToCode(String code) {
        changeFragment(CodeFragment.newInstance(code), "code");
    }




    // ############################ Upnp
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ECMEvents.OnUpnpReceive event) {
        // The value picks which exit title to look for. In OKKO mode, a null value searches for
        // "KO" and any value searches for "OK". In AUTOANSWER mode, a null value searches for
        // "UPNP_ERROR" and a value such as "3" searches for an exit titled "3". For any other
        // mode, no exit is followed.
        EcmLog.v(getClass(), "[AUTODIAG][UPNP] onEventMainThread");
        Question question = event.question;
        String result = event.value;

        if (result == null) {
            EcmLog.v(getClass(), "[AUTODIAG][UPNP] Pas de value");
            EcmLog.v(getClass(), "[AUTODIAG][UPNP] question.getUpnpMode() : %s", question.getUpnpMode());
            if (question.getUpnpMode().equals("OKKO")) {
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] UPNP_MODE_OKKO : on cherche le KO");
                launchNextStep(question, "KO");
            }
            else if (question.getUpnpMode().equals("AUTOANSWER")) {
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] UPNP_MODE_AUTOANSWER : on cherche le vide");
                launchNextStep(question, "UPNP_ERROR");
            }

        }
        else {
            EcmLog.v(getClass(), "[AUTODIAG][UPNP] value : %s", result);

            if (question.getUpnpMode().equals("OKKO")) {
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] UPNP_MODE_OKKO : on cherche le OK");
                launchNextStep(question, "OK");
            }
            else if (question.getUpnpMode().equals("AUTOANSWER")) {
                EcmLog.v(getClass(), "[AUTODIAG][UPNP] UPNP_MODE_AUTOANSWER : on cherche la value");
                launchNextStep(question, result);
            }
        }
    }

    public void launchNextStep(Question question, String textSearch) {

        // Called after launchLoader, whose dialog it dismisses. Only the first exit whose title
        // matches textSearch exactly is followed. Type "2" starts it as a manipulation; any other
        // type opens it as a question. If there is no match or no exits, nothing happens.
        if (question != null && question.getSorties() != null) {
            for (Answer reponse : question.getSorties()) {
                // The comparison is exact and case-sensitive, so an exit titled "ok" does not
                // match "OK".
                if (reponse.getTitle().equals(textSearch)) {
                    EcmLog.d(getClass(), "[AUTODIAG][UPNP] '%s' trouvé : %s", textSearch, reponse.getId());
                    mDialog.dismiss();
                    if ("2".equals(reponse.getType())) {
                        //Manipulation
                        onClickManipulation(reponse.getId(), true);
                    }
                    else {
                        onClickQuestion(reponse.getId());
                    }
                    break;
                }
            }
        }
    }

}
