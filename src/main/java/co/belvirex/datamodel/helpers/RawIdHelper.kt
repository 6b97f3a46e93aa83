/*
 * Converts between Shopify global ids and their raw ids.
 */
package co.belvirex.datamodel.helpers

import com.shopify.buy3.Storefront

/**
 * A Shopify global id reads gid://shopify/<Type>/<raw id>.
 */
interface RawIdHelperInterface {
    fun rawId(node: Storefront.Node): String
    fun toVariantId(rawId: String): String
}

object RawIdHelper : RawIdHelperInterface {
    override fun rawId(node: Storefront.Node) = node.id.toString().substringAfterLast("/")
    /**
     * Always a ProductVariant id, whatever the raw id belonged to.
     */
    override fun toVariantId(rawId: String) = "gid://shopify/ProductVariant/$rawId"
}
