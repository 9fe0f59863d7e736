package fr.allano.ecm.android;

/**
 * Ids of the bindable properties. The bindings and observable models use the numbers; _all (0)
 * stands for a change of the whole object.
 */
public class BR {
    public static final int _all = 0;
}
