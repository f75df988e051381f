/*
 * Holds the app's UI strings as a static map from language code to a key-to-text table, built in
 * for "NL" and "EN" on the first getInstance call, which also reads the current language code from
 * Settings. get looks up a key in the current language's table. As a Prefetchable, prefetch waits
 * for a LanguageApiCall run on the shared executor and merges the returned JSON over the built-in
 * tables, while reset drops the instance so the next getInstance rebuilds them.
 * registerCacheConfiguration has to run before prefetch, which reads the directory from that
 * configuration.
 */
package nl.cyrator.logic.settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.cache.CacheConfiguration;
import nl.cyrator.logic.prefetcher.prefetchable.Prefetchable;
import nl.cyrator.logic.prefetcher.prefetchable.PrefetchableCallback;
import nl.cyrator.logic.settings.api.LanguageApiCall;

import org.json.JSONException;
import org.json.JSONObject;

public class Language implements Prefetchable {

	/**
	 * Shared by every instance and not cleared by reset; keys are language codes, values map
	 * string keys to display text.
	 */
	private static Map<String, Map<String, String>> language = new HashMap<String, Map<String, String>>();
	/**
	 * Created lazily by getInstance and set back to null by reset; its being null is what makes
	 * getInstance rebuild both tables.
	 */
	private static Language instance;
	private static CacheConfiguration cacheConfiguration = null;
	/**
	 * Language code read from Settings when the instance is built; it selects the table get reads.
	 */
	private static String currentLanguage = null;

