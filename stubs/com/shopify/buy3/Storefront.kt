/*
 * Stand-in for Storefront of Shopify's Mobile Buy SDK, which no registry here serves: only the
 * query types, response types and members this project calls, built on the served GraphQL runtime
 * (com.shopify.graphql.support).
 */
package com.shopify.buy3

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.shopify.graphql.support.AbstractResponse
import com.shopify.graphql.support.Arguments
import com.shopify.graphql.support.ID
import com.shopify.graphql.support.Query

object Storefront {
    fun query(q: (QueryRootQuery) -> Unit) = QueryRootQuery(StringBuilder("{")).also(q).also { it.close() }

    abstract class Q<T : Q<T>>(private val b: StringBuilder) : Query<T>(b) {
        @Suppress("UNCHECKED_CAST")
        private val me get() = this as T
        protected fun f(n: String) = me.also { startField(n) }
        protected fun <S> f(n: String, mk: (StringBuilder) -> S, q: (S) -> Unit, a: ((Args) -> Unit)? = null) = f(n).also {
            a?.let { Arguments.end(Args(b).also(it)) }; b.append('{'); q(mk(b)); close()
        }
        protected fun <S> on(type: String, mk: (StringBuilder) -> S, q: (S) -> Unit) = me.also { startInlineFragment(type); q(mk(b)); close() }
        fun close() { b.append('}') }
        override fun toString() = b.toString()
    }

    class Args(private val b: StringBuilder) : Arguments(b, true) {
        fun arg(n: String, v: Any?) = apply {
            if (v == null) return@apply
            startArgument(n)
            when (v) {
                is Int -> b.append(v)
                is List<*> -> { b.append('['); v.forEachIndexed { i, e -> if (i > 0) b.append(','); Query.appendQuotedString(b, "$e") }; b.append(']') }
                else -> Query.appendQuotedString(b, "$v")
            }
        }
        fun first(v: Int) = arg("first", v)
        fun after(v: String?) = arg("after", v)
        fun namespace(v: String) = arg("namespace", v)
    }

    abstract class Conn<T : Conn<T, S>, S>(b: StringBuilder, private val mk: (StringBuilder) -> S) : Q<T>(b) {
        fun pageInfo(q: (PageInfoQuery) -> Unit) = f("pageInfo", ::PageInfoQuery, q)
        fun edges(q: (EdgeQuery<S>) -> Unit) = f("edges", { EdgeQuery(it, mk) }, q)
    }
    class EdgeQuery<S>(b: StringBuilder, private val mk: (StringBuilder) -> S) : Q<EdgeQuery<S>>(b) {
        fun cursor() = f("cursor")
        fun node(q: (S) -> Unit) = f("node", mk, q)
    }
    class ConnectionQuery<S>(b: StringBuilder, mk: (StringBuilder) -> S) : Conn<ConnectionQuery<S>, S>(b, mk)
    class PageInfoQuery(b: StringBuilder) : Q<PageInfoQuery>(b) { fun hasNextPage() = f("hasNextPage") }

    class QueryRootQuery(b: StringBuilder) : Q<QueryRootQuery>(b) {
        fun node(id: ID, q: (NodeQuery) -> Unit) = f("node", ::NodeQuery, q) { it.arg("id", id) }
        fun nodes(ids: List<ID>, q: (NodeQuery) -> Unit) = f("nodes", ::NodeQuery, q) { it.arg("ids", ids) }
    }
    class NodeQuery(b: StringBuilder) : Q<NodeQuery>(b) {
        init { f("__typename") }
        fun onProduct(q: (ProductQuery) -> Unit) = on("Product", ::ProductQuery, q)
        fun onProductVariant(q: (ProductVariantQuery) -> Unit) = on("ProductVariant", ::ProductVariantQuery, q)
    }

