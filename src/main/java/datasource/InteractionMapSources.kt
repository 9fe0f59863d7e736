package datasource

import app.interactionmap.InteractionMapDataSourceKey

/** Where the interaction map is kept on the device. */
typealias InteractionMapLocalSource = AppInstallDataSource<*>

/** Where the interaction map is fetched from the server. */
typealias InteractionMapRemoteSource = ConfigFetcher<InteractionMapDataSourceKey, Any?>
