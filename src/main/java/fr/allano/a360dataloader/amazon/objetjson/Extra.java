/*
 * Gson-mapped data holder that pairs two free-text data strings with the device's OS SDK level and
 * model, both captured when the object is created.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public class Extra {

    @SerializedName("version_os")
    private String versionOs;

    @SerializedName("data_in")
    private String dataIn;

    @SerializedName("data_out")
    private String dataOut;

    @SerializedName("phone_model")
    private String phoneModel;

    /**
     * Data strings start as "" rather than null. The SDK level is stored as decimal text, for
     * example 33 becomes "33".
     */
    public Extra() {
        this.dataIn = "";
        this.dataOut = "";
        this.versionOs = String.valueOf(Build.VERSION.SDK_INT);
        this.phoneModel = Build.MODEL;
    }

    public Extra(String dataIn, String dataOut) {
        this.dataIn = dataIn;
        this.dataOut = dataOut;
        this.versionOs = String.valueOf(Build.VERSION.SDK_INT);
        this.phoneModel = Build.MODEL;
    }

    public String getDataIn() {
        return this.dataIn;
    }

    public String getDataOut() {
        return this.dataOut;
    }

    public String getPhoneModel() {
        return this.phoneModel;
    }

    public String getVersionOs() {
        return this.versionOs;
    }

    public void setDataIn(String dataIn) {
        this.dataIn = dataIn;
    }

    public void setDataOut(String dataOut) {
        this.dataOut = dataOut;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setVersionOs(String versionOs) {
        this.versionOs = versionOs;
    }

    /**
     * Format example: model M, SDK 33, in "a", out "b" gives "[M][33]In[a]Out[b]\n".
     */
    @Override
    public String toString() {
        String retour = "[" + this.phoneModel + "]";
        retour += "[" + this.versionOs + "]";
        retour += "In[" + this.dataIn + "]";
        retour += "Out[" + this.dataOut + "]";
        return retour + "\n";
    }
}
