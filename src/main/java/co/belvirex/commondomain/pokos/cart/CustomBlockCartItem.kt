package co.belvirex.commondomain.pokos.cart

/**
 * A cart item as a custom block sends it.
 */
data class CustomBlockCartItem(
    val id: String,
    val variantRawId: String,
    val quantity: Int,
    val sellingPlanRawId: String? = null,
    val attributes: List<CustomBlockCartItemAttribute>? = null
)

data class CustomBlockCartItemAttribute(val key: String, val value: String)
