/*
 * Builds Shopify Storefront GraphQL field selections as extension functions on the Buy SDK query
 * builders, so callers compose a request by nesting one fragment inside another. Product
 * selections fan out into options, variants, images, selling plan groups and metafields, while the
 * collection, customer, shop, order and address builders reuse the same image, money and metafield
 * helpers. Flags read from PromoEngineRepository, ShopifyStoreRepository,
 * ShopifySubscriptionProductsDataSource and BelvirexConfiguration are checked while the selection
 * is being built, so they must hold their final values before a query is assembled. Each metafield
 * is requested under its own alias, so the response carries one aliased field per requested
 * metafield.
 */
package co.belvirex.app.utils.extensions.shopify

import co.belvirex.app.utils.dataSources.shopify.subscription.ShopifySubscriptionProductsDataSource
import co.belvirex.app.utils.repositories.metafield.MetafieldRepository
import co.belvirex.app.utils.repositories.promoengine.PromoEngineRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.commondomain.global.BelvirexConfiguration
import co.belvirex.commondomain.models.Metafield
import co.belvirex.utilities.extensions.kotlin.orFalse
import com.shopify.buy3.Storefront

/**
 * Discount applications are an interface, so each concrete kind needs its own inline fragment; the
 * code kind asks for applicability and code, and the script and automatic kinds also ask for
 * target selection.
 */
fun Storefront.DiscountApplicationQuery.fragmentForDiscountApplication() =
    onDiscountCodeApplication { it.applicable().code().targetType() }
        .onManualDiscountApplication { it.title() }
        .onScriptDiscountApplication { it.title().targetType().targetSelection() }
        .onAutomaticDiscountApplication { it.title().targetType().targetSelection() }

/**
 * Pairs the allocated money with the application that produced it, reusing the discount
 * application fragment above.
 */
fun Storefront.DiscountAllocationQuery.fragmentForDiscountAllocation() = allocatedAmount { it.fragmentForMoney() }
    .discountApplication { it.fragmentForDiscountApplication() }

/**
 * Asks for edge cursors and hasNextPage so a caller can page on through the connection; price
 * ranges are added only when includePriceRanges is true, as collection listings request them.
 */
fun Storefront.ProductConnectionQuery.fragmentForProductConnection(requiredMetafields: List<Metafield>? = null, includePriceRanges: Boolean = false) = pageInfo { it.hasNextPage() }
    .edges { edge -> edge
        .cursor()
        .node {
            // apply keeps the product query as the node result while the price range fields are
            // appended to it.
            it.fragmentForProduct(requiredMetafields).apply {
                if (includePriceRanges)
                    fragmentForProductPriceRanges()
            }
    } }

/**
 * The product shape is picked from a global flag when the query is built: with the flag set, the
 * product also carries the handles of its collections.
 */
fun Storefront.ProductQuery.fragmentForProduct(requiredMetafields: List<Metafield>? = null) = when {
    PromoEngineRepository.queryCollectionsWithProducts -> fragmentForStandardProductWithCollections(requiredMetafields)
    else -> fragmentForStandardProduct(requiredMetafields)
}

/**
 * Requests up to 250 variants using the lighter variant fragment rather than the standard variant
 * fragment, so the selection does not loop back into the product. When the store flag is set, four
 * sister product metafields come first, followed by any caller metafields; otherwise only the
 * caller list is used, with null treated as empty.
 */
fun Storefront.ProductQuery.fragmentForStandardProduct(requiredMetafields: List<Metafield>? = null) = let { product ->
    product.title().handle().tags().vendor().productType().availableForSale().onlineStoreUrl()
        .options{ it.fragmentForProductOption() }
        .descriptionHtml()
        .variants({ it.first(250) }, { it.fragmentForStandardVariant() })
        .featuredImage { it.fragmentForImage() }
        .fragmentForProductWithSellingPlan()
        .fragmentForProductMetafield(
            if (ShopifyStoreRepository.isDressBarn) listOf(
                Metafield.SisterProductSizeMetafield,
                Metafield.SisterProductPlusMetafield,
                Metafield.SisterProductMissesMetafield,
                Metafield.SisterProductPetiteMetafield
            ) + (requiredMetafields ?: emptyList())
            else requiredMetafields ?: emptyList()
        )
}

/**
 * Used separately from the standard product fragment; it asks for up to 20 media items.
 */
