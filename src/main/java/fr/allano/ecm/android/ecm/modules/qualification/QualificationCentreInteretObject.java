/*
 * Holds one interest tile: its label, a drawable resource id and a selected flag. Only the flag
 * can change after construction, through setmIsClicked, which the interests fragment uses to
 * pre-select tiles from stored data.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

public class QualificationCentreInteretObject {
    private int photo;
    private boolean mIsClicked;
    private String centreInteret;

    public QualificationCentreInteretObject(String centreInteret, int photo, boolean mIsClicked) {
        this.photo = photo;
        this.mIsClicked = mIsClicked;
        this.centreInteret = centreInteret;
    }

    public String getCentreInteret() {
        return centreInteret;
    }

    public int getPhoto() {
        return photo;
    }

    public boolean ismIsClicked() {
        return mIsClicked;
    }

    public void setmIsClicked(boolean mIsClicked) {
        this.mIsClicked = mIsClicked;
    }

}