    class DiscountApplicationQuery(b: StringBuilder) : Q<DiscountApplicationQuery>(b) {
        fun onDiscountCodeApplication(q: (DiscountCodeApplicationQuery) -> Unit) = on("DiscountCodeApplication", ::DiscountCodeApplicationQuery, q)
        fun onManualDiscountApplication(q: (ManualDiscountApplicationQuery) -> Unit) = on("ManualDiscountApplication", ::ManualDiscountApplicationQuery, q)
        fun onScriptDiscountApplication(q: (ScriptDiscountApplicationQuery) -> Unit) = on("ScriptDiscountApplication", ::ScriptDiscountApplicationQuery, q)
        fun onAutomaticDiscountApplication(q: (AutomaticDiscountApplicationQuery) -> Unit) = on("AutomaticDiscountApplication", ::AutomaticDiscountApplicationQuery, q)
    }
    class DiscountCodeApplicationQuery(b: StringBuilder) : Q<DiscountCodeApplicationQuery>(b) {
        fun applicable() = f("applicable")
        fun code() = f("code")
        fun targetType() = f("targetType")
    }
    class ManualDiscountApplicationQuery(b: StringBuilder) : Q<ManualDiscountApplicationQuery>(b) { fun title() = f("title") }
    class ScriptDiscountApplicationQuery(b: StringBuilder) : Q<ScriptDiscountApplicationQuery>(b) {
        fun title() = f("title")
        fun targetType() = f("targetType")
        fun targetSelection() = f("targetSelection")
    }
    class AutomaticDiscountApplicationQuery(b: StringBuilder) : Q<AutomaticDiscountApplicationQuery>(b) {
        fun title() = f("title")
        fun targetType() = f("targetType")
        fun targetSelection() = f("targetSelection")
    }
    class DiscountAllocationQuery(b: StringBuilder) : Q<DiscountAllocationQuery>(b) {
        fun allocatedAmount(q: (MoneyV2Query) -> Unit) = f("allocatedAmount", ::MoneyV2Query, q)
        fun discountApplication(q: (DiscountApplicationQuery) -> Unit) = f("discountApplication", ::DiscountApplicationQuery, q)
    }

    class ProductConnectionQuery(b: StringBuilder) : Conn<ProductConnectionQuery, ProductQuery>(b, ::ProductQuery)
    class ProductQuery(b: StringBuilder) : Q<ProductQuery>(b) {
        init { f("id") }
        fun title() = f("title")
        fun handle() = f("handle")
        fun tags() = f("tags")
        fun vendor() = f("vendor")
        fun productType() = f("productType")
        fun availableForSale() = f("availableForSale")
        fun onlineStoreUrl() = f("onlineStoreUrl")
        fun descriptionHtml() = f("descriptionHtml")
        fun requiresSellingPlan() = f("requiresSellingPlan")
        fun options(q: (ProductOptionQuery) -> Unit) = f("options", ::ProductOptionQuery, q)
        fun featuredImage(q: (ImageQuery) -> Unit) = f("featuredImage", ::ImageQuery, q)
        fun compareAtPriceRange(q: (ProductPriceRangeQuery) -> Unit) = f("compareAtPriceRange", ::ProductPriceRangeQuery, q)
        fun priceRange(q: (ProductPriceRangeQuery) -> Unit) = f("priceRange", ::ProductPriceRangeQuery, q)
        fun variants(a: (Args) -> Unit, q: (ProductVariantConnectionQuery) -> Unit) = f("variants", ::ProductVariantConnectionQuery, q, a)
        fun media(a: (Args) -> Unit, q: (MediaConnectionQuery) -> Unit) = f("media", ::MediaConnectionQuery, q, a)
        fun images(a: (Args) -> Unit, q: (ImageConnectionQuery) -> Unit) = f("images", ::ImageConnectionQuery, q, a)
        fun collections(a: (Args) -> Unit, q: (ConnectionQuery<CollectionQuery>) -> Unit) = f("collections", { ConnectionQuery(it, ::CollectionQuery) }, q, a)
        fun sellingPlanGroups(a: (Args) -> Unit, q: (SellingPlanGroupConnectionQuery) -> Unit) = f("sellingPlanGroups", ::SellingPlanGroupConnectionQuery, q, a)
        fun metafield(key: String, a: (Args) -> Unit, q: (MetafieldQuery) -> Unit) = f("metafield", ::MetafieldQuery, q) { a(it.arg("key", key)) }
    }
    class ProductOptionQuery(b: StringBuilder) : Q<ProductOptionQuery>(b) {
        fun name() = f("name")
        fun values() = f("values")
    }
    class MetafieldQuery(b: StringBuilder) : Q<MetafieldQuery>(b) {
        fun namespace() = f("namespace")
        fun key() = f("key")
        fun value() = f("value")
    }
    class ProductPriceRangeQuery(b: StringBuilder) : Q<ProductPriceRangeQuery>(b) {
        fun minVariantPrice(q: (MoneyV2Query) -> Unit) = f("minVariantPrice", ::MoneyV2Query, q)
        fun maxVariantPrice(q: (MoneyV2Query) -> Unit) = f("maxVariantPrice", ::MoneyV2Query, q)
    }

