/*
 * Gson model of a partner product list: a result count plus one Item per product, each with brand,
 * name, id and an int minimum and maximum amount.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.List;

public class ProduitsPartenaire {

	public int resultsCount;
	public List<Item> items;

	public class Item {
		public String marque;
		public String nom;
		public String id;
		public int montantMin;
		public int montantMax;
	}
}
