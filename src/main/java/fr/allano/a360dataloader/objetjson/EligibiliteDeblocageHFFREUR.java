/*
 * A single boxed status flag, which can be null besides true or false.
 */
package fr.allano.a360dataloader.objetjson;

public class EligibiliteDeblocageHFFREUR {

    public Boolean statut;
}