    class ProductVariantConnectionQuery(b: StringBuilder) : Conn<ProductVariantConnectionQuery, ProductVariantQuery>(b, ::ProductVariantQuery)
    class ProductVariantQuery(b: StringBuilder) : Q<ProductVariantQuery>(b) {
        init { f("id") }
        fun title() = f("title")
        fun availableForSale() = f("availableForSale")
        fun quantityAvailable() = f("quantityAvailable")
        fun sku() = f("sku")
        fun quantityRule(q: (QuantityRuleQuery) -> Unit) = f("quantityRule", ::QuantityRuleQuery, q)
        fun selectedOptions(q: (SelectedOptionQuery) -> Unit) = f("selectedOptions", ::SelectedOptionQuery, q)
        fun product(q: (ProductQuery) -> Unit) = f("product", ::ProductQuery, q)
        fun image(q: (ImageQuery) -> Unit) = f("image", ::ImageQuery, q)
        fun price(q: (MoneyV2Query) -> Unit) = f("price", ::MoneyV2Query, q)
        fun compareAtPrice(q: (MoneyV2Query) -> Unit) = f("compareAtPrice", ::MoneyV2Query, q)
        fun sellingPlanAllocations(a: (Args) -> Unit, q: (ConnectionQuery<SellingPlanAllocationQuery>) -> Unit) =
            f("sellingPlanAllocations", { ConnectionQuery(it, ::SellingPlanAllocationQuery) }, q, a)
        fun metafield(key: String, a: (Args) -> Unit, q: (MetafieldQuery) -> Unit) = f("metafield", ::MetafieldQuery, q) { a(it.arg("key", key)) }
    }
    class QuantityRuleQuery(b: StringBuilder) : Q<QuantityRuleQuery>(b) {
        fun maximum() = f("maximum")
        fun minimum() = f("minimum")
        fun increment() = f("increment")
    }
    class SelectedOptionQuery(b: StringBuilder) : Q<SelectedOptionQuery>(b) {
        fun name() = f("name")
        fun value() = f("value")
    }

