package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

/**
 * A link of the API's objects: {"href": "..."}.
 */
public class HRef implements Serializable {
    public String href;
}