fun Storefront.ProductQuery.fragmentForExtendedProduct() = let { product ->
    product.media(
        { it.first(20) },
        { it.fragmentForMedia() }
    )
}

/**
 * Builds the standard product first, then adds up to 100 collections, taking only the handle of
 * each.
 */
fun Storefront.ProductQuery.fragmentForStandardProductWithCollections(requiredMetafields: List<Metafield>? = null) = let { product ->
    product.fragmentForStandardProduct(requiredMetafields)
        .collections({ it.first(100) },
            { collection -> collection.edges { it.node { it.handle() } } }
        )
}

fun Storefront.ProductOptionQuery.fragmentForProductOption() = let { productOption ->
    productOption.name().values()
}

/**
 * The caller list is combined with the global product metafields, so even a null argument can
 * still produce metafield selections.
 */
fun Storefront.ProductQuery.fragmentForProductMetafield(requiredMetafields: List<Metafield>?) = apply {
    // The input is copied into a new mutable list before the global metafields are added, so the
    // caller's list is left unchanged.
    val metafieldsRequired = (requiredMetafields?.toMutableList() ?: mutableListOf()).apply {
        addAll(MetafieldRepository.globalProductMetafields)
    }
    // When neither the caller nor the global list has entries, the query is returned without any
    // metafield selections.
    metafieldsRequired.ifEmpty { return@apply }
    metafieldsRequired.forEach {
        // withAlias makes each metafield a separately named field; without it, two metafield
        // selections would clash under the same response key.
        withAlias(it.alias).metafield(
            it.key,
            { metafield -> metafield.namespace(it.namespace) },
            { variantField ->
                variantField.key().value()
            }
        )
    }
}

/**
 * orFalse turns a missing settings chain into false, and takeIf then yields null, so run is
 * skipped and the product is returned without price ranges.
 */
fun Storefront.ProductQuery.fragmentForProductPriceRanges() = let { product ->
    BelvirexConfiguration.settings?.settingConfig?.shopify?.priceRanges?.enabled.orFalse().takeIf { it }?.run {
        product.compareAtPriceRange { it.fragmentForProductPriceRangeQuery() }
            .priceRange { it.fragmentForProductPriceRangeQuery() }
    }
    // The product is returned whether or not ranges were added, so callers can chain on it either
    // way.
    product
}

/**
 * Only the amount is asked for at each end of the range; no currency code is requested here.
 */
fun Storefront.ProductPriceRangeQuery.fragmentForProductPriceRangeQuery() = this.minVariantPrice {
        it.amount()
    }
    .maxVariantPrice {
        it.amount()
    }

/**
 * The image count comes from theme options and falls back to 100 when none is set; up to 10
 * selling plan groups are included as well.
 */
fun Storefront.ProductQuery.fragmentForProductWithSellingPlan() = let { product ->
    product.images({ it.first(BelvirexConfiguration.themeOptions?.maximumProductImages ?: 100) }, { it.fragmentForStandardProductImage() })
        .requiresSellingPlan()
        .sellingPlanGroups({ it.first(10) }, { it.fragmentForStandardSellingPlanGroups() })
}

/**
 * Asks for up to 250 allocations per variant, with every allocation price taken as a bare amount
 * and no currency, unlike the money fragment used below.
 */
fun Storefront.ProductVariantQuery.fragmentForProductVariantWithSellingPlan() =
    sellingPlanAllocations(
        { it.first(250) },
        { connection ->
            connection.edges({ edge ->
                edge.node { node ->
                    node.sellingPlan {
                        // Plan identity, its options and the plan-level price adjustments sit
                        // under sellingPlan; the allocation's own computed prices are requested
                        // separately after it.
                        it.id()
                            .name()
                            .description()
                            .recurringDeliveries()
                            .options { option -> option.value().name() }
                            .priceAdjustments { price -> price.fragmentForPriceAdjustment() }
                    }
                        .priceAdjustments {
                            it.price { model -> model.amount() }
                                .compareAtPrice { model -> model.amount() }
                                .perDeliveryPrice { model -> model.amount() }
                                .unitPrice { model -> model.amount() }
                        }
                }
            })
        }
    )

/**
 * apply returns the connection query itself, so the caller can keep chaining after the edges are
 * added.
 */
