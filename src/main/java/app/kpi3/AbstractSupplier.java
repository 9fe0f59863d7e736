package app.kpi3;

/**
 * create() recomputes on every call; the value field is not read here.
 */
public abstract class AbstractSupplier implements Factory
{
    protected Object value;

    @Override
    public Object create()
    {
        return computeValue();
    }

    protected abstract Object computeValue();
}
