/*
 * Serializable holder for one field, idTokenAtos, whose JSON key is the field name.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class SignatureMandat implements Serializable
{
    public String idTokenAtos;
}
