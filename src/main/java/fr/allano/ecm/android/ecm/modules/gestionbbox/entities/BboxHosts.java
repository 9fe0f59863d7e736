/*
 * Maps a host list from JSON: the outer object holds hosts, which in turn holds a list of
 * Equipment entries. The list starts empty, so a hosts block without a list key still gives an
 * empty list. A payload with no hosts block leaves hosts null.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BboxHosts {

    public static class Hosts {

        // Attributs
        // =========================================================================================

        @SerializedName("list")
        public List<Equipment> list = new ArrayList<>();

        // Business
        // =========================================================================================

        public List<Equipment> getList() {
            return list;
        }

        public void setList(List<Equipment> list) {
            this.list = list;
        }
    }

    // Attributs
    // =============================================================================================

    @SerializedName("hosts")
    public Hosts hosts;

    // Business
    // =============================================================================================

    public Hosts getHosts() {
        return hosts;
    }

    public void setHosts(final Hosts hosts) {
        this.hosts = hosts;
    }
}
