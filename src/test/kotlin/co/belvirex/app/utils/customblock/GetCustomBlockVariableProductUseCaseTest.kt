/*
 * Queries product 1001 from the stub catalog with the product fragment, runs the use case on the
 * answer and checks the resulting view field by field. The metafield lists must be set before the
 * query is built, because the fragment reads them at that point. They are reset after each test
 * because they live in a process-wide object.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.app.utils.extensions.shopify.fragmentForProduct
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.models.Metafield
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCollection
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableMetafield
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableProductOption
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlan
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GetCustomBlockVariableProductUseCaseTest {
    @AfterEach
    fun reset() {
        MetafieldRepository.customBlockProductMetafieldList = emptyList()
        MetafieldRepository.customBlockProductVariantMetafields = emptyList()
    }

    @Test
    fun `builds the custom block view of a catalog product`() = runBlocking {
        // The catalog path is relative to the working directory the tests run in.
        ShopifyStoreRepository.graphClient = GraphClient(File("stubs/catalog.json"))
        // Care is asked for as well, but only fabric is expected in the view.
        MetafieldRepository.customBlockProductMetafieldList = listOf(Metafield("custom", "fabric"), Metafield("custom", "care"))
        MetafieldRepository.customBlockProductVariantMetafields = listOf(Metafield("custom", "fit"))
        val query = Storefront.query { root ->
            root.node(ID("gid://shopify/Product/1001")) { it.onProduct { product -> product.fragmentForProduct(MetafieldRepository.getCustomBlockProductMetafields()) } }
        }
        val product = ShopifyStoreRepository.graphClient.queryGraph(query).node as Storefront.Product
        val useCase = GetCustomBlockVariableProductUseCase()
        // The use case returns a nullable result, hence the !!; 2002 is the selected variant's raw
        // id.
        val result = useCase(product, "2002", BelvirexCollection("summer", "Summer"))!!

        assertEquals(listOf(CustomBlockVariableProductOption("Size", listOf("S", "M"))), result.options)
        assertEquals(listOf(CustomBlockVariableMetafield("fabric", "custom", "Linen")), result.metafields)
        // BigDecimal equality counts scale, so the expected amounts must be written with the scale
        // the view gives.
        assertEquals(BigDecimal("40.0") to BigDecimal("50.0"), result.price to result.compareAtPriceRange)
        assertEquals(listOf("501"), result.sellingPlanGroups.single().sellingPlans.map { it.rawId })
        val (small, medium) = result.variants
        assertEquals(listOf("2001", "2002"), listOf(small.rawId, medium.rawId))
        // The allocation's price, 36.0, is the amount of its first price adjustment.
        assertEquals(listOf(CustomBlockVariableSellingPlan("501", "Deliver every month", "Save 10%", true, BigDecimal("36.0"))), small.sellingPlanAllocations)
        assertEquals(listOf(CustomBlockVariableMetafield("fit", "custom", "Slim")), small.metafields)
        // The medium variant has no allocations and no non-zero compare-at price.
        assertEquals(listOf(null, null), listOf(medium.sellingPlanAllocations.firstOrNull(), medium.compareAtPrice))
        assertEquals("2002", result.selectedVariant.rawId)
        assertEquals(CustomBlockVariableCollection("summer", "Summer"), result.collection)
        // Null for product, variant and collection gives null out.
        assertNull(useCase(null, null, null))
    }
}
