/*
 * Builds a CustomBlockVariableProduct from a Storefront product, flattening its options, prices,
 * images, metafields, selling plan groups and variants into one model. The suspend invoke reads
 * the metafield definitions from the metafield repository and then fetches selling plans for all
 * variant ids. It assembles the result and passes the selling-plan map and metafield repository to
 * buildVariants for each variant. The selected variant is stored only by the raw id the caller
 * supplies.
 */
package co.belvirex.app.utils.customblock

import co.belvirex.app.utils.extensions.shopify.getAliasedMetafield
import co.belvirex.app.utils.extensions.shopify.getCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.getImagesUrls
import co.belvirex.app.utils.extensions.shopify.getPrice
import co.belvirex.app.utils.extensions.shopify.getVariantsObjects
import co.belvirex.app.utils.extensions.shopify.variantsRawIds
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.metafield.MetafieldRepositoryInterface
import co.belvirex.app.utils.repositories.sellingplan.SellingPlanRepository
import co.belvirex.app.utils.repositories.sellingplan.SellingPlanRepositoryInterface
import co.belvirex.commondomain.commerce.BelvirexCollection
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableMetafield
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableProduct
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableProductOption
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSelectedVariant
import co.belvirex.commondomain.pokos.customblock.CustomBlockVariableSellingPlanGroup
import co.belvirex.datamodel.helpers.RawIdHelper
import co.belvirex.datamodel.helpers.RawIdHelperInterface
import co.belvirex.utilities.extensions.kotlin.isNotNull
import co.belvirex.utilities.extensions.kotlin.numbers.zeroIsNull

import com.shopify.buy3.Storefront

/**
 * The constructor parameters default to shared repository and helper instances, but any
 * implementation of the interfaces can be passed in.
 */
class GetCustomBlockVariableProductUseCase(
    private val metafieldRepository: MetafieldRepositoryInterface = MetafieldRepository,
    private val sellingPlanRepository: SellingPlanRepositoryInterface = SellingPlanRepository(),
    private val rawIdHelper: RawIdHelperInterface = RawIdHelper
) {

    suspend operator fun invoke(
        product: Storefront.Product?,
        selectedVariantRawId: String?,
        collection: BelvirexCollection?
    ): CustomBlockVariableProduct? {
        // A null product returns null before any repository call is made.
        if (product == null) return null

        val productOptions = product.options.map {
            CustomBlockVariableProductOption(
                name = it.name,
                values = it.values
            )
        }

        // The key and namespace come from each repository definition, while the value is read from
        // the product under that definition's alias.
        val metafields = metafieldRepository.getCustomBlockProductMetafields()
            .map { metafield ->
                CustomBlockVariableMetafield(
                    key = metafield.key,
                    namespace = metafield.namespace,
                    value = product.getAliasedMetafield(metafield.alias)?.value,
                )
            }.filter {
                // Definitions the product holds no value for are dropped, so the list may be
                // empty.
                it.value.isNotNull()
            }

        // Raw variant ids are converted back to variant ids before the fetch, and the returned map
        // is looked up per variant inside buildVariants.
        val sellingPlansMap = sellingPlanRepository
            .fetch(
                variantRawIds = product.variantsRawIds(rawIdHelper).map { rawIdHelper.toVariantId(it) }
            )

        // Missing selling plan groups or a null variants list each become an empty list rather
        // than null.
        return CustomBlockVariableProduct(
            rawId = rawIdHelper.rawId(product),
            availability = product.availableForSale,
            compareAtPriceRange = product.getCompareAtPrice().zeroIsNull(),
            descriptionHtml = product.descriptionHtml,
            handle = product.handle,
            images = product.getImagesUrls(),
            options = productOptions,
            price = product.getPrice(),
            tags = product.tags,
            title = product.title,
            url = product.onlineStoreUrl,
            vendor = product.vendor,
            sellingPlanGroups = product.sellingPlanGroups?.edges?.mapNotNull { group ->
                group.node?.sellingPlans?.edges?.mapNotNull {
                    // Plans with a null node are skipped, and a group whose plan edges are null is
                    // dropped entirely.
                    it.node?.toCustomBlockVariable()
                }?.let {
                    CustomBlockVariableSellingPlanGroup(sellingPlans = it)
                }
            }.orEmpty(),
            metafields = metafields,
            variants = product.getVariantsObjects()?.map { buildVariants(
                metafieldRepository,
                it,
                sellingPlansMap
            ) }.orEmpty(),
            selectedVariant = CustomBlockVariableSelectedVariant(
                rawId = selectedVariantRawId,
            ),
            collection = collection.toCustomBlockVariable()
        )
    }

}
