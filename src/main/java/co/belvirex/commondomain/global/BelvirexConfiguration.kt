/*
 * Global, mutable configuration held in nullable nested data classes that all default to null, so
 * readers must use safe calls through every level.
 */
package co.belvirex.commondomain.global

/**
 * The configuration the app receives at start.
 */
object BelvirexConfiguration {
    var settings: Settings? = null
    var themeOptions: ThemeOptions? = null
}

data class Settings(val settingConfig: SettingConfig? = null)

data class SettingConfig(val shopify: ShopifySettings? = null)

data class ShopifySettings(val priceRanges: PriceRanges? = null)

data class PriceRanges(val enabled: Boolean? = null)

data class ThemeOptions(val maximumProductImages: Int? = null)
