/*
 * Builds, for a customer profile-completion flow, the display rows for four kinds of data
 * (household members, mobile lines, fixed lines and interests) and writes edited rows back into
 * the shared MieuxVousConnaitre object. A single instance holds the state that the screens share:
 * the person list, the loaded MieuxVousConnaitre, the completion percentage and the list of
 * navigation steps. create(TypeData) reads signed contracts through AppVarManager and the matching
 * rubrique of MieuxVousConnaitre, and returns rows tagged type 0 for contract or person data and
 * type 1 for rubrique data. transform then turns the type 1 rows back into a rubrique and swaps it
 * into MieuxVousConnaitre at the same position. setConnaitre and setPourcentageCompletude should
 * run before create, transform and setNavigationDatas, and setNavigationDatas before open.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.content.Context;
import android.content.Intent;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre.ElementsRubrique;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre.Information;
import fr.allano.a360dataloader.objetjson.MieuxVousConnaitre.Rubrique;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.AppVarManager;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.MsisdnFormat;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Holds the state shared by the qualification screens; every screen reaches it through
 * getInstance, so that state lives as long as the process does.
 */
public class QualificationManager {

    /**
     * Subtracts the parsed year from the current year, so a year 30 years back gives 30; it throws
     * NumberFormatException if annee is not a plain integer.
     */
    public static int getAge(String annee) {
        LocalDate now = new LocalDate();
        return now.getYear() - Integer.parseInt(annee);
    }

    /**
     * Reverses the age label made in create: it strips " ans" and subtracts what is left from the
     * current year, so "30 ans" gives the year 30 years back, as a string; any other suffix makes
     * parseInt throw.
     */
    public static String getAnnee(String age) {
        int anneeActuelle = new LocalDate().getYear();
        String replace = age.replace(" ans", "");
        int annee = anneeActuelle - Integer.parseInt(replace);
        return "" + annee;
    }

    /**
     * Picks which set of rows create builds and which rubrique transform rewrites; it is also
     * stored in each NavigationData step.
     */
    public static enum TypeData {
        FOYER, MOBILE, BBOX, INTEREST
    }

    /**
     * Filled by callers; create(FOYER) turns each non-null entry into an owner row of type 0.
     */
    public List<Personnes> personnes = new ArrayList<Personnes>();
    /**
     * A single list that create clears and refills on every call, so a list returned earlier
     * changes on the next create call.
     */
    private List<QualificationSimpleObject> simpleObjects = new ArrayList<>();
    /**
     * Created on the first getInstance call; later calls return it unchanged, whatever context
     * they pass.
     */
    private static QualificationManager INSTANCE;


    /**
     * The context from the first getInstance call; it is used to start the activities in open and
     * update.
     */
    Context context;
    //pourcentage de completude mieux vous connaitre
    private int pourcentageCompletude;
    /**
     * The profile whose rubriques are read by create and replaced in place by both transform
     * methods.
     */
    private MieuxVousConnaitre connaitre;
    private String anneeNaissance;
    private String proprietaire;
    public List<NavigationData> navigationDatas;

    /**
     * Private so that instances come only from getInstance.
     */
    private QualificationManager(Context c) {
        context = c;
    }

    /**
     * Lazy singleton without synchronisation: the first caller's context is kept and later
     * contexts are ignored.
     */
    public static QualificationManager getInstance(Context c) {
        if (INSTANCE == null) {
            INSTANCE = new QualificationManager(c);
        }
        return INSTANCE;
    }

