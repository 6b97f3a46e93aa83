/*
 * Plain value types for the custom block view of a product and its variants, selling plans,
 * metafields and collection. They hold only strings, booleans, maps and BigDecimal amounts, never
 * Storefront objects. Being data classes, they compare by value, which the use case test relies
 * on; BigDecimal equality also compares scale, so 36.0 and 36 differ. compareAtPriceRange holds
 * one amount, not a range.
 */
package co.belvirex.commondomain.pokos.customblock

import java.math.BigDecimal

/**
 * The custom block view of a product.
 */
data class CustomBlockVariableProduct(
    val rawId: String,
    val availability: Boolean?,
    val compareAtPriceRange: BigDecimal?,
    val descriptionHtml: String?,
    val handle: String?,
    val images: List<String>,
    val options: List<CustomBlockVariableProductOption>,
    val price: BigDecimal?,
    val tags: List<String>?,
    val title: String?,
    val url: String?,
    val vendor: String?,
    val sellingPlanGroups: List<CustomBlockVariableSellingPlanGroup>,
    val metafields: List<CustomBlockVariableMetafield>,
    val variants: List<CustomBlockVariableVariant>,
    val selectedVariant: CustomBlockVariableSelectedVariant,
    val collection: CustomBlockVariableCollection?
)

/**
 * Key comes before namespace, so positional calls must pass the key first, e.g. ("fit", "custom",
 * value).
 */
data class CustomBlockVariableMetafield(val key: String, val namespace: String, val value: String?)

data class CustomBlockVariableProductOption(val name: String?, val values: List<String>?)

data class CustomBlockVariableSelectedVariant(val rawId: String?)

data class CustomBlockVariableSellingPlanGroup(val sellingPlans: List<CustomBlockVariableSellingPlan>)

/**
 * A selling plan; as a variant's allocation it also carries the price of its first adjustment.
 */
data class CustomBlockVariableSellingPlan(
    val rawId: String,
    val name: String?,
    val description: String?,
    val recurringDeliveries: Boolean?,
    val price: BigDecimal? = null
)

/**
 * selectedOptions maps each option name to its value; buildVariants keeps the last value for a
 * repeated name.
 */
data class CustomBlockVariableVariant(
    val rawId: String,
    val title: String?,
    val availability: Boolean?,
    val price: BigDecimal?,
    val compareAtPrice: BigDecimal?,
    val selectedOptions: Map<String?, String?>,
    val image: String?,
    val metafields: List<CustomBlockVariableMetafield>,
    val sellingPlanAllocations: List<CustomBlockVariableSellingPlan>
)

data class CustomBlockVariableCollection(val handle: String?, val title: String?)
