/*
 * Helpers over a Storefront product response: connection edges are flattened into lists, skipping
 * edges with no node, and prices are bounded over all variants.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.datamodel.helpers.RawIdHelperInterface
import com.shopify.buy3.Storefront

fun Storefront.Product.getAliasedMetafield(alias: String) = withAlias(alias).metafield

/**
 * Null when variants were not selected in the query.
 */
fun Storefront.Product.getVariantsObjects() = variants?.edges?.mapNotNull { it.node }

fun Storefront.Product.variantsRawIds(rawIdHelper: RawIdHelperInterface) =
    getVariantsObjects().orEmpty().map { rawIdHelper.rawId(it) }

/**
 * Images without a url are skipped; the result is never null.
 */
fun Storefront.Product.getImagesUrls() = images?.edges?.mapNotNull { it.node?.url }.orEmpty()

// The lowest variant price.
fun Storefront.Product.getPrice() = getVariantsObjects()?.mapNotNull { it.price?.amount }?.minOrNull()

// The highest variant compare-at price.
fun Storefront.Product.getCompareAtPrice() = getVariantsObjects()?.mapNotNull { it.compareAtPrice?.amount }?.maxOrNull()
