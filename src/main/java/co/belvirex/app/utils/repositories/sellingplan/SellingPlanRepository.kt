/*
 * Fetches selling plan allocations for many variants with one node query and keys them by each
 * variant's full global id, the key buildVariants looks them up by.
 */
package co.belvirex.app.utils.repositories.sellingplan

import co.belvirex.app.utils.extensions.shopify.fragmentForProductVariantWithSellingPlan
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

interface SellingPlanRepositoryInterface {
    suspend fun fetch(variantRawIds: List<String>): Map<String, List<Storefront.SellingPlanAllocation>>
}

/**
 * Fetches the selling plan allocations of many variants in one Storefront call, keyed by variant
 * id.
 */
class SellingPlanRepository : SellingPlanRepositoryInterface {
    /**
     * Ids that resolve to nothing, or to something other than a variant, get no entry. A variant
     * whose allocations are absent maps to an empty list. Each string goes into the query exactly
     * as given.
     */
    override suspend fun fetch(variantRawIds: List<String>) = ShopifyStoreRepository.graphClient.queryGraph(
        Storefront.query { root ->
            root.nodes(variantRawIds.map(::ID)) { it.onProductVariant { variant -> variant.fragmentForProductVariantWithSellingPlan() } }
        }
    ).nodes.filterIsInstance<Storefront.ProductVariant>().associate { variant ->
        variant.id.toString() to variant.sellingPlanAllocations?.edges?.mapNotNull { it.node }.orEmpty()
    }
}