    /**
     * Builds rows for one TypeData. Contract or person rows come first with type 0, then rubrique
     * rows with type 1; transform writes back only the type 1 rows.
     */
    public List<QualificationSimpleObject> create(TypeData size) {
        // Clearing the shared list keeps rows from an earlier call from mixing with this one.
        simpleObjects.clear();
        switch (size) {
            case FOYER:
                //Proprietaire
                if (getInstance(context).personnes != null && !getInstance(context).personnes.isEmpty()) {
                    for (Personnes personne : getInstance(context).personnes) {
                        if (personne != null) {
                            // The age comes from the text before the first '-' of dateNaissance,
                            // read as a year; a person with no birth date gets an empty subtitle.
                            QualificationSimpleObject simpleObject = new QualificationSimpleObject(UtilsMethod.getPrenomClient(personne), personne.dateNaissance != null ? getAge(personne.dateNaissance.split("-")[0]) + " ans" : "", R.drawable.ico_qualif_avatar_bytel_profil_small, 0);
                            simpleObjects.add(simpleObject);
                        }
                    }
                }
                //End proprietaire


                //Membres supplementaires
                int indexD = findByRubriqueName("MEMBRE_FOYER_SUPPLEMENTAIRE");
                // With no MEMBRE_FOYER_SUPPLEMENTAIRE rubrique, only the owner rows are returned.
                if (indexD != -1) {
                    if (connaitre != null && connaitre.rubriques != null) {
                        MieuxVousConnaitre.Rubrique rubriqueMembreSup = connaitre.rubriques.get(indexD);
                        if (rubriqueMembreSup != null && rubriqueMembreSup.elementsRubrique != null) {
                            // Extra members are numbered from 2 ("Membre 2", "Membre 3", ...),
                            // because the owner comes first in the list.
                            int i = 2;
                            for (MieuxVousConnaitre.ElementsRubrique elementsRubrique : rubriqueMembreSup.elementsRubrique) {
                                // Each member's first information value is read as a birth year
                                // and shown as an age; transform(FOYER) turns that age back into a
                                // year with getAnnee.
                                QualificationSimpleObject simpleObject = new QualificationSimpleObject("Membre " + i,
                                        getAge(elementsRubrique.informations.get(0).valeur) + " ans",
                                        R.drawable.ico_qualif_avatar_bytel_profil_small,
                                        1);
                                simpleObjects.add(simpleObject);
                                i++;
                            }
                        }
                    }
                }
                break;
            //End membres suppl
            case BBOX:
                // Looks up the fixed-equipment rubrique before the contract rows are added;
                // findByRubriqueName does not depend on those rows.
                indexD = findByRubriqueName("EQUIPEMENT_FIXE_SUPPLEMENTAIRE");
                List<ContratsList.Item> typeFixe = AppVarManager.getContratsSignesTypeFixe();
                if (typeFixe != null && typeFixe.size() > 0) {
                    for (ContratsList.Item c : typeFixe) {
                        // Without a subscription, the placeholder text becomes the subtitle, and
                        // the formatted contract number is still the title.
                        String libelle = (c.abonnement != null) ? c.abonnement.libelle : "09 XX XX XX XX";
                        QualificationSimpleObject simpleObject = new QualificationSimpleObject(MsisdnFormat.formatFrom33(c.numeroTel), libelle, R.drawable.ico_box_45, 0);
                        simpleObjects.add(simpleObject);
                    }
                }
                // Each element of the extra fixed-equipment rubrique becomes one type 1 row, with
                // the title from nomTitulaireFixe and the subtitle from operateurFixe; an element
                // whose informations list is null is skipped.
                if (indexD != -1 && connaitre != null) {
                    MieuxVousConnaitre.Rubrique rubriqueEquipementFixeSup = connaitre.rubriques.get(indexD);
                    if (rubriqueEquipementFixeSup != null) {
                        List<MieuxVousConnaitre.ElementsRubrique> elementsRubriques = rubriqueEquipementFixeSup.elementsRubrique;
                        if (elementsRubriques != null) {
                            for (MieuxVousConnaitre.ElementsRubrique elementsRubrique : elementsRubriques) {
                                if (elementsRubrique.informations != null) {

                                    // Filled field by field from the keys found below; any key
                                    // other than the two matched ones is ignored.
                                    QualificationSimpleObject simpleObject = new QualificationSimpleObject();

                                    for (MieuxVousConnaitre.Information information : elementsRubrique.informations) {
                                        if (information != null && information.cle != null) {
                                            if (information.cle.equals("operateurFixe")) {
                                                simpleObject.subTitle = information.valeur;
                                            }
                                            if (information.cle.equals("nomTitulaireFixe")) {
                                                simpleObject.title = information.valeur;
                                            }
                                        }
                                    }
                                    simpleObject.imgRes = R.drawable.ico_box_45;
                                    simpleObject.type = 1;

                                    // A row with no nomTitulaireFixe gets the placeholder title,
                                    // which transform(BBOX) recognises and does not save as a
                                    // holder name.
                                    if (simpleObject.title == null) simpleObject.title = "09 XX XX XX XX";
                                    simpleObjects.add(simpleObject);
                                }
                            }
                        }
                    }
                }
                break;
            //End Bbox
            case MOBILE:
                // Same steps as the fixed-equipment case, but for mobile contracts, the
                // EQUIPEMENT_MOBILE_SUPPLEMENTAIRE rubrique and the mobile placeholder text.
                indexD = findByRubriqueName("EQUIPEMENT_MOBILE_SUPPLEMENTAIRE");
                List<ContratsList.Item> typeMobile = AppVarManager.getContratsSignesTypeMobile();
                if (typeMobile != null && typeMobile.size() > 0) {
                    for (ContratsList.Item c : typeMobile) {
                        String libelle = (c.abonnement != null) ? c.abonnement.libelle : "0X XX XX XX XX";
                        QualificationSimpleObject simpleObject = new QualificationSimpleObject(MsisdnFormat.formatFrom33(c.numeroTel), libelle, R.drawable.ico_mobile_45, 0);
                        simpleObjects.add(simpleObject);
                    }
                }
                if (indexD != -1 && connaitre != null) {
                    MieuxVousConnaitre.Rubrique rubriqueEquipementFixeSup = connaitre.rubriques.get(indexD);
                    if (rubriqueEquipementFixeSup != null) {
                        List<MieuxVousConnaitre.ElementsRubrique> elementsRubriques = rubriqueEquipementFixeSup.elementsRubrique;
                        if (elementsRubriques != null) {
                            for (MieuxVousConnaitre.ElementsRubrique elementsRubrique : elementsRubriques) {
                                if (elementsRubrique.informations != null) {

                                    QualificationSimpleObject simpleObject = new QualificationSimpleObject();

                                    for (MieuxVousConnaitre.Information information : elementsRubrique.informations) {
                                        if (information != null && information.cle != null) {
                                            if (information.cle.equals("operateurMobile")) {
                                                simpleObject.subTitle = information.valeur;
                                            }
                                            // The stored msisdn is passed through
                                            // MsisdnFormat.formatFrom33 for display, as the
                                            // contract numbers above are.
                                            if (information.cle.equals("msisdn")) {
                                                simpleObject.title = MsisdnFormat.formatFrom33(information.valeur);
                                            }
                                        }
                                    }
                                    simpleObject.imgRes = R.drawable.ico_mobile_45;
                                    simpleObject.type = 1;
                                    // The placeholder title marks a row with no msisdn;
                                    // transform(MOBILE) leaves out the msisdn entry for such a
                                    // row.
                                    if (simpleObject.title == null) simpleObject.title = "0X XX XX XX XX";

                                    simpleObjects.add(simpleObject);
                                }
                            }
                        }
                    }
                }
                break;
            //End Mobile suppl
            case INTEREST:
                // This is the only case that also checks the index against the list size before
                // reading the rubrique.
                int indexI = findByRubriqueName("CENTRE_INTERET");
                if (indexI != -1 && connaitre != null && connaitre.rubriques != null && connaitre.rubriques.size() > indexI) {
                    MieuxVousConnaitre.Rubrique rubriqueCentreInteret = connaitre.rubriques.get(indexI);
                    if (rubriqueCentreInteret != null) {
                        List<MieuxVousConnaitre.ElementsRubrique> elementsRubriques = rubriqueCentreInteret.elementsRubrique;
                        for (MieuxVousConnaitre.ElementsRubrique er : elementsRubriques) {
                            // An element with no informations adds no row; for the rest, the first
                            // information's value becomes the title, with no subtitle and no
                            // image.
                            if (er.informations == null || er.informations.isEmpty()) continue;
                            String title = er.informations.get(0).valeur;
                            QualificationSimpleObject simpleObject = new QualificationSimpleObject(title, "", 0, 1);
                            simpleObjects.add(simpleObject);
                        }
                    }
                }
                break;
            //End Interests
        }
        return simpleObjects;
    }

