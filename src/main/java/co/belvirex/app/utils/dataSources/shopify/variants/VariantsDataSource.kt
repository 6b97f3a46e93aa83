package co.belvirex.app.utils.dataSources.shopify.variants

import co.belvirex.app.utils.extensions.shopify.fragmentForStandardProductVariant
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

interface VariantsDataSourceInterface {
    suspend fun findVariantsById(variantIds: List<String>): List<Storefront.ProductVariant>
}

/**
 * Fetches variants, each with its product, in one Storefront call; ids the store does not know are
 * left out.
 */
class VariantsDataSource : VariantsDataSourceInterface {
    /**
     * Unknown ids and nodes that are not variants are filtered out. The result can therefore be
     * shorter than the input, so match it by id rather than by position.
     */
    override suspend fun findVariantsById(variantIds: List<String>) = ShopifyStoreRepository.graphClient.queryGraph(
        Storefront.query { root ->
            root.nodes(variantIds.map(::ID)) { it.onProductVariant { variant -> variant.fragmentForStandardProductVariant() } }
        }
    ).nodes.filterIsInstance<Storefront.ProductVariant>()
}