	public static Language getInstance() {
		// On the first call, or after reset, this creates the instance and fills both tables
		// before returning it; every other call returns the existing instance at once.
		if (instance == null) {
			instance = new Language();
		} else {
			return instance;
		}

		// Built-in Dutch table. Prefetch may overwrite values for keys listed here but never adds
		// keys, so a key missing here makes get return null for NL even when the server sends it.
		Map<String, String> nl = new HashMap<String, String>();
		nl.put("login_button", "LOGIN");
		nl.put("invitadion_code", "Login");
		nl.put("invitadion_code_unknown", "de gegevens zijn onjuist of onbekend");
		nl.put("loginscreen_offline", "Geen internet verbinding");
		nl.put("no_code", "code opvragen");
		nl.put("loading", "een moment geduld....");
		nl.put("about", "about");
        nl.put("disclaimer", "disclaimer");
        nl.put("privacy", "privacy");
		nl.put("account_locked", "uw account is (tijdelijk) uitgeschakeld");
		nl.put("login_email_placeholder", "E-mail adres");
		nl.put("login_code_placeholder", "Unieke code");
        // The ContentURL entries hold a content path with the language as a query parameter, not
        // display text.
        nl.put("aboutContentURL", "aboutContent?lang=NL");
        nl.put("aboutTitle", "Over deze app");
        nl.put("disclaimerContentURL", "disclaimerContent?lang=NL");
        nl.put("disclaimerTitle", "Disclaimer");
        nl.put("privacyContentURL", "privacyContent?lang=NL");
        nl.put("privacyTitle", "Privacy");
		nl.put("loading_text", "Inhoud synchroniseren");
		nl.put("powered-by_text", "P O W E R E D   B Y");
		nl.put("feedmessage_select_or_make_photo", "Kies of maak foto");
		nl.put("feedmessage_select_photo", "Kies een foto");
		nl.put("feedmessage_make_photo", "Maak een foto");
		nl.put("feedmessage_cancel_photo", "Annuleren");
		nl.put("feedmessage_add_photo", "Foto toevoegen");
		nl.put("feedmessage_cancel_message", "Annuleren");
		nl.put("feedmessage_place_message", "Plaatsen");
		nl.put("feedmessage_page_title", "Bericht plaatsen");
		nl.put("feedmessage_message_placeholder", "jouw reactie");
		nl.put("feedmessage_success_message", "bericht geplaatst");
		nl.put("feedmessage_error_title", "Fout");
		nl.put("feedmessage_error_message", "kan het bericht niet plaatsen");
		nl.put("feedmessage_back_button", "Terug");
		nl.put("commentdetails_success", "reactie geplaatst");
		nl.put("commentdetails_error", "reactie kan niet geplaatst worden");
		nl.put("ratingSummary.ratingTextSingle", "beoordeling");
		nl.put("ratingSummary.ratingTextMultiple", "beoordelingen");
		nl.put("ratingSummary.ratingText", "BEOORDEEL DIT ITEM");
		nl.put("ratingDetail_cancel_rating", "Annuleren");
		nl.put("ratingDetail_place_rating", "Plaatsen");
		nl.put("ratingDetail_page_title", "Beoordeling");
		nl.put("ratingDetail_message_placeholder", "opmerking(en)");
		nl.put("ratingDetail_success_message", "beoordeling geplaatst");
		nl.put("ratingDetail_error_message", "beoordeling kon niet worden opgeslagen");
		nl.put("chatmessage_select_or_make_photo", "Kies of maak foto");
		nl.put("chatmessage_select_photo", "Kies een foto");
		nl.put("chatmessage_make_photo", "Maak een foto");
		nl.put("chatmessage_cancel_photo", "Annuleren");
		nl.put("chatmessage_add_photo", "Foto toevoegen");
		nl.put("chatmessage_cancel_message", "Annuleren");
		nl.put("chatmessage_place_message", "Plaatsen");
		nl.put("chatmessage_page_title", "Bericht plaatsen");
		nl.put("chatmessage_message_placeholder", "jouw reactie");
		nl.put("chatmessage_success_message", "bericht geplaatst");
		nl.put("commentbutton_text", "Reageer");
		nl.put("likebutton_text", "Vind ik leuk");
        nl.put("feed_new_message", "nieuw bericht");
        nl.put("chat_new_message", "nieuwe chat");
		nl.put("profile_select_photo", "Kies een foto");
		nl.put("profile_make_photo", "Maak een foto");
		nl.put("profile_cancel_photo", "Annuleren");
		nl.put("profile_edit_photo_title", "Profielfoto bewerken");
		nl.put("profile_download_e-ticket", "Download E-Ticket");
		nl.put("profile_save_profile", "Profiel opslaan");
		nl.put("profile_profile_picture_label", "Profielfoto");
		nl.put("profile_profile_error_dialog_title", "Fout");
		nl.put("profile_property_required", " is verplicht");
		nl.put("profile_property_required_back_button_text", "terug");
		nl.put("profile_profile_error_dialog_could_not_save", "Je profiel kan niet worden opgeslagen");
		nl.put("profile_profile_error_dialog_could_not_save_back_button_text", "terug");
		nl.put("profile_profile_succes_text", "Profiel opgeslagen");
		nl.put("profile_screen_title", "Profiel");
        nl.put("profile_show_more_button_text", "Registratie aanpassen");

		nl.put("passbook_download_dialog_title", "E-Ticket");
		nl.put("passbook_download_dialog_message", "Wil je je E-Ticket downloaden");
		nl.put("passbook_download_dialog_yes", "Ja, graag");
		nl.put("passbook_download_dialog_later", "Later");
		nl.put("passbook_download_dialog_dontaskagain", "Niet meer vragen");
		nl.put("bluetooth_dialog_title", "Bluetooth is uitgeschakeld");
		nl.put("bluetooth_dialog_message", "Als je je bluetooth aanzet, ontvang je updates tijdens het event.");
		nl.put("bluetooth_dialog_yes", "Ja, ga naar instellingen");
		nl.put("bluetooth_dialog_later", "Later");
		nl.put("bluetooth_dialog_dontaskagain", "Niet meer vragen");
		nl.put("toggle.title.success", "Verwerkt");
		nl.put("toggle.title.error", "Fout");
		nl.put("survey_error_title", "Fout");
		nl.put("survey_error_message", "Het antwoord kan niet worden opgeslagen, heb je een actieve internetverbinding?");
		nl.put("schedulenotification", "Herinneringsmelding?");
		nl.put("notification_title", "Melding");
		nl.put("notification_ok_button", "OK");
		nl.put("notification_cancel_button", "Annuleren");
		nl.put("chosen_filter_label", "Toegepaste filter(s): ");
		nl.put("filterTitle", "FILTEREN");
		nl.put("filterButtonText", "TOON RESULTATEN");
		nl.put("clearFilterText", "WISSEN");
		nl.put("myVisitStatus_added_text", "TOEGEVOEGD AAN MY VISIT");
		nl.put("myVisitStatus_notadded_text", "TOEVOEGEN AAN MY VISIT");
		nl.put("myVisitStatus_loading_text", "");
		nl.put("anonymouslogin", "Inloggen zonder code");
        // Second "account_locked" entry in the Dutch table; as the later put, it replaces the
        // value set above.
        nl.put("account_locked", "GEBLOKKEERD, PROBEER HET LATER NOGMAALS");


		// Written through the instance, but the field is static, so this replaces the shared NL
		// table, including any values prefetch had merged in.
		instance.language.put("NL", nl);

		// Built-in English table, merged by prefetch in the same key-by-key way as the Dutch one.
		Map<String, String> en = new HashMap<String, String>();
		en.put("login_button", "LOGIN");
		en.put("invitadion_code", "Login");
		en.put("invitadion_code_unknown", "unknown invitationcode");
		en.put("loginscreen_offline", "No internet connection");
		en.put("no_code", "forgot password");
		en.put("loading", "loading...");
		en.put("about", "about");
        en.put("disclaimer", "disclaimer");
        en.put("privacy", "privacy");
		en.put("login_email_placeholder", "E-mail address");
		en.put("login_code_placeholder", "Password");
        en.put("aboutContentURL", "aboutContent?lang=EN");
        en.put("aboutTitle", "about invitado");
        en.put("disclaimerContentURL", "disclaimerContent?lang=EN");
        en.put("disclaimerTitle", "disclaimer");
        en.put("privacyContentURL", "privacyContent?lang=EN");
        en.put("privacyTitle", "privacy");
		en.put("loading_text", "Synchronizing content");
		en.put("powered-by_text", "P O W E R E D   B Y");
		en.put("feedmessage_select_or_make_photo", "Choose or take picture");
		en.put("feedmessage_select_photo", "Choose picture");
		en.put("feedmessage_make_photo", "Take picture");
		en.put("feedmessage_cancel_photo", "Cancel");
		en.put("feedmessage_add_photo", "Add photo");
		en.put("feedmessage_cancel_message", "Cancel");
		en.put("feedmessage_place_message", "Place");
		en.put("feedmessage_page_title", "Post message");
		en.put("feedmessage_message_placeholder", "your comment");
		en.put("feedmessage_success_message", "message placed");
		en.put("feedmessage_error_title", "Post message failed");
		en.put("feedmessage_error_message", "Could not place message, do you have an active internet connection?");
		en.put("feedmessage_back_button", "Back");
		en.put("commentdetails_success", "comment placed");
		en.put("commentdetails_error", "comment could not be saved");
		en.put("ratingSummary.ratingTextSingle", "rating");
		en.put("ratingSummary.ratingTextMultiple", "ratings");
		en.put("ratingSummary.ratingText", "RATE THIS ITEM");
		en.put("ratingDetail_cancel_rating", "Cancel");
		en.put("ratingDetail_place_rating", "Place rating");
		en.put("ratingDetail_page_title", "Rate this item");
		en.put("ratingDetail_message_placeholder", "remark(s)");
		en.put("ratingDetail_success_message", "rating placed");
		en.put("ratingDetail_error_message", "rating could not be saved");
		en.put("chatmessage_select_or_make_photo", "Choose or take picture");
		en.put("chatmessage_select_photo", "Choose picture");
		en.put("chatmessage_make_photo", "Take picture");
		en.put("chatmessage_cancel_photo", "Cancel");
		en.put("chatmessage_add_photo", "Add photo");
		en.put("chatmessage_cancel_message", "Cancel");
		en.put("chatmessage_place_message", "Place");
		en.put("chatmessage_page_title", "Post message");
		en.put("chatmessage_message_placeholder", "your comment");
		en.put("chatmessage_success_message", "message placed");
		en.put("commentbutton_text", "Comment");
		en.put("likebutton_text", "Like");
        en.put("feed_new_message", "new message");
        en.put("chat_new_message", "new chat");
		en.put("profile_select_photo", "Choose picture");
		en.put("profile_make_photo", "Take picture");
		en.put("profile_cancel_photo", "Cancel");
		en.put("profile_edit_photo_title", "Edit profilepicture");
		en.put("profile_download_e-ticket", "Download E-Ticket");
		en.put("profile_save_profile", "Save profile");
		en.put("profile_profile_picture_label", "Profilepicture");
		en.put("profile_profile_error_dialog_title", "Error");
		en.put("profile_property_required", " is required");
		en.put("profile_property_required_back_button_text", "back");
		en.put("profile_profile_error_dialog_could_not_save", "Could not save your profile");
		en.put("profile_profile_error_dialog_could_not_save_back_button_text", "back");
		en.put("profile_profile_succes_text", "Profile saved");
		en.put("profile_screen_title", "Edit Profile");
        en.put("profile_show_more_button_text", "Edit Registration");

		en.put("passbook_download_dialog_title", "E-Ticket");
		en.put("passbook_download_dialog_message", "Would you like to download your E-Ticket");
		en.put("passbook_download_dialog_yes", "Yes, please");
		en.put("passbook_download_dialog_later", "Later");
		en.put("passbook_download_dialog_dontaskagain", "Don't ask again");
		en.put("bluetooth_dialog_title", "Bluetooth is turned off");
		en.put("bluetooth_dialog_message", "If you turn on bluetooth, you will receive updates during the event.");
		en.put("bluetooth_dialog_yes", "Yes, go to settings");
		en.put("bluetooth_dialog_later", "Later");
		en.put("bluetooth_dialog_dontaskagain", "Don't ask again");

		en.put("survey_error_title", "Error");
		en.put("survey_error_message", "Could not save your answer, do you have an active internet connection?");
		en.put("schedulenotification", "Enable notification?");
		en.put("notification_title", "Notification");
		en.put("notification_ok_button", "OK");
		en.put("notification_cancel_button", "Cancel");
		en.put("toggle.title.success", "Saved");
		en.put("toggle.title.error", "Error");
		en.put("chosen_filter_label", "Applied filter(s): ");
		en.put("filterTitle", "FILTER");
		en.put("filterButtonText", "SHOW RESULTS");
		en.put("clearFilterText", "CLEAR");
		en.put("myVisitStatus_added_text", "ADDED TO MY VISIT");
		en.put("myVisitStatus_notadded_text", "ADD TO MY VISIT");
		en.put("myVisitStatus_loading_text", "");
		en.put("anonymouslogin", "Login without code");
        en.put("account_locked", "LOCKED OUT, TRY AGAIN LATER");


		instance.language.put("EN", en);
		// Read once per build, so a later change to the "language" setting takes effect only after
		// reset and the next getInstance.
		instance.currentLanguage = Settings.get("language");
		return instance;
	}