    class SellingPlanAllocationQuery(b: StringBuilder) : Q<SellingPlanAllocationQuery>(b) {
        fun sellingPlan(q: (SellingPlanQuery) -> Unit) = f("sellingPlan", ::SellingPlanQuery, q)
        fun priceAdjustments(q: (SellingPlanAllocationPriceAdjustmentQuery) -> Unit) = f("priceAdjustments", ::SellingPlanAllocationPriceAdjustmentQuery, q)
        fun checkoutChargeAmount(q: (MoneyV2Query) -> Unit) = f("checkoutChargeAmount", ::MoneyV2Query, q)
        fun remainingBalanceChargeAmount(q: (MoneyV2Query) -> Unit) = f("remainingBalanceChargeAmount", ::MoneyV2Query, q)
    }
    class SellingPlanAllocationPriceAdjustmentQuery(b: StringBuilder) : Q<SellingPlanAllocationPriceAdjustmentQuery>(b) {
        fun price(q: (MoneyV2Query) -> Unit) = f("price", ::MoneyV2Query, q)
        fun compareAtPrice(q: (MoneyV2Query) -> Unit) = f("compareAtPrice", ::MoneyV2Query, q)
        fun perDeliveryPrice(q: (MoneyV2Query) -> Unit) = f("perDeliveryPrice", ::MoneyV2Query, q)
        fun unitPrice(q: (MoneyV2Query) -> Unit) = f("unitPrice", ::MoneyV2Query, q)
    }
    class SellingPlanGroupConnectionQuery(b: StringBuilder) : Conn<SellingPlanGroupConnectionQuery, SellingPlanGroupQuery>(b, ::SellingPlanGroupQuery)
    class SellingPlanGroupQuery(b: StringBuilder) : Q<SellingPlanGroupQuery>(b) {
        fun sellingPlans(a: (Args) -> Unit, q: (ConnectionQuery<SellingPlanQuery>) -> Unit) = f("sellingPlans", { ConnectionQuery(it, ::SellingPlanQuery) }, q, a)
    }
    class SellingPlanQuery(b: StringBuilder) : Q<SellingPlanQuery>(b) {
        fun id() = f("id")
        fun name() = f("name")
        fun description() = f("description")
        fun recurringDeliveries() = f("recurringDeliveries")
        fun checkoutCharge(q: (SellingPlanCheckoutChargeQuery) -> Unit) = f("checkoutCharge", ::SellingPlanCheckoutChargeQuery, q)
        fun options(q: (SellingPlanOptionQuery) -> Unit) = f("options", ::SellingPlanOptionQuery, q)
        fun priceAdjustments(q: (SellingPlanPriceAdjustmentQuery) -> Unit) = f("priceAdjustments", ::SellingPlanPriceAdjustmentQuery, q)
    }
    class SellingPlanCheckoutChargeQuery(b: StringBuilder) : Q<SellingPlanCheckoutChargeQuery>(b) { fun type() = f("type") }
    class SellingPlanOptionQuery(b: StringBuilder) : Q<SellingPlanOptionQuery>(b) {
        fun name() = f("name")
        fun value() = f("value")
    }
    class SellingPlanPriceAdjustmentQuery(b: StringBuilder) : Q<SellingPlanPriceAdjustmentQuery>(b) {
        fun orderCount() = f("orderCount")
        fun adjustmentValue(q: (SellingPlanPriceAdjustmentValueQuery) -> Unit) = f("adjustmentValue", ::SellingPlanPriceAdjustmentValueQuery, q)
    }
    class SellingPlanPriceAdjustmentValueQuery(b: StringBuilder) : Q<SellingPlanPriceAdjustmentValueQuery>(b) {
        fun onSellingPlanFixedAmountPriceAdjustment(q: (SellingPlanFixedAmountPriceAdjustmentQuery) -> Unit) =
            on("SellingPlanFixedAmountPriceAdjustment", ::SellingPlanFixedAmountPriceAdjustmentQuery, q)
        fun onSellingPlanFixedPriceAdjustment(q: (SellingPlanFixedPriceAdjustmentQuery) -> Unit) =
            on("SellingPlanFixedPriceAdjustment", ::SellingPlanFixedPriceAdjustmentQuery, q)
        fun onSellingPlanPercentagePriceAdjustment(q: (SellingPlanPercentagePriceAdjustmentQuery) -> Unit) =
            on("SellingPlanPercentagePriceAdjustment", ::SellingPlanPercentagePriceAdjustmentQuery, q)
    }
    class SellingPlanFixedAmountPriceAdjustmentQuery(b: StringBuilder) : Q<SellingPlanFixedAmountPriceAdjustmentQuery>(b) {
        fun adjustmentAmount(q: (MoneyV2Query) -> Unit) = f("adjustmentAmount", ::MoneyV2Query, q)
    }
    class SellingPlanFixedPriceAdjustmentQuery(b: StringBuilder) : Q<SellingPlanFixedPriceAdjustmentQuery>(b) {
        fun price(q: (MoneyV2Query) -> Unit) = f("price", ::MoneyV2Query, q)
    }
    class SellingPlanPercentagePriceAdjustmentQuery(b: StringBuilder) : Q<SellingPlanPercentagePriceAdjustmentQuery>(b) {
        fun adjustmentPercentage() = f("adjustmentPercentage")
    }

