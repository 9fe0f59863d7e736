/*
 * Produces an SQL expression string from a column name and a value.
 */
package com.v3d.cube;

public interface Function<Type> {

    String aggregate(String name, Type value);
}
