package app.kpi3;

import java.util.ArrayList;

/**
 * Interface permettant d'implémenter un type d'extraction de données.
 */
public interface Collector
{

	/**
	 * Bornes d'un intervalle de temps.
	 */
	interface TimeRange
	{

		/**
		 * Retourner la limite inférieure de l'intervalle.
		 *
		 * @return Le début de l'intervalle
		 */
		long getStartTime();

		/**
		 * Retourner la limite supérieure de l'intervalle.
		 *
		 * @return La fin de l'intervalle
		 */
		long getEndTime();
	}

	/**
	 * Nettoie les données enregistrées dans l'instance.
	 */
	void reset();

	/**
	 * Collecter les données.
	 *
	 * @return Collection des données extraites.
	 */
	ArrayList collect(long id, long time);

	void flush();
}
