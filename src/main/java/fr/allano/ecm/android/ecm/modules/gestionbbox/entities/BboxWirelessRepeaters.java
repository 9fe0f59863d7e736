/*
 * Maps with Gson the box's list of repeater stations: a station count from stationscount and one
 * entry per repeater holding its mesh links and the MAC addresses of its attached stations.
 * getSignal reduces a repeater's mesh links to a single strength value.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Classe utilitaire des Wifi répéteurs trouvés par la box
 */
public class BboxWirelessRepeaters {

    @SerializedName("stationscount")
    public int count;

    @SerializedName("list")
    public List<StationList> stations = new ArrayList<>();

    public class StationList{
        @SerializedName("id")
        public int id;
        @SerializedName("hostindex")
        public int hostindex;
        @SerializedName("link")
        public String link;
        @SerializedName("mesh")
        public List<Mesh> meshs = new ArrayList<>();

        // Meilleur signal parmi les mesh, 0 si aucun
        public int getSignal(){
            // Keeps the highest rssi, e.g. -70 and -52 give -52; with an empty list it falls back
            // to a fresh Mesh, whose rssi is 0.
            return meshs.stream()
                    .max(Comparator.comparing(mesh -> mesh.getRssi()))
                    .orElse(new Mesh()).rssi;
        }


        @SerializedName("stations")
        public List<Station> stations = new ArrayList<>();

        public class Mesh{
            @SerializedName("rssi")
            public int rssi;

            public int getRssi(){
                return (rssi);
            }
        }
        public class Station{
            @SerializedName("macaddress")
            public String macaddress;

        }
    }

}