    class ImageConnectionQuery(b: StringBuilder) : Conn<ImageConnectionQuery, ImageQuery>(b, ::ImageQuery)
    class ImageQuery(b: StringBuilder) : Q<ImageQuery>(b) {
        fun altText() = f("altText")
        fun url() = f("url")
        fun width() = f("width")
    }
    class MediaConnectionQuery(b: StringBuilder) : Conn<MediaConnectionQuery, MediaQuery>(b, ::MediaQuery)
    class MediaQuery(b: StringBuilder) : Q<MediaQuery>(b) {
        fun onVideo(q: (VideoQuery) -> Unit) = on("Video", ::VideoQuery, q)
        fun onExternalVideo(q: (ExternalVideoQuery) -> Unit) = on("ExternalVideo", ::ExternalVideoQuery, q)
    }
    class VideoQuery(b: StringBuilder) : Q<VideoQuery>(b) {
        fun sources(q: (VideoSourceQuery) -> Unit) = f("sources", ::VideoSourceQuery, q)
    }
    class VideoSourceQuery(b: StringBuilder) : Q<VideoSourceQuery>(b) {
        fun mimeType() = f("mimeType")
        fun url() = f("url")
        fun height() = f("height")
        fun width() = f("width")
    }
    class ExternalVideoQuery(b: StringBuilder) : Q<ExternalVideoQuery>(b) { fun originUrl() = f("originUrl") }
    class MoneyV2Query(b: StringBuilder) : Q<MoneyV2Query>(b) {
        fun amount() = f("amount")
        fun currencyCode() = f("currencyCode")
    }

    class CustomerUserErrorQuery(b: StringBuilder) : Q<CustomerUserErrorQuery>(b) {
        fun field() = f("field")
        fun message() = f("message")
        fun code() = f("code")
    }
    class CustomerQuery(b: StringBuilder) : Q<CustomerQuery>(b) {
        fun id() = f("id")
        fun email() = f("email")
        fun firstName() = f("firstName")
        fun lastName() = f("lastName")
        fun displayName() = f("displayName")
        fun phone() = f("phone")
        fun tags() = f("tags")
        fun defaultAddress(q: (MailingAddressQuery) -> Unit) = f("defaultAddress", ::MailingAddressQuery, q)
        fun orders(a: (Args) -> Unit, q: (ConnectionQuery<OrderQuery>) -> Unit) = f("orders", { ConnectionQuery(it, ::OrderQuery) }, q, a)
        fun metafield(key: String, a: (Args) -> Unit, q: (MetafieldQuery) -> Unit) = f("metafield", ::MetafieldQuery, q) { a(it.arg("key", key)) }
    }
    class CustomerAccessTokenQuery(b: StringBuilder) : Q<CustomerAccessTokenQuery>(b) {
        fun accessToken() = f("accessToken")
        fun expiresAt() = f("expiresAt")
    }
    class MailingAddressQuery(b: StringBuilder) : Q<MailingAddressQuery>(b) {
        fun firstName() = f("firstName")
        fun lastName() = f("lastName")
        fun phone() = f("phone")
        fun address1() = f("address1")
        fun address2() = f("address2")
        fun city() = f("city")
        fun country() = f("country")
        fun countryCodeV2() = f("countryCodeV2")
        fun province() = f("province")
        fun provinceCode() = f("provinceCode")
        fun zip() = f("zip")
    }
    class OrderQuery(b: StringBuilder) : Q<OrderQuery>(b) {
        fun statusUrl() = f("statusUrl")
        fun processedAt() = f("processedAt")
        fun totalPrice(q: (MoneyV2Query) -> Unit) = f("totalPrice", ::MoneyV2Query, q)
        fun lineItems(a: (Args) -> Unit, q: (ConnectionQuery<OrderLineItemQuery>) -> Unit) = f("lineItems", { ConnectionQuery(it, ::OrderLineItemQuery) }, q, a)
    }
    class OrderLineItemQuery(b: StringBuilder) : Q<OrderLineItemQuery>(b) { fun title() = f("title") }

