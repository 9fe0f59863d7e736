/*
 * Serves search suggestions for the store locator, and its behaviour depends on the activity's
 * static tab flag. With the list tab active, it finds stores by postal code or by name, posts them
 * on EventBus as a ReloadAskedEvent for the activity to redraw its list, and returns an empty
 * cursor. With the map tab active, it finds up to 1000 towns, sorts them nearest first when the
 * user location is known, and turns each town into one suggestion row. The constructor sets up the
 * base recent-queries provider.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * SearchRecentSuggestionsProvider.
 * 
 */
public class MagasinsProvider extends SearchRecentSuggestionsProvider {

	private static final String TAG = MagasinsProvider.class.getSimpleName();

	/**
	 * Column layout of every suggestion row; createRowSimpleList must return its values in this
	 * same order: id, label, intent data, extra data, shortcut id.
	 */
	private static final String COLUMNS_SIMPLELIST[] = { BaseColumns._ID,
			SearchManager.SUGGEST_COLUMN_TEXT_1, //
			SearchManager.SUGGEST_COLUMN_INTENT_DATA, //
			SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, //
			SearchManager.SUGGEST_COLUMN_SHORTCUT_ID };

	@SuppressWarnings("unused")
	private static final String COLUMNS_DOUBLELIST[] = { BaseColumns._ID,
			SearchManager.SUGGEST_COLUMN_TEXT_1, //
			SearchManager.SUGGEST_COLUMN_TEXT_2, //
			SearchManager.SUGGEST_COLUMN_INTENT_DATA, //
			SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, //
			SearchManager.SUGGEST_COLUMN_SHORTCUT_ID };

	public MagasinsProvider() {
		// Registers the authority and the queries-only mode with the base recent-suggestions
		// provider; the authority must match the one this provider is declared under.
		setupSuggestions(
				"fr.allano.ecm.android.ecm.modules.storeLocator.MagasinsProvider",
				DATABASE_MODE_QUERIES);
	}

	List<String> suggestions = new ArrayList<String>();

	private static final String months[] = { "January", "February", "march",
			"April", "may", "june", "july", "August", "September", "octobor",
			"november", "december" };

	/**
	 * @param uri
	 * @param projection
	 * @param selection
	 * @param selectionArgs
	 * @param sortOrder
	 * @return suggestions
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {
		// The first selection argument carries the text typed in the search field.
		String query = selectionArgs[0];
		MatrixCursor cursor = new MatrixCursor(COLUMNS_SIMPLELIST);

		try {

			if (StoreLocatorActivity.mTabListActive) {// Tab liste

				Magasin listVilles[] = null;
				// Null or shorter queries fall back to the full store list; for example "75"
				// returns every store, while "750" goes to the postal code search.
				if (query != null && query.length() >= 3) {
					if (query.matches("[0-9]+")) { // recherche par code Postal
						listVilles = ListeMagasins.rechercheVilleParCodePostal(query);
					} else {
						listVilles = ListeMagasins.rechercheDeVilles(query);
					}
				} else {
					listVilles = ListeMagasins.getList();
				}
				// notify the activity that we need to update the list
				EventBus.getDefault().post(new ReloadAskedEvent(listVilles));

			} else { // Tab liste pas active (donc Tab Carte)

				List<Ville> listVilles;
				if (query == null || query.length() < 3) {
					// For the map tab, a null or short query yields no cursor at all rather than
					// an empty one.
					return null;
				} else {
					// caractères séparant les mots
					String delimitersBetweenWords = "[- ,.']";
					// The flag is set when the query contains any character of the delimiter
					// string, whose brackets are scanned too; for example "Saint-Malo" contains
					// '-', so it takes the prefix search.
					boolean auMilieuLeurMot = false;
					for (int i = 0; i < delimitersBetweenWords.length(); i++) {
						if (query
								.contains(""
										+ delimitersBetweenWords
												.charAt(i))) {
							auMilieuLeurMot = true;
							break;
						}
					}
					// A query of digits only is searched as a postal code; all three searches cap
					// the result at 1000 towns.
					if (query.matches("[0-9]+") && query.length() > 2) { // recherche
																			// par
																			// code
																			// Postal
						listVilles = ListeVilles.rechercheVilleParCodePostal(
										query, 1000);
					} else if (auMilieuLeurMot) { // recherche avec le premier
													// mot commun (séparé d'un
													// espace)
						listVilles = ListeVilles.rechercheVilleQuiCommencePar(
										query, 1000);
					} else { // recherche avec le mot commun (mais ne commence pas
								// obligatoirement par)
						listVilles = ListeVilles.rechercheVilleAvecLeMot(query,
								1000);
					}

					// On tri si on connait la position utilisateur
					if (StoreLocatorActivity.userLocation != null) {
						// Sorts the list in place, nearest first; without a location, the order
						// stays as the search returned it.
						sortByDistanceFromUser(listVilles);
					}

					for (Ville ville : listVilles) {
						// The town's db_id serves as both the row id and the intent data, so
						// selecting a suggestion hands that id back.
						cursor.addRow(createRowSimpleList(Integer.valueOf(ville.db_id),
								ville.getNomCodePostal()));
					}
				}
			}

		} catch (Exception e) {
			// Any failure is logged, and the cursor is returned with whatever rows were added
			// before it.
			Log.e(TAG, "Failed to lookup " + query, e);
			return cursor;
		}
		return cursor;
	}

	/**
	 * @param listVilles to sort. 
	 */
	private void sortByDistanceFromUser(List<Ville> listVilles) {

		// TODO, remplacer le bubble sort par un mergeSort
		Boolean again = true;
		// Repeats passes over adjacent pairs, swapping when the left town is farther, until a pass
		// makes no swap. For example, distances 5, 2, 8 become 2, 5, 8 after the first pass, and
		// the second pass stops the loop. Equal distances are never swapped, so ties keep their
		// search order. Both distances are recomputed at every comparison.
		while (again) {
			again = false;
			for (int i = 0; i < listVilles.size() - 1; i++) {
				Ville villeA = listVilles.get(i);
				Ville villeB = listVilles.get(i + 1);
				double disA = StoreLocatorActivity.calculeDistanceFromUser(
						villeA.latitude, villeA.longitude);
				double disB = StoreLocatorActivity.calculeDistanceFromUser(
						villeB.latitude, villeB.longitude);
				if (disA > disB) {
					listVilles.set(i, villeB);
					listVilles.set(i + 1, villeA);
					again = true;
				}
			}
		}
	}

	// (insert, update, delete are not supported...)
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	private Object[] createRowSimpleList(Integer id, String city) {
		// The extra data is the label with "x2" appended, and every row gets the same fixed
		// shortcut id.
		return new Object[] { id, city, id, city + "x2", "_-1" };
	}

	/**
	 * 
	 * ReloadAskedEvent.
	 * 
	 */
	public class ReloadAskedEvent {
		/**
		 * Liste des magasins trouves
		 */
		public final Magasin[] listMagasinsTrouves;

		/**
		 * Constructeur.
		 * @param listMagasinsTrouves les magasins trouves
		 */
		public ReloadAskedEvent(final Magasin[] listMagasinsTrouves) {
			super();
			this.listMagasinsTrouves = listMagasinsTrouves;
		}
	}
}
