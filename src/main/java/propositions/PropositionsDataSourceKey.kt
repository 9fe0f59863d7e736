/*
 * Keys a propositions fetch by workspace. A null workspaceId makes PropositionsRepository.fetch
 * fail without calling the API.
 */
package propositions

import datasource.DataSourceKey
import datasource.Identifier

data class PropositionsDataSourceKey(
    val workspaceId: Identifier?
) : DataSourceKey
