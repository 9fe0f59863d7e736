/*
 * Mutable holder where every field is nullable: a Commande with id, date string and a list of
 * ActesGestion, each with id and type.
 */
package fr.allano.a360dataloader.objetjson

class CommandeGestionIdentite {
    var commande: Commande? = null

    class Commande {
        var id: String? = null
        var dateEnregistrement: String? = null
        var actesGestion: List<ActesGestion>? = null

        class ActesGestion {
            var id: String? = null
            var type: String? = null
        }
    }
}
