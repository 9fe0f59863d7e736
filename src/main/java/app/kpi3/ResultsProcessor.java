package app.kpi3;

import com.v3d.android.library.radio.radio.model.NetworkType;
import com.v3d.android.library.radio.radio.model.RadioInformation;
import com.v3d.android.library.radio.radio.model.CellInformation;
import com.v3d.android.library.radio.radio.model.Generation;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.error.SurveyException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Orders, filters and enriches cell snapshots. Lookups wait until the database provider is ready.
 */
public class ResultsProcessor
{
    /**
     * Comparateur permettant de trier par ordre de priorité les CellSnapshot
     */
    static final Comparator<RadioInformation> ORDER = (arg0, arg1) -> compareResults(arg0, arg1);

    private CubeDatabase2 serviceLocator;

    private PscCountTable kpiService;

    private boolean ready = false;

    public ResultsProcessor(final CubeDatabase2 serviceLocator)
    {
        this.serviceLocator = serviceLocator;

        this.serviceLocator.addListener(
                new KpiProviderListener()
                {
                    @Override
                    public void onProviderReady()
                    {
                        // Set before getCube, so ready is true even if that lookup throws.
                        ready = true;
                        try
                        {
                            kpiService = serviceLocator.getCube(PscCountTable.class);
                        }
                        catch (SurveyException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDatabaseReady(SQLiteDatabase db)
                    {
                    }
                });
    }

    /**
     * Compare 2 résultats Le comparateur de CellInformation pourrait être redéfini dans CellInformation.
     *
     * @param arg0 Premier {@link CellSnapshot} à comparer.
     * @param arg1 Second {@link CellSnapshot} à comparer.
     * @return 0 si les deux résultats valent null 1 si le premier résultat vaut null -1 si le second résultat vaut null
     *         compareTo du CellSource
     */
    private static int compareResults(RadioInformation arg0, RadioInformation arg1)
    {
        // A null snapshot compares equal to everything. Snapshots without cell information sort
        // after those with it.
        if (arg0 != null && arg1 != null)
        {
            CellInformation c0 = arg0.getCellInformation();
            CellInformation c1 = arg1.getCellInformation();

            if (c0 == null)
            {
                if (c1 == null)
                {
                    return 0;
                }
                else
                {
                    return 1;
                }
            }
            else
            {
                if (c1 == null)
                {
                    return -1;
                }
            }
            // si les deux cellules sont en 2G, l'ordre des sources est inversé
            NetworkType net0 = c0.getNetworkType();
            NetworkType net1 = c1.getNetworkType();

            if (net0 != null && net1 != null)
            {
                Generation generation0 = net0.getGeneration();
                // Source order is reversed only when both cells are 2G; mixed or unknown
                // generations use the natural source order.
                if (generation0 == Generation.GENERATION_2G && generation0.equals(net1.getGeneration()))
                {
                    return c1.getSource().compareTo(c0.getSource());
                }
            }
            return c0.getSource().compareTo(c1.getSource());
        }
        return 0;
    }

    /**
     * Returns null until the provider is ready, or when the cube lookup fails; callers then skip
     * their work.
     */
    private PscCountTable getKpiService()
    {
        try
        {
            if (ready)
            {
                return serviceLocator.getCube(PscCountTable.class);
            }
        }
        catch (SurveyException e)
        {
        }
        return null;
    }

    private void enrichWithKpi(List<RadioInformation> resultsList)
    {
        PscCountTable service = getKpiService();

        if (service == null)
        {
            return;
        }

        for (int i = 0; i < resultsList.size(); i++)
        {
            RadioInformation e = resultsList.get(i);
            if (e == null)
            {
                continue;
            }

            CellInformation ci = e.getCellInformation();

            if (ci == null)
            {
                continue;
            }
            // Replaces the element in place with a copy that carries the filled cell information;
            // the other fields are kept.
            resultsList.set(i, new RadioInformation(e, e.getNetworkType(), e.getSimInformation(), fillMissingFields(ci, service), e.getNetworkStatus(), e.getDataStatus(), e.getNrState()));

        }
    }

    private void recordDates(List<RadioInformation> resultsList)
    {
        DataCube cnt = getKpiService();

        if (cnt == null)
        {
            return;
        }

        // dates de vus pour les cells trouvée
        for (RadioInformation e : resultsList)
        {
            if (e == null) continue;
            CellInformation ci = e.getCellInformation();
            if (ci == null)
            {
                continue;
            }
            // Every sighting is recorded under "DATE", including those later filtered out.
            cnt.process(new TimestampedSample(ci), "DATE");
        }
    }

    /**
     * Método encargado de completar los campos del CellInformation que no hubiese sido completado
     */
    protected CellInformation fillMissingFields(CellInformation ci, PscCountTable table)
    {
        // A CID is required. LAC is used when present, TAC otherwise; with neither, or with a null
        // lookup result, ci comes back unchanged.
        Integer cid = ci.getCid();
        Integer lac = ci.getLac();
        if (cid != null)
        {
            if (lac != null)
            {
                Integer psc = table.queryTopPsc(cid.intValue(), lac, 1000);
                if (psc != null)
                {
                    ci = new CellInformation.Builder(ci).setPsc(psc).build();
                }
            }
            else
            {
                Integer tac = ci.getTac();
                if (tac != null)
                {
                    Integer psc = table.queryTopPsc(cid.intValue(), tac, 1000);
                    if (psc != null)
                    {
                        ci = new CellInformation.Builder(ci).setPsc(psc).build();
                    }
                }
            }
        }
        return ci;
    }

    /**
     * Filtre une liste triée de résultats. Il ne subsiste qu'un seul résultat qui est le plus prioritaire.
     *
     * @param resultsList Liste de résultats à filtrer.
     */

    void keepFirstOnly(List<RadioInformation> resultsList)
    {
        // Relies on the list already being sorted by ORDER. Invalid cells are dropped, and after
        // the first valid one every later cell is dropped. Null snapshots and snapshots without
        // cell information are left in place.
        boolean first = false;
        Iterator<RadioInformation> it = resultsList.iterator();

        while (it.hasNext())
        {
            RadioInformation e = it.next();

            if (e == null) continue;
            CellInformation ci = e.getCellInformation();
            if (ci == null)
            {
                continue;
            }

            // Dès qu'il y a au moins 1 résultat on supprime le reste
            if (first || !(ci.isValid()))
            {
                it.remove();
            }
            else
            {
                first = true;
            }
        }
    }

    /**
     * Supprime uniquement les informations qui ne sont pas du même type que le premier.
     *
     * @param resultsList Liste de résultats à filtrer.
     */

    void keepSameType(List<RadioInformation> resultsList)
    {
        // The source is taken from the first valid cell. Invalid cells and cells from another
        // source are removed, and nulls are skipped as in keepFirstOnly.
        CellInformation.Source source = null;
        Iterator<RadioInformation> it = resultsList.iterator();

        while (it.hasNext())
        {
            RadioInformation e = it.next();

            if (e == null) continue;
            CellInformation ci = e.getCellInformation();
            if (ci == null)
            {
                continue;
            }

            CellInformation.Source localSource = ci.getSource();

            // On supprime les résultats invalides ou d'une autre source que le premier résultat valide
            if (!(ci.isValid()) || ((source != null) && !(localSource.equals(source))))
            {
                it.remove();
            }
            else
            {
                if (source == null)
                {
                    source = localSource;
                }
            }
        }
    }

    public List<RadioInformation> sortAndFilter(List<RadioInformation> resultsList)
    {
        // Works on a copy, so the caller's list keeps its order and contents.
        resultsList = new ArrayList<>(resultsList);
        Collections.sort(resultsList, ORDER);
        // Dates are recorded before filtering so that every cell seen is counted.
        recordDates(resultsList);
        // API 28 and up keeps all valid cells of the leading source; older levels keep a single
        // cell.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            keepSameType(resultsList);
        }
        else
        {
            keepFirstOnly(resultsList);
        }
        // supprimer les valeurs vides
        Iterator<RadioInformation> it = resultsList.iterator();
        // Snapshots without cell information survive both filters and are kept here; only null
        // entries are removed.
        while (it.hasNext())
        {
            RadioInformation e = it.next();
            if (e == null)
            {
                it.remove();
            }
        }
        // Runs last, so lookups are made only for the cells that survive.
        enrichWithKpi(resultsList);
        return resultsList;
    }
}
