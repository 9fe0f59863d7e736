/*
 * Shows one diagnostic question with its answers as a tappable list, and hands the chosen answer
 * to the host activity. newInstance stores the question id in the arguments. onAttach keeps the
 * context and, when the host implements AssistanceInterface, keeps it as the callback. onCreate
 * reads the id and, for a few ids, sends a tracking tag and stores a theme. onCreateView falls
 * back to id "1". Each onResume posts a tab-bar event and calls showPage, which fills the views
 * and adapter and installs a click listener that dispatches on the answer type.
 */
package fr.allano.ecm.android.assistance.modules.questions;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.assistance.datasource.DataQuestionsData;
import fr.allano.ecm.android.assistance.interfaces.AssistanceInterface;
import fr.allano.ecm.android.assistance.pojo.Answer;
import fr.allano.ecm.android.assistance.pojo.Question;
import fr.allano.ecm.android.assistance.utils.GlideImageGetter;
import fr.allano.ecm.android.ecm.modules.utils.ECMEnums;
import fr.allano.ecm.android.ecm.modules.utils.ExceptionManager;
import fr.allano.ecm.android.ecm.modules.utils.Preferences;
import fr.allano.ecm.android.ecm.modules.utils.events.ECMEvents;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * QuestionFragment class.
 */
public class QuestionFragment extends Fragment {

    private Context mContext;
    private TextView mQuestionText;
    private ListView mAnswersList;
    private String mPage;
    private AssistanceInterface mAssistanceInterface;
    private TextView mQuestionNote;

    /**
     * Return the instance of this class.
     *
     * @param questionId String
     * @return QuestionFragment
     */
    public static final QuestionFragment newInstance(String questionId) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putString("extra_question_id", questionId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Custom onAttach.
     *
     * @param context Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // When the host does not implement the interface, the problem is only logged and
        // mAssistanceInterface stays null.
        if (mContext instanceof AssistanceInterface) {
            mAssistanceInterface = (AssistanceInterface) mContext;
        } else {
            EcmLog.e(getClass(), "Activity should implements AssistanceInterface");
        }
    }

