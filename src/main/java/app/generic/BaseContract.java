package app.generic;

/**
 * Marker interface with no members; TypedContract extends it.
 */
public interface BaseContract { }
