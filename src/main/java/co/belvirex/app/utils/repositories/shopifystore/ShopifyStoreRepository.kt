package co.belvirex.app.utils.repositories.shopifystore

import com.shopify.buy3.GraphClient

/**
 * The store the app runs for and the client that queries it; both are set at start.
 */
object ShopifyStoreRepository {
    var isDressBarn = false
    var isCultureKings = false
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var graphClient: GraphClient
}
