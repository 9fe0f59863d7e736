package fr.allano.ecm.android.assistance.interfaces;

import fr.allano.ecm.android.assistance.pojo.Manipulation;

/**
 * Implemented by the container activity. Fragments cast getActivity() to this interface in
 * onAttach.
 */
public interface AssistanceInterface {
    // Interface qui permet à plusieures fragment de notifier l'activité container de certains clicks
    void onClickManipulation(String actionReferenceId, boolean actionEtape);
    void onClickQuestion(String questionId);
    void onClickHelp();
    /**
     * The manipulation passed to onClickYes and onClickNo is the one selected when the fragment
     * was created, and it may be null.
     */
    void onClickYes(String actionReferenceId, Manipulation selectedManipulation);
    void onClickNo(String actionReferenceId, Manipulation selectedManipulation);
}
