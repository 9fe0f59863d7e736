package fr.allano.ecm.android.ivr.entities;

/**
 * One global incident ("ticketGlobal") of the incidents answer, as MiJSONListener reads it.
 */
public class Mig {

    private int bulletinId;
    private String service;
    private String symptome;
    private String titreEa;
    private String contenuEa;

    public int getBulletinId() {
        return bulletinId;
    }

    public void setBulletinId(int bulletinId) {
        this.bulletinId = bulletinId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSymptome() {
        return symptome;
    }

    public void setSymptome(String symptome) {
        this.symptome = symptome;
    }

    public String getTitreEa() {
        return titreEa;
    }

    public void setTitreEa(String titreEa) {
        this.titreEa = titreEa;
    }

    public String getContenuEa() {
        return contenuEa;
    }

    public void setContenuEa(String contenuEa) {
        this.contenuEa = contenuEa;
    }
}