    class CollectionQuery(b: StringBuilder) : Q<CollectionQuery>(b) {
        fun title() = f("title")
        fun handle() = f("handle")
        fun products(a: (Args) -> Unit, q: (ProductConnectionQuery) -> Unit) = f("products", ::ProductConnectionQuery, q, a)
        fun metafield(key: String, a: (Args) -> Unit, q: (MetafieldQuery) -> Unit) = f("metafield", ::MetafieldQuery, q) { a(it.arg("key", key)) }
    }
    class ShopQuery(b: StringBuilder) : Q<ShopQuery>(b) {
        fun name() = f("name")
        fun shipsToCountries() = f("shipsToCountries")
        fun primaryDomain(q: (DomainQuery) -> Unit) = f("primaryDomain", ::DomainQuery, q)
        fun metafield(key: String, a: (Args) -> Unit, q: (MetafieldQuery) -> Unit) = f("metafield", ::MetafieldQuery, q) { a(it.arg("key", key)) }
    }
    class DomainQuery(b: StringBuilder) : Q<DomainQuery>(b) { fun url() = f("url") }
    class CountryQuery(b: StringBuilder) : Q<CountryQuery>(b) {
        fun isoCode() = f("isoCode")
        fun availableLanguages(q: (LanguageQuery) -> Unit) = f("availableLanguages", ::LanguageQuery, q)
        fun currency(q: (CurrencyQuery) -> Unit) = f("currency", ::CurrencyQuery, q)
    }
    class LanguageQuery(b: StringBuilder) : Q<LanguageQuery>(b) { fun isoCode() = f("isoCode") }
    class CurrencyQuery(b: StringBuilder) : Q<CurrencyQuery>(b) {
        fun isoCode() = f("isoCode")
        fun symbol() = f("symbol")
    }

    abstract class R<T : R<T>>(j: JsonObject) : AbstractResponse<T>() {
        /**
         * This stub keeps the raw JSON and reads each field only when asked, so a field it does
         * not know is never rejected. The SDK parses every field when the response is built and
         * throws SchemaViolationError on an unknown one.
         */
        init { j.entrySet().forEach { responseData[it.key] = it.value } }
        override fun unwrapsToObject(key: String) = false
        private fun e(n: String) = (get(n) as JsonElement?)?.takeUnless { it.isJsonNull }
        protected fun s(n: String) = e(n)?.asString
        protected fun z(n: String) = e(n)?.asBoolean
        protected fun <S> o(n: String, mk: (JsonObject) -> S) = e(n)?.let { mk(it.asJsonObject) }
        protected fun <S> l(n: String, mk: (JsonElement) -> S) = e(n)?.asJsonArray?.map(mk)
    }
    interface Node { val id: ID }

    class Connection<N>(j: JsonObject, private val mk: (JsonObject) -> N) : R<Connection<N>>(j) {
        val edges get() = l("edges") { Edge(it.asJsonObject, mk) }
    }
    class Edge<N>(j: JsonObject, private val mk: (JsonObject) -> N) : R<Edge<N>>(j) { val node get() = o("node", mk) }

