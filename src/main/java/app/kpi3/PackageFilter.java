package app.kpi3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Interface permettant de filtrer des types de {@link ApplicationInfo}
 */
public interface PackageFilter
{

	/**
	 * Détermine si l'{@link ApplicationInfo} correspond au critère testé.
	 *
	 * @param context Contexte.
	 * @param app La description de l'application
	 * @return True si l'application correspond au critère.
	 */
	boolean accepts(Context context, ApplicationInfo app);

}
