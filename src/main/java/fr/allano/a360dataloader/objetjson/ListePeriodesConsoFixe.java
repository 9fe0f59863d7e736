/*
 * Holds a fixed-line consumption listing: a type, periods bounded by start and end date strings
 * with links to detailed VOIP and VOD consumption, and links to itself and its tracking resource.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class ListePeriodesConsoFixe implements Serializable {
	public String typeConsoFixe;
	public List<Periode> periode;
	public ListePeriodesConsoFixe._Links_ListePeriodesConsoFixe _links;

	public class Periode implements Serializable {
		public String dateDebut;
		public String dateFin;
		public _Links_Periodes _links;
	}

	public class _Links_Periodes implements Serializable {
		public HRef consoFixeDetailleeVOIP;
		public HRef consoFixeDetailleeVOD;
	}

	public class _Links_ListePeriodesConsoFixe implements Serializable {
		public HRef self;
		public HRef suiviConsoFixe;
	}
}
