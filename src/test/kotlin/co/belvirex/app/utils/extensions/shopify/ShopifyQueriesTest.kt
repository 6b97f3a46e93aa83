/*
 * Renders query fragments as text and checks that parts appear or vanish with the global settings
 * and arguments each fragment reads. All flags are changed in sequence inside one test, so each
 * check sees the state the lines above it left. reset puts them back afterwards because they are
 * process-wide.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.utils.dataSources.shopify.subscription.ShopifySubscriptionProductsDataSource
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.PriceRanges
import co.belvirex.commondomain.global.SettingConfig
import co.belvirex.commondomain.global.Settings
import co.belvirex.commondomain.global.ShopifySettings
import co.belvirex.commondomain.models.Metafield
import com.shopify.buy3.Storefront
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ShopifyQueriesTest {
    @AfterEach
    fun reset() {
        PromoEngineRepository.queryCollectionsWithProducts = false
        ShopifyStoreRepository.isDressBarn = false
        ShopifySubscriptionProductsDataSource.isEnabled = false
        MetafieldRepository.globalProductMetafields = emptyList()
        BelvirexConfiguration.settings = null
    }

    @Test
    fun `fragments follow the settings they read`() {
        // A lambda, so each call renders afresh with the flags as they stand at that moment.
        val product = { Storefront.ProductQuery(StringBuilder()).fragmentForProduct(listOf(Metafield("custom", "fabric"))).toString() }
        assertFalse("collections" in product())
        PromoEngineRepository.queryCollectionsWithProducts = true
        assertTrue("collections(first:100){edges{node{handle}}}" in product())

        ShopifyStoreRepository.isDressBarn = true
        MetafieldRepository.globalProductMetafields = listOf(Metafield("custom", "care"))
        // Aliases come out in query order: the four sister product metafields while isDressBarn is
        // set, then the list passed in, then the global product list. custom fabric becomes
        // custom_fabric because each run of other characters turns into one underscore.
        assertEquals(
            listOf("sister_product_size", "sister_product_plus", "sister_product_misses", "sister_product_petite", "custom_fabric", "custom_care"),
            Regex("metafield__(\\w+):").findAll(product()).map { it.groupValues[1] }.toList()
        )

        val connection = { ranges: Boolean -> Storefront.ProductConnectionQuery(StringBuilder()).fragmentForProductConnection(includePriceRanges = ranges).toString() }
        // Asking for price ranges is not enough while settings is null.
        assertFalse("priceRange" in connection(true))
        BelvirexConfiguration.settings = Settings(SettingConfig(ShopifySettings(PriceRanges(enabled = true))))
        assertTrue("priceRange{minVariantPrice{amount},maxVariantPrice{amount}}" in connection(true))
        // Passing false leaves them out even when the settings enable them.
        assertFalse("priceRange" in connection(false))

        val variant = { Storefront.ProductVariantQuery(StringBuilder()).fragmentForProductVariant().toString() }
        assertFalse("sellingPlanAllocations" in variant())
        ShopifySubscriptionProductsDataSource.isEnabled = true
        assertTrue("sellingPlanAllocations(first:10)" in variant())

        assertFalse("tags" in Storefront.CustomerQuery(StringBuilder()).fragmentForCustomer(includeTags = false).toString())
        val collection = { cursor: String? -> Storefront.CollectionQuery(StringBuilder()).fragmentForCollectionAndProducts(cursor = cursor).toString() }
        // A cursor is sent quoted as after; a null cursor leaves the argument out, because
        // Args.arg skips nulls.
        assertTrue("products(first:3,after:\"c1\"){" in collection("c1"))
        assertTrue("products(first:3){" in collection(null))
    }
}