	public static String get(String key) {
        // getInstance runs first so the tables exist, then the current code picks the table; the
        // code must be "NL" or "EN", the only tables built here. A key absent from that table
        // yields null.
        return language.get(getInstance().currentLanguage).get(key);
	}

	/**
	 * Kept in a static field for prefetch, which reads its directory, so it must be registered
	 * before prefetch runs.
	 */
	public static void registerCacheConfiguration(CacheConfiguration cacheConfiguration) {
		Language.cacheConfiguration = cacheConfiguration;
	}

	@Override
	public void reset() {
		// Only the instance is dropped; the tables keep their merged values until the next
		// getInstance refills both codes with the built-in strings and rereads the language
		// setting.
		Language.instance = null;
	}

	@Override
	public void prefetch(PrefetchableCallback callback) {
		// Runs the language request on the shared executor; the get() below blocks this thread
		// until it completes or fails.
		Future<String> languageApiCall = InvitadoApplication.executors.submit(new LanguageApiCall(cacheConfiguration.directory()));

		try {
			// The response is read as a JSON object keyed by language code, each value an object
			// of key-to-text overrides.
			JSONObject jsonObject = new JSONObject(languageApiCall.get());

			// Walks only the built-in codes, so a language present in the response but not built
			// in is ignored.
			for (String language : new HashSet<String>(getInstance().language.keySet())) {
				if (jsonObject.has(language)) {
                    JSONObject languageTranslations = jsonObject.getJSONObject(language);
                    // Copies the current table and overwrites only keys it already has. Example: a
                    // response {"EN":{"loading":"wait","extra":"x"}} changes EN "loading" to
                    // "wait", ignores "extra" and leaves every other EN key as it was.
                    Map<String, String> newLanguage = new HashMap<String, String>(getInstance().language.get(language));

                    // Iterates the keys of the table being replaced; the copy is the only map
                    // written inside this loop.
                    for (String key : new HashSet<String>(getInstance().language.get(language).keySet())) {
                        if (languageTranslations.has(key)) {
                            newLanguage.put(key, languageTranslations.getString(key));
                        }
                    }

                    // Swaps in the merged copy as a whole, so get reads the new texts from then
                    // on.
                    getInstance().language.put(language, newLanguage);
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} finally {
			// Runs after the try block whatever its outcome, so the prefetch callback is told this
			// item finished even when the fetch failed.
			callback.finish();
		}
	}
}
