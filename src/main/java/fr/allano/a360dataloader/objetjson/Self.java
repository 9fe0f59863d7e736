/*
 * Link holder whose fields start as "", so a key missing from the JSON keeps "" when Gson builds
 * it through its no-arg constructor.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class Self implements Serializable {
    public String href = "";
    public String type = "";
}