    /**
     * Custom onCreate.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same key that newInstance writes. The value is null when the fragment was
        // built without it.
        mPage = getArguments().getString("extra_question_id");
        if (mPage != null) {
            // A non-numeric id makes parseInt throw a NumberFormatException here.
            int id = Integer.parseInt(mPage);
            Preferences pref = new Preferences(mContext);
            String boxName = pref.getBBoxModel();
            CommanderUtils.Data item;
            // Tagging happens only when a model name is saved in preferences. Ids that match no
            // case send nothing and leave the stored theme unchanged.
            if (boxName != null) {
                switch (id) {
                    // Id 1 sends a tag with no placeholder data and stores no theme.
                    case 1:
                        // COMMANDER Autodiag_type_probleme
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_type_probleme", "Autodiag_type_probleme",
                                false, false);
                        break;
                    case 2:
                        // Internet
                        item = CommanderUtils.Data.create("%NOM_BOX%", boxName);
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_question",
                                "Autodiag_questions", false, false,
                                new CommanderUtils.Data[]{CommanderUtils.Data.create("%NOM_THEME%", "Internet"), item});
                        pref.setBBoxTheme("Internet");
                        break;
                    case 444:
                        // Télévision
                        item = CommanderUtils.Data.create("%NOM_BOX%", boxName);
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_question",
                                "Autodiag_questions", false, false,
                                new CommanderUtils.Data[]{CommanderUtils.Data.create("%NOM_THEME%", "Television"), item});
                        pref.setBBoxTheme("Television");
                        break;
                    case 4:
                        // Tous mes services
                        item = CommanderUtils.Data.create("%NOM_BOX%", boxName);
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_question",
                                "Autodiag_questions", false, false,
                                new CommanderUtils.Data[]{
                                        CommanderUtils.Data.create("%NOM_THEME%", "Tous mes services : rien ne fonctionne"),
                                        item});
                        pref.setBBoxTheme("Tous mes services : rien ne fonctionne");
                        break;
                    case 27:
                        // Autre services
                        item = CommanderUtils.Data.create("%NOM_BOX%", boxName);
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_question",
                                "Autodiag_questions", false, false,
                                new CommanderUtils.Data[]{CommanderUtils.Data.create("%NOM_THEME%", "Autre services"), item});
                        pref.setBBoxTheme("Autre services");

                        break;
                    case 301:
                        // TELEPHONIE FIXE
                        item = CommanderUtils.Data.create("%NOM_BOX%", boxName);
                        CommanderUtils.getInstance().sendCommanderTag(getContext(), "tag_autodiag_question",
                                "Autodiag_questions", false, false,
                                new CommanderUtils.Data[]{CommanderUtils.Data.create("%NOM_THEME%", "Telephone fixe"), item});
                        pref.setBBoxTheme("Telephone fixe");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Custom onCreateView.
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diag_question, container, false);

        // A saved "page" entry replaces the argument value. If the entry is absent, the getString
        // default keeps the current mPage.
        if (savedInstanceState != null) {
            mPage = savedInstanceState.getString("page", mPage);
        }
        if (mPage == null) {
            // The fallback applies only to display: onCreate already skipped tagging because mPage
            // was null there.
            mPage = "1";
        }

        mQuestionText = (TextView) view.findViewById(R.id.question_text);
        mAnswersList = (ListView) view.findViewById(R.id.question_list);
        mQuestionNote = (TextView) view.findViewById(R.id.question_note);

        return view;
    }

    /**
     * Custom onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This is posted on every resume so that the tab bar shows the diagnostic tab as current.
        EventBus.getDefault().post(new ECMEvents.OnChangeTabBar(ECMEnums.TabsEnum.DIAGNOSTIC));

        // Because this call is in onResume, the texts, adapter and listener are rebuilt each time
        // the fragment comes back to the foreground.
        showPage(mPage);
    }

    /**
     * Show the selected page.
     *
     * @param page String
     */
    private void showPage(final String page) {
        final DataQuestionsData dataQuestion = DataQuestionsData.getInstance(mContext);
        Question questionAnswer = dataQuestion.getQuestion(page);
        // An unknown id leaves the views as they were inflated, with no answer list.
        if (questionAnswer == null) {
            return;
        }

        mQuestionText.setText(Html.fromHtml(questionAnswer.getTitle(), new GlideImageGetter(mQuestionText, mContext), null));
        // The note view is only written when a note exists. Otherwise it keeps its layout text.
        if (questionAnswer.getNote() != null) {
            mQuestionNote.setText(Html.fromHtml(questionAnswer.getNote(), new GlideImageGetter(mQuestionNote, mContext), null));
        }

        String[] answers = null;
        if (questionAnswer.getSorties() != null) {
            answers = new String[questionAnswer.getSorties().size()];
            // Each title goes into the array slot found by indexOf, so the array follows the list
            // order. Three answers give a three-slot array with their titles in order.
            for (Answer answer : questionAnswer.getSorties()) {
                answers[questionAnswer.getSorties().indexOf(answer)] = answer.getTitle();
            }
        }

        // No adapter is set when the question has no sorties or the context is null.
        if (mContext == null || answers == null) {
            return;
        }

        // The array is copied into a new ArrayList before it reaches the adapter.
        QuestionAdapter adapter = new QuestionAdapter(mContext, new ArrayList<String>(Arrays.asList(answers)));
        mAnswersList.setAdapter(adapter);

        // The listener uses this reference to reach the callback field.
        final QuestionFragment fragment = this;

        mAnswersList.setOnItemClickListener((parent, view, position, id) -> {

            // The question is looked up again, by the same page id, when the row is tapped.
            Question question = dataQuestion.getQuestion(page);

            if (question == null) {
                // The problem is reported through ExceptionManager, and the tap is ignored.
                ExceptionManager.manage(new Exception("QuestionFragment Error"), "QuestionFragmentError", "mauvais id : %i", page);
                return;
            }

            Answer answerFromSelectedQuestion = null;
            if (question != null && question.getSorties() != null) {
                // The list position indexes sorties directly, which matches the order the titles
                // were placed in above.
                answerFromSelectedQuestion = question.getSorties().get(position);
            }

            if (answerFromSelectedQuestion != null) {
                if ("2".equals(answerFromSelectedQuestion.getType())) {
                    // For an id like "12/34", the split gives ["12","34"], so "34" is passed with
                    // false. An id with no slash is passed whole with true.
                    String[] array = answerFromSelectedQuestion.getId().split("/");
                    if (array.length > 1) {
                        fragment.mAssistanceInterface.onClickManipulation(array[1], false);
                    } else {
                        fragment.mAssistanceInterface.onClickManipulation(answerFromSelectedQuestion.getId(), true);
                    }

                } else if ("6".equals(answerFromSelectedQuestion.getType())) {
                    // Type "6" calls onClickHelp with no id. Every other type opens the question
                    // named by the answer id.
                    fragment.mAssistanceInterface.onClickHelp();
                } else {
                    fragment.mAssistanceInterface.onClickQuestion(answerFromSelectedQuestion.getId());
                }
            }
        });
    }
}