fun Storefront.SellingPlanGroupConnectionQuery.fragmentForStandardSellingPlanGroups() = apply {
    edges { edge ->
        edge.node { node ->
            node.fragmentForSellingPlanGroup()
        }
    }
}

/**
 * Each group contributes at most 10 selling plans.
 */
fun Storefront.SellingPlanGroupQuery.fragmentForSellingPlanGroup() = apply {
    sellingPlans({ it.first(10) }) { connection ->
        connection.edges { edge ->
            edge.node{ node -> node.fragmentForSellingPlan() }
        }
    }
}

/**
 * Requests the checkout charge type and option name and value pairs alongside the plan's price
 * adjustments.
 */
fun Storefront.SellingPlanQuery.fragmentForSellingPlan() = id()
    .name()
    .description()
    .recurringDeliveries()
    .checkoutCharge { it.type() }
    .options { it.name().value() }
    .priceAdjustments {
        it.orderCount().fragmentForPriceAdjustment()
    }

/**
 * An adjustment value is a union, so its shape comes from the value fragment below.
 */
fun Storefront.SellingPlanPriceAdjustmentQuery.fragmentForPriceAdjustment() =
        orderCount().adjustmentValue { it.fragmentForPriceAdjustmentValue() }

/**
 * One inline fragment for each of the three adjustment kinds: a fixed amount off, a fixed price,
 * or a percentage.
 */
fun Storefront.SellingPlanPriceAdjustmentValueQuery.fragmentForPriceAdjustmentValue() =
    this.onSellingPlanFixedAmountPriceAdjustment { it.adjustmentAmount { it.amount().currencyCode() } }
        .onSellingPlanFixedPriceAdjustment { it.price { it.amount().currencyCode() } }
        .onSellingPlanPercentagePriceAdjustment { it.adjustmentPercentage() }

/**
 * Image edges carry cursors and hasNextPage so the image list can be paged on.
 */
fun Storefront.ImageConnectionQuery.fragmentForStandardProductImage() = let { image ->
    image.pageInfo { it.hasNextPage() }
        .edges { edge -> edge
            .cursor()
            .node { it.fragmentForImage() }
        }
}

fun Storefront.ImageQuery.fragmentForImage() = let { image ->
    image.altText().url().width().url()
}

/**
 * Each node uses the variant fragment that does not select the parent product.
 */
fun Storefront.ProductVariantConnectionQuery.fragmentForStandardVariant() = let { variants ->
    variants.pageInfo { it.hasNextPage() }
        .edges { edge -> edge.cursor()
            .node { it.fragmentForProductVariant() }
        }
}

/**
 * Used where a variant is fetched without its product, so the parent product is requested through
 * it; that product's variants use the lighter fragment, which keeps the nesting finite.
 */
fun Storefront.ProductVariantQuery.fragmentForStandardProductVariant(requiredMetafields: List<Metafield>? = null) = let { variant ->
    variant.selectedOptions { it.fragmentForSelectedOption() }
        .product { it.fragmentForProduct(requiredMetafields) }
        .title().availableForSale().quantityAvailable().quantityRule { it.maximum(); it.minimum(); it.increment() }
        .image { it.fragmentForImage() }
        .fragmentForPrices()
        .sku()
        .optionalFragmentForProductTags()
        .fragmentForProductVariantMetafields()
}

/**
 * The quantity rule gives the maximum, minimum and increment limits for a quantity.
 */
fun Storefront.ProductVariantQuery.fragmentForProductVariant() = let { variant ->
    variant.title().availableForSale().quantityAvailable().quantityRule { it.maximum(); it.minimum(); it.increment() }
        .fragmentForPrices()
        .selectedOptions { it.fragmentForSelectedOption() }
        .image { it.fragmentForImage() }
        .sku()
        .fragmentForProductVariantMetafields()
        .optionalFragmentForProductTags()
        .apply {
            // Selling plan allocation prices are requested only while subscription products are
            // enabled.
            if (ShopifySubscriptionProductsDataSource.isEnabled) {
                fragmentForSellingPlanAdjustmentPrice()
            }
        }
}

/**
 * Parent product tags are added only when the store flag is set; otherwise the variant is returned
 * unchanged.
 */
fun Storefront.ProductVariantQuery.optionalFragmentForProductTags(): Storefront.ProductVariantQuery = let { variant ->
    if (ShopifyStoreRepository.isCultureKings) variant.product { it.tags() } else variant
}

