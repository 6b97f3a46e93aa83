/*
 * Converts custom-block cart entries into app cart items. Distinct variant IDs are fetched in one
 * data-source call. Each entry is matched back to its variant by raw ID and built into a CartItem
 * with the entry's id, quantity and attributes. That item is then passed through the selling-plan
 * use case. Entries with no fetched variant are dropped.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSourceInterface
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.commondomain.pokos.cart.CustomBlockCartItem
import co.belvirex.datamodel.helpers.RawIdHelper
import com.shopify.buy3.Storefront
import javax.inject.Inject

class CustomBlockCartItemsHelper @Inject constructor(
    private val variantsDataSource: VariantsDataSourceInterface,
    private val setSellingPlanOnCartItemUseCase: SetSellingPlanOnCartItemUseCase
) {
    suspend fun convertToCartItems(items: List<CustomBlockCartItem>): List<CartItem> {
        // The IDs are de-duplicated so each variant is fetched once; for example, three entries
        // over two variants send two IDs.
        val variantIds = items.map { RawIdHelper.toVariantId(it.variantRawId) }.distinct()
        val variants = findVariants(variantIds)

        // When nothing survives, including when the input list is empty, the call throws
        // FetchFailedException instead of returning an empty list.
        return items.mapNotNull { item ->
            val variant =
                variants.firstOrNull { RawIdHelper.rawId(it) == item.variantRawId } ?: return@mapNotNull null
            // Null attributes become an empty map; with duplicate keys the later value wins.
            val customAttributes = item.attributes?.associate { it.key to it.value } ?: emptyMap()

            val cartItem = CartItem(
                product = variant.product!!, // TODO: Find variant product better way, should find product first.
                variant = variant,
                id = item.id,
                quantity = item.quantity,
                customAttributes = customAttributes
            )

            // The use case's return value, not cartItem itself, is what goes into the result list.
            setSellingPlanOnCartItemUseCase.invoke(cartItem, item.sellingPlanRawId)
        }.ifEmpty { throw AsyncException.FetchFailedException("No variants found for given IDs in store") }
    }

    private suspend fun findVariants(
        variantIds: List<String>
    ): List<Storefront.ProductVariant> {
        return variantsDataSource.findVariantsById(variantIds = variantIds)
    }
}
