/*
 * Single-method contract turning one untyped object into another.
 */
package app.kpi3;

public interface Mapper
{
    Object map(Object in);
}
