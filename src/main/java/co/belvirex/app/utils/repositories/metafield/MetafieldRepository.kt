/*
 * Process-wide lists of the metafields the app asks for in queries, mutable and empty until set.
 * The interface exposes only the two custom block lists, so callers can be given it instead of the
 * object.
 */
package co.belvirex.app.utils.repositories.metafield

import co.belvirex.commondomain.models.Metafield

interface MetafieldRepositoryInterface {
    val customBlockProductVariantMetafields: List<Metafield>
    fun getCustomBlockProductMetafields(): List<Metafield>
}

/**
 * The metafields the configuration asks for, set at start.
 */
object MetafieldRepository : MetafieldRepositoryInterface {
    var globalProductMetafields = listOf<Metafield>()
    var globalCustomerMetafields = listOf<Metafield>()
    var globalCollectionMetafields = listOf<Metafield>()
    var customBlockShopMetafields = listOf<Metafield>()
    var customBlockProductMetafieldList = listOf<Metafield>()
    override var customBlockProductVariantMetafields = listOf<Metafield>()
    var priceCompareAtMetafield: Metafield? = null

    /**
     * Returns whatever list is assigned at the moment of the call, so setting it later does not
     * change a query already built.
     */
    override fun getCustomBlockProductMetafields() = customBlockProductMetafieldList
}