    /**
     * Pour trouver l'index d'une rubrique, -1 si absente
     */
    public int findByRubriqueName(String nomRubrique) {

        // Returns the index of the first rubrique whose nomRubrique equals the argument, or -1
        // when connaitre or its rubriques list is null or no name matches; both transform methods
        // use that index to replace a rubrique in place.
        if (connaitre != null && connaitre.rubriques != null) {
            for (int i = 0; i < connaitre.rubriques.size(); i++) {
                if (connaitre.rubriques.get(i).nomRubrique.equals(nomRubrique)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public String getAnneeNaissance() {
        return anneeNaissance;
    }

    public MieuxVousConnaitre getConnaitre() {
        return connaitre;
    }

    public List<NavigationData> getNavigationDatas() {
        return navigationDatas;
    }

    public int getPourcentageCompletude() {
        return pourcentageCompletude;
    }

    public String getProprietaire() {
        return proprietaire;
    }

    /**
     * Starts RenseignementsActivity at the first navigation step, passed as the "NAV_OBJ_KEY"
     * extra; setNavigationDatas must have run first and produced at least one step.
     */
    public void open() {
        Intent intent = new Intent(context, RenseignementsActivity.class);
        intent.putExtra("NAV_OBJ_KEY", navigationDatas.get(0));
        context.startActivity(intent);
    }

    public void setAnneeNaissance(String anneeNaissance) {
        this.anneeNaissance = anneeNaissance;
    }

    public void setConnaitre(MieuxVousConnaitre connaitre) {
        this.connaitre = connaitre;
    }

    /**
     * Rebuilds the step list. With isFoyerComplete there are four steps (household, mobile, fixed,
     * interests); without it there is only the interest step.
     */
    public void setNavigationDatas(boolean isFoyerComplete) {
        navigationDatas = new ArrayList<>();
        if (isFoyerComplete) {
            // Each step's progress is at least its floor (20, 40, 60, 80); a higher current
            // percentage replaces the floor. With 50, the four steps get 50, 50, 60 and 80.
            navigationDatas.add(NavigationData.create("qualification_info_foyer_title", "qualification_info_foyer_question", R.drawable.ico_qualif_info_foyer_etape_1, pourcentageCompletude <= 20 ? 20 : pourcentageCompletude, TypeData.FOYER));
            navigationDatas.add(NavigationData.create("qualification_info_mobile_title", "qualification_info_mobile_question", R.drawable.ico_qualif_abonnements_mobile_etape_2, pourcentageCompletude <= 40 ? 40 : pourcentageCompletude, TypeData.MOBILE));
            navigationDatas.add(NavigationData.create("qualification_info_bbox_title", "qualification_info_bbox_question", R.drawable.ico_qualif_abonnements_bbox_etape_3, pourcentageCompletude <= 60 ? 60 : pourcentageCompletude, TypeData.BBOX));
        }
        // The interest step is always added last, so it is the only step and the one that open
        // starts when the household is not complete.
        navigationDatas.add(NavigationData.create("qualification_centre_interet_title", "qualification_centre_interet_question", R.drawable.ico_qualif_interets_etape_4, pourcentageCompletude <= 80 ? 80 : pourcentageCompletude, TypeData.INTEREST));
    }

    public void setPourcentageCompletude(int pourcentageCompletude) {
        this.pourcentageCompletude = pourcentageCompletude;
    }

    public void setProprietaire(String proprietaire) {
        this.proprietaire = proprietaire;
    }

    /**
     * Rebuilds the rubrique for size from the edited rows: only type 1 rows are saved, numbered in
     * list order from 0. connaitre and its rubriques list must be non-null; an INTEREST value
     * changes nothing, because the other transform handles interests.
     */
    public void transform(List<QualificationSimpleObject> simpleObjects, TypeData size) {
        Rubrique rubriqueRes;
        List<ElementsRubrique> elementsRubriques = new ArrayList<>();
        int index = 0;
        switch (size) {
            case FOYER:
                index = findByRubriqueName("MEMBRE_FOYER_SUPPLEMENTAIRE");
                int numOrdre = 0;
                // Rows of type 0 are the owner and contract rows, which are stored elsewhere, so
                // they are skipped and numeroOrdre counts only saved members.
                for (int i = 0; i < simpleObjects.size(); i++) {
                    if (simpleObjects.get(i).type != 0) {
                        ElementsRubrique re = new ElementsRubrique();
                        re.informations = new ArrayList<>();
                        re.numeroOrdre = numOrdre;
                        numOrdre++;
                        //Informations
                        Information information = new Information();
                        information.cle = "anneeNaissance";
                        // The subtitle must still hold the "N ans" form that create wrote, or
                        // getAnnee cannot parse it.
                        information.valeur = getAnnee(simpleObjects.get(i).subTitle);
                        re.informations.add(information);
                        //Added informations
                        elementsRubriques.add(re);
                    }

                }
                rubriqueRes = new Rubrique();
                rubriqueRes.elementsRubrique = elementsRubriques;
                rubriqueRes.nomRubrique = "MEMBRE_FOYER_SUPPLEMENTAIRE";
                rubriqueRes.intentionnellementVide = false;
                rubriqueRes.pourcentageCompletude = 20;
                // Replacing at the found index keeps the rubrique's position in the list; a
                // rubrique that is not yet there is appended.
                if (index != -1) {
                    connaitre.rubriques.remove(index);
                    connaitre.rubriques.add(index, rubriqueRes);
                } else {
                    connaitre.rubriques.add(rubriqueRes);
                }
                //end f
                break;
            case BBOX:
                elementsRubriques = new ArrayList<>();
                index = findByRubriqueName("EQUIPEMENT_FIXE_SUPPLEMENTAIRE");
                numOrdre = 0;
                for (int i = 0; i < simpleObjects.size(); i++) {
                    if (simpleObjects.get(i).type != 0) {
                        ElementsRubrique re = new ElementsRubrique();
                        re.informations = new ArrayList<>();
                        re.numeroOrdre = numOrdre;
                        numOrdre++;
                        //Informations
                        if (!simpleObjects.get(i).title.equals("09 XX XX XX XX")) {
                            Information information = new Information();
                            information.cle = "nomTitulaireFixe";
                            information.valeur = simpleObjects.get(i).title;
                            re.informations.add(information);
                        }
                        Information information = new Information();
                        information.cle = "operateurFixe";
                        information.valeur = simpleObjects.get(i).subTitle;
                        re.informations.add(information);
                        //Added informations
                        elementsRubriques.add(re);
                    }
                }

                rubriqueRes = new Rubrique();
                rubriqueRes.elementsRubrique = elementsRubriques;
                rubriqueRes.nomRubrique = "EQUIPEMENT_FIXE_SUPPLEMENTAIRE";
                // Marked intentionally empty only when the list passed in is empty; type 0
                // contract rows count toward that size, so a list holding only contracts is not
                // marked.
                rubriqueRes.intentionnellementVide = simpleObjects.size() != 0 ? false : true;
                rubriqueRes.pourcentageCompletude = 20;
                if (index != -1) {
                    connaitre.rubriques.remove(index);
                    connaitre.rubriques.add(index, rubriqueRes);
                } else {
                    connaitre.rubriques.add(rubriqueRes);
                }
                //end fixe
                break;
            case MOBILE:
                elementsRubriques = new ArrayList<>();
                index = findByRubriqueName("EQUIPEMENT_MOBILE_SUPPLEMENTAIRE");
                numOrdre = 0;
                for (int i = 0; i < simpleObjects.size(); i++) {
                    if (simpleObjects.get(i).type != 0) {
                        ElementsRubrique re = new ElementsRubrique();
                        re.informations = new ArrayList<>();
                        re.numeroOrdre = numOrdre;
                        numOrdre++;
                        //Informations
                        if (!simpleObjects.get(i).title.equals("0X XX XX XX XX")) {
                            Information information = new Information();
                            information.cle = "msisdn";
                            information.valeur = simpleObjects.get(i).title;
                            re.informations.add(information);
                        }
                        Information information = new Information();
                        information.cle = "operateurMobile";
                        information.valeur = simpleObjects.get(i).subTitle;
                        re.informations.add(information);
                        //Added informations
                        elementsRubriques.add(re);
                    }
                }

                rubriqueRes = new Rubrique();
                rubriqueRes.elementsRubrique = elementsRubriques;
                rubriqueRes.nomRubrique = "EQUIPEMENT_MOBILE_SUPPLEMENTAIRE";
                rubriqueRes.intentionnellementVide = false;
                rubriqueRes.pourcentageCompletude = 20;
                if (index != -1) {
                    connaitre.rubriques.remove(index);
                    connaitre.rubriques.add(index, rubriqueRes);
                } else {
                    connaitre.rubriques.add(rubriqueRes);
                }
                //end mobile
                break;
        }

        setConnaitre(connaitre);
    }

    /**
     * Rewrites the CENTRE_INTERET rubrique, one element per object in the given order, each
     * holding one centreInteret entry. An empty list still stores an empty rubrique marked as not
     * intentionally empty.
     */
    public void transform(List<QualificationCentreInteretObject> objets) {
        Rubrique rubriqueRes;
        List<ElementsRubrique> elementsRubriques = new ArrayList<>();
        int index = findByRubriqueName("CENTRE_INTERET");

        for (int i = 0; i < objets.size(); i++) {
            ElementsRubrique re = new ElementsRubrique();
            re.informations = new ArrayList<>();
            // Here numeroOrdre is the plain list index, because no row is filtered out.
            re.numeroOrdre = i;
            //Informations
            Information information = new Information();
            information.cle = "centreInteret";
            information.valeur = objets.get(i).getCentreInteret();
            re.informations.add(information);

            //Added informations
            elementsRubriques.add(re);
        }
        rubriqueRes = new Rubrique();
        rubriqueRes.elementsRubrique = elementsRubriques;
        rubriqueRes.nomRubrique = "CENTRE_INTERET";
        rubriqueRes.intentionnellementVide = false;
        // The rubrique's completion is 50 only when the current overall percentage is exactly 50;
        // any other value gives 20.
        rubriqueRes.pourcentageCompletude = pourcentageCompletude == 50 ? 50 : 20;
        if (index != -1) {
            connaitre.rubriques.remove(index);
            connaitre.rubriques.add(index, rubriqueRes);
        } else {
            connaitre.rubriques.add(rubriqueRes);
        }

        setConnaitre(connaitre);
    }

    /**
     * Opens the edit screen with no extras; that screen has to read its data from this shared
     * instance or from elsewhere.
     */
    public void update() {
        Intent intent = new Intent(context, ModifRenseignementsActivity.class);
        context.startActivity(intent);
    }

    /**
     * One step of the flow, passed to RenseignementsActivity as a Serializable extra. The two
     * wording fields hold resource names as strings, not resource ids, and progress holds the
     * percentage worked out in setNavigationDatas.
     */
    public static class NavigationData implements Serializable {

        private NavigationData(String headerTitleWording, String questionWording, int headerImage, int progress, TypeData typeData) {
            this.headerTitleWording = headerTitleWording;
            this.questionWording = questionWording;
            this.headerImage = headerImage;
            this.progress = progress;
            this.typeData = typeData;
        }

        public static NavigationData create(String headerTitleWording, String questionWording, int headerImage, int progress, TypeData typeData) {
            return new NavigationData(headerTitleWording, questionWording, headerImage, progress, typeData);
        }

        public String headerTitleWording;
        public int headerImage;
        public String questionWording;

        public int progress;
        public TypeData typeData;
    }

    /**
     * Serializable holder for a free-text input step: a header, a question, a hint and a regex
     * pattern, set through the constructor or the create factory, which does the same thing.
     */
    public static class SaisieData implements Serializable {
        public String headerTitleWording;
        public int headerImage;
        public String questionWording;
        public String hint;
        public String regex;

        public static SaisieData create(String headerTitleWording, String questionWording, int headerImage, String hint, String regex) {
            return new SaisieData(headerTitleWording, questionWording, headerImage, hint, regex);
        }

        public SaisieData(String headerTitleWording, String questionWording, int headerImage, String hint, String regex) {
            this.headerTitleWording = headerTitleWording;
            this.questionWording = questionWording;
            this.headerImage = headerImage;
            this.hint = hint;
            this.regex = regex;
        }
    }
}