/**
 * The price compare-at metafield may be null, so nulls are dropped after the two lists are joined.
 */
fun Storefront.ProductVariantQuery.fragmentForProductVariantMetafields() = (MetafieldRepository.customBlockProductVariantMetafields + MetafieldRepository.priceCompareAtMetafield).filterNotNull().let { metafields ->
    val distinctMetafields = metafields.distinctBy { it.alias }.ifEmpty { return@let this }
    distinctMetafields.forEach {
        withAlias(it.alias).metafield(
            it.key,
            { metafield -> metafield.namespace(it.namespace) },
            { variantField ->
                variantField.value()
            }
        )
    }
    this
}

fun Storefront.SelectedOptionQuery.fragmentForSelectedOption() = name().value()

/** Sets the request query params for the selling plan allocations of a variant to extract
 * their price information. */
fun Storefront.ProductVariantQuery.fragmentForSellingPlanAdjustmentPrice() = let { productVariant ->
    productVariant.sellingPlanAllocations({ it.first(10) }) { by ->
        by.edges { edge -> edge.node {
            // Up to 10 allocations are requested, each with plan identity plus the full money
            // values of its prices, checkout charge and remaining balance.
            it.sellingPlan {
                it.id()
                    .name()
                    .options { it.name().value() }
                    .description()
            }.priceAdjustments {
                it.price { it.fragmentForMoney() }
                    .unitPrice { it.fragmentForMoney() }
                    .compareAtPrice { it.fragmentForMoney() }
                    .perDeliveryPrice { it.fragmentForMoney() }
            }
            .checkoutChargeAmount { it.fragmentForMoney() }
            .remainingBalanceChargeAmount { it.fragmentForMoney() }
        } }
    }
}

/**
 * Field, message and code let a caller match each error to the input that caused it.
 */
fun Storefront.CustomerUserErrorQuery.fragmentForCustomerUserError() = let { error ->
    error.field().message().code()
}

/**
 * The minimal customer identity, which the fuller customer fragment below builds on.
 */
fun Storefront.CustomerQuery.fragmentToCreateCustomer() = let { customer ->
    customer
        .id()
        .email()
        .firstName()
        .lastName()
}

/**
 * Includes the default address and only the most recent order's processedAt, since the orders
 * connection asks for first(1).
 */
fun Storefront.CustomerQuery.fragmentForCustomer(includeTags: Boolean) = let { customer ->
    customer.apply {
        fragmentToCreateCustomer()
            .displayName()
            .phone()
            .tags(includeTags)
            .defaultAddress { it.fragmentForAddress() }
            .orders({ it.first(1) }) { orders ->
                orders
                    .edges { edge -> edge.node { it.processedAt() } }
            }

        // Each global customer metafield is added under its alias after the base fields.
        MetafieldRepository.globalCustomerMetafields.forEach {
            customer.withAlias(it.alias).metafield(
                it.key,
                { metafield -> metafield.namespace(it.namespace) },
                { variantField ->
                    // Include namespace and key to identify account metafields fields.
                    variantField.namespace().key().value()
                }
            )
        }
    }
}

/**
 * This overload takes a flag, while the call inside it is the builder's own no-argument tags
 * selection.
 */
fun Storefront.CustomerQuery.tags(include: Boolean) = let { customer ->
    when (include) {
        true -> customer.tags()
        else -> customer
    }
}

/**
 * Pairs the token with its expiry so a caller can tell when it has to be renewed.
 */
fun Storefront.CustomerAccessTokenQuery.fragmentForToken() = let { token ->
    token
        .accessToken()
        .expiresAt()
}

// Default product limit is three.
fun Storefront.CollectionQuery.fragmentForCollectionAndProducts(
    productLimit: Int = 3,
    requiredMetafields: List<Metafield>? = null,
    cursor: String?= null
) = let { collection ->
    collection.fragmentForCollectionOnly().products({
        // The cursor is the edge cursor from a previous page, and first(productLimit) sets the
        // page size; price ranges are always requested in this listing.
        it.first(productLimit).after(cursor)
    }) { products ->
        products.fragmentForProductConnection(requiredMetafields, true)
    }
}

/**
 * Requests the title, handle and metafields only, without any products.
 */
