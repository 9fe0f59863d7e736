/*
 * Appointment eligibility: start and end dates and id of the appointment, whether an action is
 * already in progress on it, and per-action details such as deadline, maximum delay, reprise type,
 * billing flag and whether the action is allowed.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class EligibiliteRDV {
    public String dateDebutRdv;
    public String dateFinRdv;
    public String idRdv;
    public boolean actionEnCoursSurRDV;

    public List<InfosAction> infosAction;

    public class InfosAction {
        public String actionSouhaitee;
        public String dateMaxActionSouhaitee;
        public String typeReprise;
        public boolean sujetAFacturation;
        public int delaisMaxActionSouhaitee;
        public boolean actionAutorisee;
    }
}
