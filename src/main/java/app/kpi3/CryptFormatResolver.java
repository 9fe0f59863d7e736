/*
 * Returns "crypt" when spec entries contain "encryption", otherwise "csv".
 */
package app.kpi3;

public class CryptFormatResolver implements Describable
{
    @Override
    public String describe(ArchiveSpec spec)
    {
        if (spec.entries.contains("encryption")) {
            return "crypt";
        }
        return "csv";
    }
}
