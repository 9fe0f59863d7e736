/*
 * Names the data source a URL entry is relative to. Each constant holds a production key and a
 * development key, and only SMARTFIX has two different ones.
 */
package fr.allano.a360dataloader.utils

enum class Config(
    private val keyProd: String,
    private val keyDev: String
) {
    /**
     * FULL marks entries whose value is already a whole URL, so Url360Utils adds no base to them.
     */
    FULL("", ""),

    ACO("url_aco_base_prod", "url_aco_base_prod"),
    ECCO("url_ecco_base", "url_ecco_base"),
    MAGENTO("url_magento_base_prod", "url_magento_base_prod"),

    APIMC("url_apimc_base_prod", "url_apimc_base_prod"),
    SMARTFIX("url_smartfix_base_prod", "url_smartfix_base_dev"),
    RRDV("url_api_base_bouygues", "url_api_base_bouygues")
}
