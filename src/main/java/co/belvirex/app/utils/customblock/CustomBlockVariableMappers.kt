/*
 * Turns Storefront selling plans, collections and variants into the plain custom block types, with
 * each raw id taken from the end of its global id. buildVariants drops a compare-at price of zero
 * and finds the variant's selling plan allocations in a map keyed by its full id, the key
 * SellingPlanRepository.fetch produces. Each allocation becomes its selling plan carrying the
 * price of its first adjustment. An allocation without a plan is dropped, and a variant missing
 * from the map gets an empty list.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.app.utils.repositories.metafield.MetafieldRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableCollection
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableMetafield
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlan
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableVariant
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.utilities.extensions.kotlin.numbers.zeroIsNull
import com.shopify.buy3.Storefront

/**
 * price stays null here; only a variant's allocation fills it in.
 */
fun Storefront.SellingPlan.toCustomBlockVariable() = CustomBlockVariableSellingPlan(
    rawId = RawIdHelper.rawId(this),
    name = name,
    description = description,
    recurringDeliveries = recurringDeliveries
)

/**
 * A null collection gives null rather than an empty view.
 */
fun BelvirexCollection?.toCustomBlockVariable() =
    this?.let { CustomBlockVariableCollection(handle = it.handle, title = it.title) }

/**
 * Builds a variant's custom block view; its selling plan allocations are looked up in the map by
 * the variant's id.
 */
fun buildVariants(
    metafieldRepository: MetafieldRepositoryInterface,
    variant: Storefront.ProductVariant,
    sellingPlansMap: Map<String, List<Storefront.SellingPlanAllocation>>
) = CustomBlockVariableVariant(
    rawId = RawIdHelper.rawId(variant),
    title = variant.title,
    availability = variant.availableForSale,
    price = variant.price?.amount,
    compareAtPrice = variant.compareAtPrice?.amount.zeroIsNull(),
    selectedOptions = variant.selectedOptions.orEmpty().associate { it.name to it.value },
    image = variant.image?.url,
    // As for the product, metafields the variant has no value for are dropped.
    metafields = metafieldRepository.customBlockProductVariantMetafields.mapNotNull { metafield ->
        variant.withAlias(metafield.alias).metafield?.value?.let {
            // Carries the configured key and namespace, not values read back from the response.
            CustomBlockVariableMetafield(key = metafield.key, namespace = metafield.namespace, value = it)
        }
    },
    sellingPlanAllocations = sellingPlansMap[variant.id.toString()].orEmpty().mapNotNull { allocation ->
        allocation.sellingPlan?.toCustomBlockVariable()?.copy(price = allocation.priceAdjustments?.firstOrNull()?.price?.amount)
    }
)
