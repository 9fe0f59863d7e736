package app.kpi3;

import java.util.HashMap;
import java.util.Map;

/**
 * Cette classe associe à chaque classe une instance de {@link ReflectionHelper}. Si une instance a déjà été
 * créée pour cette classe, alors la même instance est retournée.
 *
 *
 */
public class InstanceRegistry
{

    // Stockage des instances
    private final Map instances = new HashMap();

    /**
     * Constructeur
     */
    public InstanceRegistry()
    {
    }

    /**
     * Récupérer l'instance de {@link ReflectionHelper} associée à une classe
     *
     * @param cls Classe servant de clé
     * @return L'instance associée, ou null si la classe est null.
     */
    public synchronized ReflectionHelper getInstance(Class cls)
    {
        // Synchronized so that two threads asking for one class share the same instance. A null
        // class returns null and is never stored, and entries are never removed.
        if (cls != null)
        {
            ReflectionHelper helper = (ReflectionHelper) instances.get(cls);
            if (helper == null)
            {
                helper = new ReflectionHelper();
                instances.put(cls, helper);
            }
            return helper;
        }
        else
        {
            return null;
        }
    }
}
