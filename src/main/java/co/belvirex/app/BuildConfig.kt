/*
 * Compile-time build constants: feature switches, service keys, domains and version data. Being
 * const, each value is inlined into the code that reads it, so a change takes effect only after
 * that code is recompiled. BuildConfigUtilTest expects values from BuildConfigUtil that match the
 * example strings here, so changing one of these strings means changing that test too.
 */
package co.belvirex.app

/**
 * The build's fields; in the app this class is generated from the build, here it holds example
 * values.
 */
object BuildConfig {
    const val DEBUG = true
    /**
     * Separated by a comma and a space; the test expects the set of the two names with the spaces
     * gone.
     */
    const val ADDITIONAL_DOMAINS = "shop.belvirex.example, belvirex.example"
    const val STORE_DOMAIN = "shop.belvirex.example"
    const val PACKAGE_ID = "co.belvirex.app"
    const val APP_ID = "belvirex"
    const val APP_CREATED_AT = "2024-01-01"
    const val IS_BELVIREX_PROD = false
    const val EXTERNAL_VERSION_NAME = "1.0.0"
    const val EXTERNAL_VERSION_CODE = 1
    const val INTERNAL_VERSION_NAME = "1.0.0"
    const val INTERNAL_VERSION_CODE = 1
    const val GIT_COMMIT_HASH = ""
    const val FACEBOOK_APP_ID = ""
    const val PARSE_SERVER = "https://api.belvirex.example/api/"
    const val APP_STORE_VERSION = "1.0.0"
    const val GOOGLE_ECOMMERCE_ID = ""
    const val APPSFLYER_ENABLED = false
    const val APPSFLYER_ONE_LINK_URL = ""
    const val APPSFLYER_DEV_KEY = ""
    const val ITERABLE_ENABLED = false
    const val ITERABLE_API_KEY = ""
    const val BRANCH_ENABLED = false
    const val KLAVIYO_ENABLED = false
    const val KLAVIYO_API_KEY = ""
    const val OMETRIA_ENABLED = false
    const val OMETRIA_API_KEY = ""
    const val BRAZE_ENABLED = false
    const val BRAZE_API_KEY = ""
    const val BRAZE_DOMAIN = ""
    const val CORDIAL_ENABLED = false
    const val CORDIAL_ACCOUNT_KEY = ""
    const val CORDIAL_CHANNEL_KEY = ""
    const val CORDIAL_EVENT_STREAM_URL = ""
    const val CORDIAL_MESSAGE_HUB_URL = ""
    const val RADAR_ENABLED = false
    const val RADAR_PUBLISHABLE_KEY = ""
    /**
     * Base64 text; the test pins the JSON that BuildConfigUtil makes of it.
     */
    const val RADAR_USER_METADATA_JSON_BASE64 = "eyJzdG9yZSI6ImJlbHZpcmV4In0="
    const val HEAP_ENABLED = false
    const val HEAP_KEY = ""
    /**
     * Same separator as the domains; the test expects the two origins as a list, in this order.
     */
    const val HEAP_ORIGINS_STRING = "https://shop.belvirex.example, https://belvirex.example"
    const val BLOOMREACH_ENABLED = false
    const val BLOOMREACH_API_URL = ""
    const val BLOOMREACH_API_KEY = ""
    const val BLOOMREACH_PROJECT_TOKEN = ""
}
