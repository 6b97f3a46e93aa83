/*
 * A cart line of a Storefront product and variant; sellingPlan stays null until a plan is copied
 * in.
 */
package co.belvirex.app.models.cart

import com.shopify.buy3.Storefront

data class CartItem(
    val product: Storefront.Product,
    val variant: Storefront.ProductVariant,
    val id: String,
    val quantity: Int,
    val customAttributes: Map<String, String>,
    val sellingPlan: Storefront.SellingPlan? = null
)
