/*
 * Exposes the generated build constants through an injectable instance, so callers read build-time
 * settings from a constructor-injected object rather than from BuildConfig directly. Every
 * property is computed once, in declaration order, when an instance is built, and no methods or
 * call order are involved. Most properties copy a constant unchanged. A few derive values:
 * comma-separated settings are split and trimmed, the deep-link domain set merges the extra and
 * store domains, the server URL is trimmed and its host rewritten, and a base64 metadata setting
 * is decoded.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.BuildConfig
import io.ktor.http.URLBuilder
import io.ktor.util.decodeBase64String
import javax.inject.Inject

@Suppress("KotlinConstantConditions")
class BuildConfigUtil @Inject constructor() {
    /**
     * App specific settings
     */
    val additionalDomains = BuildConfig.ADDITIONAL_DOMAINS.split(",").map { it.trim() }
    val storeDomain = BuildConfig.STORE_DOMAIN
    /**
     * Initializers run top to bottom, so this must stay below the two properties it reads. The set
     * drops duplicates: extra domains "a.com, b.com" plus store domain "a.com" give {"a.com",
     * "b.com"}.
     */
    val deepLinkDomains: Set<String> = (additionalDomains + storeDomain).toSet()

    /**
     * Android Build Fields
     */
    // --- Metadata ---
    val packageId = BuildConfig.PACKAGE_ID
    val appId = BuildConfig.APP_ID
    val appCreatedAt = BuildConfig.APP_CREATED_AT
    val isBelvirexProd = BuildConfig.IS_BELVIREX_PROD

    // --- Version Info ---
    val externalVersionName = BuildConfig.EXTERNAL_VERSION_NAME
    /**
     * External and internal name/code pairs are copied separately, and nothing here keeps them in
     * step.
     */
    val externalVersionCode = BuildConfig.EXTERNAL_VERSION_CODE
    val internalVersionName = BuildConfig.INTERNAL_VERSION_NAME
    val internalVersionCode = BuildConfig.INTERNAL_VERSION_CODE
    val gitCommitHash = BuildConfig.GIT_COMMIT_HASH

    // --- Keys ---
    val facebookAppId = BuildConfig.FACEBOOK_APP_ID

    // --- Async Servers ---
    val parseServer = BuildConfig.PARSE_SERVER
    /**
     * The suffix is removed only when the string ends exactly with "api/"; a value without the
     * trailing slash passes through unchanged. The mobile server below is built from this root,
     * and its host replace swaps every occurrence of "api" in the host, not just the first.
     */
    val rootParseServer = parseServer.removeSuffix("api/")

    // Root server with "api" in the host replaced by "mobile"
    val mobileServer = URLBuilder(rootParseServer).apply { host = host.replace("api", "mobile") }.buildString()

    // --- Configuration Items ---
    val appStoreVersion = BuildConfig.APP_STORE_VERSION
    val googleEcommerceId = BuildConfig.GOOGLE_ECOMMERCE_ID

    // --- Debug Build Type ---
    var isDebugBuild: Boolean = BuildConfig.DEBUG
        /**
         * The flag starts from the build type; this class alone can write it.
         */
        private set

    /***** AppsFlyer Keys *****/
    val isAppsFlyerEnabled: Boolean = BuildConfig.APPSFLYER_ENABLED
    val appsFlyerOneLinkUrl: String = BuildConfig.APPSFLYER_ONE_LINK_URL
    val appsFlyerDevKey: String = BuildConfig.APPSFLYER_DEV_KEY

    /***** Iterable Keys *****/
    val isIterableEnabled: Boolean = BuildConfig.ITERABLE_ENABLED
    val iterableApiKey: String = BuildConfig.ITERABLE_API_KEY

    /****** Branch Keys *****/
    val branchEnabled: Boolean = BuildConfig.BRANCH_ENABLED

    /***** Klaviyo Keys *****/
    val klaviyoEnabled: Boolean = BuildConfig.KLAVIYO_ENABLED
    val klaviyoApiKey: String = BuildConfig.KLAVIYO_API_KEY

    /***** Ometria Keys *****/
    val ometriaEnabled: Boolean = BuildConfig.OMETRIA_ENABLED
    val ometriaApiKey: String = BuildConfig.OMETRIA_API_KEY

    /***** Braze Keys *****/
    val brazeEnabled: Boolean = BuildConfig.BRAZE_ENABLED
    val brazeApiKey: String = BuildConfig.BRAZE_API_KEY
    val brazeDomain: String = BuildConfig.BRAZE_DOMAIN

    /***** Cordial Keys *****/
    val cordialEnabled: Boolean = BuildConfig.CORDIAL_ENABLED
    val cordialAccountKey: String = BuildConfig.CORDIAL_ACCOUNT_KEY
    val cordialChannelKey: String = BuildConfig.CORDIAL_CHANNEL_KEY
    val cordialEventsStreamUrl: String = BuildConfig.CORDIAL_EVENT_STREAM_URL
    val cordialMessageHubUrl: String = BuildConfig.CORDIAL_MESSAGE_HUB_URL

    /***** Radar Keys *****/
    val radarEnabled: Boolean = BuildConfig.RADAR_ENABLED
    val radarPublishableKey: String = BuildConfig.RADAR_PUBLISHABLE_KEY
    /**
     * Decoded once at construction, so consumers get the JSON text rather than the base64 form.
     */
    val radarUserMetadataJson: String =
        BuildConfig.RADAR_USER_METADATA_JSON_BASE64.decodeBase64String()

    /****** Heap Keys ******/
    val heapEnabled: Boolean? = BuildConfig.HEAP_ENABLED
    val heapKey: String = BuildConfig.HEAP_KEY
    /**
     * Uses the same split-and-trim as the extra domains, for example "x, y" becomes ["x", "y"],
     * but as a list it keeps order and duplicates.
     */
    val heapOrigins: List<String> = BuildConfig.HEAP_ORIGINS_STRING.split(",").map { it.trim() }

    /****** Bloomreach Keys ******/
    val bloomreachEnabled: Boolean? = BuildConfig.BLOOMREACH_ENABLED
    val bloomreachApiUrl: String = BuildConfig.BLOOMREACH_API_URL
    val bloomreachApiKey: String = BuildConfig.BLOOMREACH_API_KEY
    val bloomreachProjectToken: String = BuildConfig.BLOOMREACH_PROJECT_TOKEN
}