fun Storefront.CollectionQuery.fragmentForCollectionOnly(metafields: List<Metafield>? = null) = let { collection ->
    collection.title().handle()
        .fragmentForCollectionMetafields(metafields)
}

/** Adds global or block level additional metafields to a collection. */
fun Storefront.CollectionQuery.fragmentForCollectionMetafields(metafields: List<Metafield>? = null) = apply {
    // Global collection metafields come first, followed by any block-level ones, with a null
    // argument treated as empty.
    val metafieldsRequired = MetafieldRepository.globalCollectionMetafields + (metafields ?: emptyList())
    // With no metafields at all, the query is returned unchanged.
    metafieldsRequired.ifEmpty { return@apply }
    metafieldsRequired.forEach {
        withAlias(it.alias).metafield(
            it.key,
            { metafield -> metafield.namespace(it.namespace) },
            { variantField ->
                variantField.key().value().namespace()
            }
        )
    }
}

/**
 * Limited to the first product and its first image, so a collection gets a single thumbnail URL.
 */
fun Storefront.CollectionQuery.fragmentForCollectionWithFirstProductImage() = let { collection ->
    collection.fragmentForCollectionOnly().products({ it.first(1) }) { products ->
        products.edges { edge ->
            edge.node { product ->
                product.images({ it.first(1) }) { images ->
                    images.edges { edge ->
                        edge.node { image ->
                            image.url()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Requests the shop name, primary domain URL and the countries it ships to.
 */
fun Storefront.ShopQuery.fragmentForShop() = this.name().primaryDomain { it.url() }.shipsToCountries()

fun Storefront.ShopQuery.fragmentForMetafield() = this.let { shop ->
    val required = MetafieldRepository.customBlockShopMetafields.ifEmpty { return@let this }
    required.forEach {
        shop.withAlias(it.alias).metafield(
                it.key,
                { metafield -> metafield.namespace(it.namespace) },
                { variantField -> variantField.value() }
        )
    }
    // The shop query is returned so the caller can keep chaining on it.
    shop
}

/**
 * Requests the ISO code, the available languages and the currency symbol for a country.
 */
fun Storefront.CountryQuery.fragmentForCountry() = let { country ->
    country
        .isoCode()
        .availableLanguages { langs ->
            langs.fragmentForLanguage()
        }
        .currency { currency ->
            currency
                .isoCode()
                .symbol()
        }
}

fun Storefront.LanguageQuery.fragmentForLanguage() = let { lang ->
    lang.isoCode()
}

/**
 * Only the titles of at most 10 line items are requested, alongside the status URL and the total.
 */
fun Storefront.OrderQuery.fragmentForOrder() = let { order ->
    order
        .statusUrl()
        .processedAt()
        .totalPrice { it.fragmentForMoney() }
        .lineItems({
            it.first(10)
        }) { lineItems ->
            lineItems.edges { edge ->
                edge.node { item ->
                    item.title()
                }
            }
        }
}

/**
 * Includes both the free-text country and its two-letter code, as well as the province name and
 * code.
 */
fun Storefront.MailingAddressQuery.fragmentForAddress() = let { address ->
    address
        .firstName()
        .lastName()
        .phone()
        .address1()
        .address2()
        .city()
        .country()
        .countryCodeV2()
        .province()
        .provinceCode()
        .zip()
}

/**
 * The shared money shape: an amount together with its currency code.
 */
fun Storefront.MoneyV2Query.fragmentForMoney() = let { model ->
    model
        .amount()
        .currencyCode()
}

/**
 * Both the variant's current price and its compare-at price use the shared money shape.
 */
fun Storefront.ProductVariantQuery.fragmentForPrices() = let { variant ->
    variant
        .price { it.fragmentForMoney() }
        .compareAtPrice { it.fragmentForMoney() }
}

/**
 * Unlike the other helpers, this returns Unit, so it can be used only as the last call in a media
 * selection.
 */
fun Storefront.MediaConnectionQuery.fragmentForMedia() {
    pageInfo {
        it.hasNextPage()
    }
    edges {
        it.node {
            // Video media gets every source with its MIME type, URL and size, while external video
            // gets only its origin URL.
            it.onVideo {
                it.sources {
                    it.mimeType()
                    it.url()
                    it.height()
                    it.width()
                }
            }
            it.onExternalVideo {
                it.originUrl()
            }
        }
    }
}
