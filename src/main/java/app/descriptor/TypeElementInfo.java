package app.descriptor;

/**
 * Combines do_.b_2 with ComponentDescriptor and declares no members of its own.
 */
public interface TypeElementInfo extends do_.b_2, ComponentDescriptor {}
