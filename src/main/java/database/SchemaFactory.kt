package database

/**
 * The SQL that creates the SDK's database: the queue of interactions that wait to be sent.
 */
internal object SchemaFactory {
    fun create(): List<String> = listOf(
        "CREATE TABLE delayed_interactions (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "timestamp INTEGER NOT NULL, " +
            "interaction_uri TEXT, " +
            "properties TEXT, " +
            "customer_key TEXT, " +
            "customer_key_name TEXT, " +
            "device_information TEXT NOT NULL, " +
            "is_automatic INTEGER NOT NULL, " +
            "interaction_type TEXT NOT NULL, " +
            "site_key TEXT, " +
            "thinstance_uri TEXT, " +
            "touchpoint_uri TEXT)"
    )
}
