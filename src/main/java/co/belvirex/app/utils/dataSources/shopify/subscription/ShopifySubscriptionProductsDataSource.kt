package co.belvirex.app.utils.dataSources.shopify.subscription

/**
 * Whether the store sells subscription products, set from the configuration at start.
 */
object ShopifySubscriptionProductsDataSource {
    /**
     * While true, fragmentForProductVariant also selects sellingPlanAllocations(first:10).
     */
    var isEnabled = false
}
