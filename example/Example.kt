/*
 * Sets what the app receives at start, then prints the build settings, a product query, the
 * custom block product and the cart items it builds from the arguments:
 * <catalog.json> <product raw id> <variantRawId:quantity[:sellingPlanRawId]>...
 */
import co.belvirex.app.utils.customblock.GetCustomBlockVariableProductUseCase
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSource
import co.belvirex.app.utils.extensions.shopify.fragmentForProduct
import co.belvirex.app.utils.helpers.BuildConfigUtil
import co.belvirex.app.utils.helpers.CustomBlockCartItemsHelper
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.global.PriceRanges
import co.belvirex.commondomain.global.SettingConfig
import co.belvirex.commondomain.global.Settings
import co.belvirex.commondomain.global.ShopifySettings
import co.belvirex.commondomain.models.Metafield
import co.belvirex.commondomain.pokos.cart.CustomBlockCartItem
import com.shopify.buy3.GraphClient
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * A missing args[0] fails when the client is built, before anything prints; a missing args[1]
 * fails when the query is built, after the build settings print. runBlocking is needed because the
 * cart conversion suspends.
 */
fun main(args: Array<String>) = runBlocking {
    // Set before the query is built, because the product fragment is given this list at that
    // point.
    MetafieldRepository.customBlockProductMetafieldList = listOf(Metafield("custom", "fabric"))
    MetafieldRepository.customBlockProductVariantMetafields = listOf(Metafield("custom", "fit"))
    BelvirexConfiguration.settings = Settings(SettingConfig(ShopifySettings(PriceRanges(enabled = true))))
    // graphClient is lateinit, so it must be set before the first query or cart conversion.
    ShopifyStoreRepository.graphClient = GraphClient(File(args[0]))

    BuildConfigUtil().run {
        println("Deep-link domains: $deepLinkDomains")
        println("Mobile server: $mobileServer")
        println("Radar metadata: $radarUserMetadataJson")
        println("Heap origins: $heapOrigins")
    }

    val query = Storefront.query { root -> root.node(ID("gid://shopify/Product/${args[1]}")) { it.onProduct { product -> product.fragmentForProduct(MetafieldRepository.getCustomBlockProductMetafields()) } } }
    println("Product query: $query")
    // as? gives null when the id resolves to nothing or to a non-product, and the use case then
    // gets null.
    val product = ShopifyStoreRepository.graphClient.queryGraph(query).node as? Storefront.Product
    // The variant part of the first item argument, e.g. 2001 from 2001:2:501; null when no item is
    // given.
    val selectedVariantRawId = args.getOrNull(2)?.substringBefore(":")
    println("Custom block product: " + GetCustomBlockVariableProductUseCase()(product, selectedVariantRawId, BelvirexCollection("summer", "Summer")))

    // The item at index 0 gets id item-0. An argument without a quantity, or with a non-numeric
    // one, throws here, outside the try below.
    val items = args.drop(2).mapIndexed { index, arg ->
        val parts = arg.split(":")
        CustomBlockCartItem(id = "item-$index", variantRawId = parts[0], quantity = parts[1].toInt(), sellingPlanRawId = parts.getOrNull(2))
    }
    try {
        CustomBlockCartItemsHelper(VariantsDataSource(), SetSellingPlanOnCartItemUseCase()).convertToCartItems(items).forEach {
            println("Cart item: ${it.variant.title} of ${it.product.title}, quantity ${it.quantity}, selling plan ${it.sellingPlan?.name}")
        }
    } catch (e: AsyncException) {
        // Reached when the whole conversion fails, e.g. when no variant id in the batch is known
        // to the store.
        println("Cart: ${e.message}")
    }
}
