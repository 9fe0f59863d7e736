package fr.allano.a360dataloader.amazon.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.LocalDateTime

@Entity(tableName = "JournalActiviteLocalItem")
data class JournalActiviteLocalItem(
    @PrimaryKey
    val idNotif: String,// Primary key
    val keyWording: String,

    val idContrat: String?,
    val numeroLigne: String?,
    val idCommande: String?,
    val idOffre: String?,
    val sortType: Int,
    val sortSubType: Int,
    // Booleans
    val isMasked: Boolean,
    val isRead: Boolean,
    // could be null
    var link: String?,
    var message: String?,
    val insertionDate: LocalDateTime,
    val isVisible: Boolean
) {
    /**
     * We override hashcode to use idNotif as the identifier
     */
    override fun hashCode(): Int {
        return idNotif.hashCode()
    }

    /**
     * Equals if same type and same idNotif
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is JournalActiviteLocalItem) {
            idNotif == other.idNotif
        } else {
            false
        }
    }
}
