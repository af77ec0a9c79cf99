/*
 * Declares a generic contract interface extending BaseContract with a type parameter and no
 * members of its own.
 */
package app.generic;

public interface TypedContract<T> extends BaseContract { }
