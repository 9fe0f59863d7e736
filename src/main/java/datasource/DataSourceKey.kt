package datasource

/**
 * Names what a data source request reads or writes.
 */
interface DataSourceKey
