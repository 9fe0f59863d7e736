/*
 * One charged usage: TTC amount, date as a raw string, usage type, and its list of name/type/value
 * properties.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class UsagesHorsForfaitDF implements Serializable {

    public float montantUsageTTC;
    public String dateUsage;
    public String typeUsage;
    public List<ProprietesUsageHorsForfaitDF> proprietesUsageHorsForfait;
}
