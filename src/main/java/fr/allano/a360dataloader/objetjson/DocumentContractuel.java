/*
 * Wraps a list of contractual documents, each a FactureMedoc, with a links object whose class
 * declares no fields.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class DocumentContractuel implements Serializable {
    public Link_DocumentContractuels _links;
    public List<FactureMedoc> documents;

    public class Link_DocumentContractuels implements Serializable {

    }

}
