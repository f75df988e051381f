/*
 * Holds the app's configuration in one static string-to-string map. getInstance() lazily fills the
 * map with built-in defaults. The static get() reads from it after making sure those defaults
 * exist. prefetch() fetches a JSON object through SettingsApiCall and overwrites the defaults it
 * names. registerCacheConfiguration() must run before prefetch(), because the API call is built
 * from the registered configuration's directory(). Every value, including numbers and flags, is
 * stored as a string.
 */
package nl.cyrator.logic.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.cache.CacheConfiguration;
import nl.cyrator.logic.prefetcher.prefetchable.Prefetchable;
import nl.cyrator.logic.prefetcher.prefetchable.PrefetchableCallback;
import nl.cyrator.logic.settings.api.SettingsApiCall;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings implements Prefetchable {
    /**
     * Null until the first getInstance() call, and null again after reset(); its being null is the
     * only signal that the defaults must be written into the map.
     */
    private static Settings instance = null;

    /**
     * Static and shared by every caller; both the defaults and the server overrides land here, and
     * get() reads from it directly rather than through the instance.
     */
    private static Map<String, String> settings = new HashMap<>();

    /**
     * Stays null until registerCacheConfiguration() is called; prefetch() dereferences it without
     * a check, so a prefetch before registration throws a NullPointerException.
     */
    private static CacheConfiguration cacheConfiguration = null;

    public static Settings getInstance() {
        // When the instance is recreated after reset(), each put below overwrites any value the
        // server supplied earlier, which returns the map to its defaults. Keys outside this list
        // would survive, but prefetch() only writes keys that are already present.
        if (instance == null) {
            instance = new Settings();

            // Color defaults here carry eight hex digits, while the two -html keys a few lines
            // below use six.
            instance.settings.put("primary-color", "#FFF15A78");
            instance.settings.put("background-color", "#FFF3F3F3");
            instance.settings.put("font-color", "#FF333333");

            instance.settings.put("info-font-color-html", "#333333");
            instance.settings.put("info-font-backgroundcolor-html", "#dadada");

            instance.settings.put("error-color", "#FF6E6E6E");

            instance.settings.put("app_name", "Example Forum");

            // JVM system properties of the same names may point these at another server.
            instance.settings.put("root_url", System.getProperty("root_url", "https://app.eventapp.example/api/"));
            instance.settings.put("apns_url", System.getProperty("apns_url", "https://app.eventapp.example/apns/apns.php"));
            instance.settings.put("eventId", "1010");
            instance.settings.put("version", "1");

            instance.settings.put("language", "NL");

            // Derived keys copy their source values at the moment of the put, so root_url, eventId
            // and version must be set first. With eventId 1010 and version 1, this yields root_url
            // followed by events/1010/versions/1/.
            instance.settings.put("base_url", instance.settings.get("root_url") + "events/" + instance.settings.get("eventId") + "/versions/" + instance.settings.get("version") + "/");

            instance.settings.put("referer", "YOUR_REFERER_SECRET");

            instance.settings.put("person-unknown-image", instance.settings.get("root_url")  +  "images/base/person-unknown.png");
            instance.settings.put("lazyload-placeholder", instance.settings.get("root_url")  +  "images/base/person-unknown.png");

            // Built from base_url, so it must come after base_url is put. A later server override
            // of root_url or base_url does not update it unless the server also sends no_code_url.
            instance.settings.put("no_code_url", instance.settings.get("base_url") + "no_code");

            instance.settings.put("login_screen_image", "securitybootcamp");
            instance.settings.put("login_screen_image_width", "600");
            instance.settings.put("login_screen_image_height", "101");
            instance.settings.put("show_login_button_bar", "true");
            instance.settings.put("show_nocode_button", "true");

            instance.settings.put("login_screen_statusbar_color", "Light");
            instance.settings.put("loading_screen_statusbar_color", "Light");
            instance.settings.put("main_screen_statusbar_color", "Light");

            instance.settings.put("app_icon_image", "app_icon");
            instance.settings.put("close_icon_image", "close_icon");

            // Copies of primary-color and background-color as they stand now; a server value for
            // primary-color alone leaves these keys at the defaults copied here.
            instance.settings.put("info_screen_topbar_color", instance.settings.get("primary-color"));
            instance.settings.put("info_screen_topbar_text_color", "#FFFFFFFF");
            instance.settings.put("info_screen_background_color", instance.settings.get("background-color"));
            instance.settings.put("font", "Tahoma");
            instance.settings.put("info_screen_topbar_text_font", "Roboto-Bold,Roboto-Bold.ttf");
            instance.settings.put("enableAnonymous", "false");
            instance.settings.put("anonymousGuestId", "1");
            instance.settings.put("info_screen_statusbar_color", "Light");
            // These three keys copy the info HTML colors and the font at this point, so they must
            // follow the puts of those source keys.
            instance.settings.put("XXX_INFO_BACKGROUNDCOLOR_XXX", instance.settings.get("info-font-backgroundcolor-html"));
            instance.settings.put("XXX_INFO_COLOR_XXX", instance.settings.get("info-font-color-html"));
            instance.settings.put("XXX_FONT_XXX", instance.settings.get("font"));

            instance.settings.put("login_background_color", "#FFF15A78");
            instance.settings.put("login_invitation_code_unknown_color", instance.settings.get("error-color"));
            instance.settings.put("login_invitation_code_unknown_background_color", instance.settings.get("font-color"));
            instance.settings.put("login_loading_color", "#FFFFFFFF");
            instance.settings.put("login_invitation_code_color", "#FFFFFFFF");
            instance.settings.put("login_invitation_code_input_color", "#FFFFFFFF");
            instance.settings.put("login_invitation_code_input_border_color", "#00FFFFFF");
            instance.settings.put("login_invitation_code_input_background_color", "#00FFFFFF");

            instance.settings.put("login_button_color", "#FFFFFFFF");
            instance.settings.put("login_button_background_color", "#FF4F3E2D");

            instance.settings.put("anonymouslogin_color", "#FF004A64");
            instance.settings.put("anonymouslogin_backgroundcolor", "#00000000");
            instance.settings.put("login_no_code_color", "#FF333333");
            instance.settings.put("login_no_code_background_color", "#00FFFFFF");
            instance.settings.put("login_about_color", "#FFBEBEBE");
            instance.settings.put("login_disclaimer_color", "#FFBEBEBE");
            instance.settings.put("login_privacy_color", "#FFBEBEBE");
            instance.settings.put("login_buttonbar_background_color", "#FFFFFFFF");

            instance.settings.put("login_offline_label_font", "Roboto-Regular,Roboto-Regular.ttf");
            instance.settings.put("login_unknowncode_font", "Roboto-Regular,Roboto-Regular.ttf");
            instance.settings.put("login_invitationcode_font", "Roboto-Bold,Roboto-Bold.ttf");
            instance.settings.put("login_invitationcodeinput_font", "Roboto-Regular,Roboto-Regular.ttf");
            instance.settings.put("login_loginbutton_font", "Roboto-Bold,Roboto-Bold.ttf");
            instance.settings.put("anonymouslogin_font", "Roboto-Bold,Roboto-Bold.ttf");
            instance.settings.put("login_nocode_font", "Roboto-Regular,Roboto-Regular.ttf");
            instance.settings.put("login_buttonbar_font", "Roboto-Regular,Roboto-Regular.ttf");


            instance.settings.put("loading_screen_delay", "0");
            instance.settings.put("loading_screen_image", "login_screen_image");
            instance.settings.put("loading_screen_image_width", "600");
            instance.settings.put("loading_screen_image_height", "180");
            instance.settings.put("loading_screen_spinner_color", "#FFFFFFFF");
            instance.settings.put("loading_screen_loading_text_color", "#FFFFFFFF");
            instance.settings.put("loading_screen_powered-by_color", "#FFFFFFFF");

            instance.settings.put("invitado_logo", "login_screen_image");
            instance.settings.put("invitado_logo_width", "600");
            instance.settings.put("invitado_logo_height", "180");
            instance.settings.put("loading_screen_show_invitado", "true");
            instance.settings.put("loading_screen_loading_background_color", "#FFF15A78");

            instance.settings.put("name_property", "volledigenaam");
            instance.settings.put("company_property", "bedrijfsnaam");

            instance.settings.put("profile_profile_error_dialog_background_color", instance.settings.get("error-color"));
            instance.settings.put("profile_profile_error_dialog_font_color", instance.settings.get("font-color"));

            instance.settings.put("analytics_tracker_id", "YOUR_ANALYTICS_TRACKER_ID");
            instance.settings.put("profile_show_more_button", "true");
            instance.settings.put("profile_show_more_button_url", "https://registratie.customer.example/applogin");

            // Delays, counts and flags from here on are digit or true/false strings; get() hands
            // them back as text, not numbers.
            instance.settings.put("menuUpdateDelay", "900000");
            instance.settings.put("android_assets-fonts_dir", "fonts");

            instance.settings.put("testflight-email", "");
            instance.settings.put("testflight-code", "");

            instance.settings.put("testflight-email", "");
            instance.settings.put("testflight-code", "");

            instance.settings.put("timeformat", "HH:mm");
            instance.settings.put("datetimeformat", "dd-MM-yyyy HH:mm");

            instance.settings.put("timezone", "Europe/Amsterdam");

            instance.settings.put("ap_pm_lowercase", "true");

            instance.settings.put("BeaconCollector.sendTime", "3600000");
            instance.settings.put("BeaconSender.retryTime", "3600000");
            instance.settings.put("BeaconSender.maxRetries", "2");

            instance.settings.put("localnotificationUpdateDelay", "900000");

            instance.settings.put("gcm_sender_id", "YOUR_GCM_SENDER_ID");
        }

        return instance;
    }

    /**
     * Calls getInstance() first, so a read before any other setup or right after reset() still
     * sees the defaults. An unknown key gives null, as HashMap.get does.
     */
    public static String get(String key) {
        getInstance();
        return settings.get(key);
    }

    /**
     * Stores the configuration statically; a second call replaces the first, and the value is read
     * only when prefetch() builds its API call.
     */
    public static void registerCacheConfiguration(CacheConfiguration cacheConfiguration) {
        Settings.cacheConfiguration = cacheConfiguration;
    }

    @Override
    public void reset() {
        // Only the instance is dropped; the static map keeps its contents. The next getInstance()
        // call puts every default again, so prefetch() calls it before merging the server values.
        Settings.instance = null;
    }

    @Override
    public void prefetch(PrefetchableCallback callback) {
        // The call runs on the shared executor, but response.get() below blocks the current thread
        // until it completes or fails.
        Future<String> response = InvitadoApplication.executors.submit(new SettingsApiCall(cacheConfiguration.directory()));
        try {
            // Only keys that already have a default are overridden by the server response
            JSONObject settingsResponse = new JSONObject(response.get());
            // Calling getInstance() here restores the defaults if reset() ran, so the key set
            // being merged over is complete. A put on a key that already exists does not change
            // the map's structure, so updating values while iterating its keySet does not throw
            // ConcurrentModificationException.
            for (String key: getInstance().settings.keySet()) {
                if (settingsResponse.has(key)) {
                    settings.put(key, settingsResponse.getString(key));
                }
            }
        } catch (JSONException e) {
            // On any of these caught failures the map keeps what it had: the defaults, plus any
            // keys already overridden before a parse error on a later key.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and after each caught failure, so whoever waits on the callback is
            // released even when the settings stay at their defaults.
            callback.finish();
        }
    }
}
