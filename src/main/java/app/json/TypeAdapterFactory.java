/*
 * Creates a TypeAdapter for a TypeDescriptor, given a SessionValidator.
 */
package app.json;

import types.TypeDescriptor;

public interface TypeAdapterFactory {
    TypeAdapter create(SessionValidator sessionValidator, TypeDescriptor type);
}