    class QueryRoot(j: JsonObject) : R<QueryRoot>(j) {
        val node get() = o("node", ::node)
        val nodes get() = l("nodes") { if (it.isJsonObject) node(it.asJsonObject) else null }.orEmpty()
        /**
         * Only Product and ProductVariant are built here, and any other __typename gives null,
         * while the SDK builds the matching type or an UnknownNode.
         */
        private fun node(j: JsonObject): Node? = when (j["__typename"]?.asString) {
            "Product" -> Product(j)
            "ProductVariant" -> ProductVariant(j)
            else -> null
        }
    }
    class Product(j: JsonObject) : R<Product>(j), Node {
        override val id get() = ID(s("id"))
        val title get() = s("title")
        val handle get() = s("handle")
        val vendor get() = s("vendor")
        val descriptionHtml get() = s("descriptionHtml")
        val onlineStoreUrl get() = s("onlineStoreUrl")
        val availableForSale get() = z("availableForSale")
        val tags get() = l("tags") { it.asString }
        val options get() = l("options") { ProductOption(it.asJsonObject) }.orEmpty()
        val variants get() = o("variants") { Connection(it, ::ProductVariant) }
        val images get() = o("images") { Connection(it, ::Image) }
        val sellingPlanGroups get() = o("sellingPlanGroups") { Connection(it, ::SellingPlanGroup) }
        val metafield get() = o("metafield", ::Metafield)
    }
    class ProductOption(j: JsonObject) : R<ProductOption>(j) {
        val name get() = s("name")
        val values get() = l("values") { it.asString }
    }
    class ProductVariant(j: JsonObject) : R<ProductVariant>(j), Node {
        override val id get() = ID(s("id"))
        val title get() = s("title")
        val availableForSale get() = z("availableForSale")
        val price get() = o("price", ::MoneyV2)
        val compareAtPrice get() = o("compareAtPrice", ::MoneyV2)
        val selectedOptions get() = l("selectedOptions") { SelectedOption(it.asJsonObject) }
        val image get() = o("image", ::Image)
        val product get() = o("product", ::Product)
        val sellingPlanAllocations get() = o("sellingPlanAllocations") { Connection(it, ::SellingPlanAllocation) }
        val metafield get() = o("metafield", ::Metafield)
    }
    class SelectedOption(j: JsonObject) : R<SelectedOption>(j) {
        val name get() = s("name")
        val value get() = s("value")
    }
    class Metafield(j: JsonObject) : R<Metafield>(j) { val value get() = s("value") }
    /**
     * amount is parsed to BigDecimal in this stub; the SDK's MoneyV2 returns it as a String.
     */
    class MoneyV2(j: JsonObject) : R<MoneyV2>(j) { val amount get() = s("amount")?.toBigDecimal() }
    class Image(j: JsonObject) : R<Image>(j) { val url get() = s("url") }
    class SellingPlanGroup(j: JsonObject) : R<SellingPlanGroup>(j) {
        val sellingPlans get() = o("sellingPlans") { Connection(it, ::SellingPlan) }
    }
    class SellingPlan(j: JsonObject) : R<SellingPlan>(j), Node {
        override val id get() = ID(s("id"))
        val name get() = s("name")
        val description get() = s("description")
        val recurringDeliveries get() = z("recurringDeliveries")
    }
    class SellingPlanAllocation(j: JsonObject) : R<SellingPlanAllocation>(j) {
        val sellingPlan get() = o("sellingPlan", ::SellingPlan)
        val priceAdjustments get() = l("priceAdjustments") { SellingPlanAllocationPriceAdjustment(it.asJsonObject) }
    }
    class SellingPlanAllocationPriceAdjustment(j: JsonObject) : R<SellingPlanAllocationPriceAdjustment>(j) {
        val price get() = o("price", ::MoneyV2)
    }
}
