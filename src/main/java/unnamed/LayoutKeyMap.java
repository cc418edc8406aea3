/*
 * Static lookup from layout key strings of the form "layout/<name>_0" to generated layout resource
 * ids, filled once when the class is initialised. Each putTwoEntries call passes two id/key pairs:
 * the first id before the map, then its key, then the second id and its key. Across all calls, 44
 * pairs are passed, matching the map's initial capacity. Lookups use the string key, and a name
 * never added returns null from the HashMap.
 */
package unnamed;

import com.lockystar.ariane.R;

import java.util.HashMap;

public abstract class LayoutKeyMap {
    /**
     * Keys are layout path strings and values are R.layout ids. Everything is filled by the static
     * block below, so reads see a complete map once the class is initialised.
     */
    public static final HashMap<String, Integer> layoutKeys = new HashMap<>(44);

    static {
        // The argument order is first id, map, first key, second id, second key. Both ids are ints
        // and both keys are strings, so if the wrong id is paired with a key, it compiles and maps
        // silently to the wrong layout.
        SecurityUtils.putTwoEntries(R.layout.activity_change_password,
                layoutKeys,
                "layout/activity_change_password_0",
                R.layout.activity_drive,
                "layout/activity_drive_0");
        SecurityUtils.putTwoEntries(R.layout.bottom_sheet_layout,
                layoutKeys,
                "layout/bottom_sheet_layout_0",
                R.layout.child_item,
                "layout/child_item_0");
        SecurityUtils.putTwoEntries(R.layout.contact_drive,
                layoutKeys,
                "layout/contact_drive_0",
                R.layout.contact_options_bottom_sheet,
                "layout/contact_options_bottom_sheet_0");
        SecurityUtils.putTwoEntries(R.layout.drive,
                layoutKeys,
                "layout/drive_0",
                R.layout.drive_plus_bottom_sheet_layout,
                "layout/drive_plus_bottom_sheet_layout_0");
        SecurityUtils.putTwoEntries(R.layout.file_bottom_sheet_layout,
                layoutKeys,
                "layout/file_bottom_sheet_layout_0",
                R.layout.fragment_already_account,
                "layout/fragment_already_account_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_bridge_client,
                layoutKeys,
                "layout/fragment_bridge_client_0",
                R.layout.fragment_bridge_client_confirm_number,
                "layout/fragment_bridge_client_confirm_number_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_bridge_client_profile_password,
                layoutKeys,
                "layout/fragment_bridge_client_profile_password_0",
                R.layout.fragment_bridge_server_start,
                "layout/fragment_bridge_server_start_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_bridge_server_validation_code,
                layoutKeys,
                "layout/fragment_bridge_server_validation_code_0",
                R.layout.fragment_contact,
                "layout/fragment_contact_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_drive,
                layoutKeys,
                "layout/fragment_drive_0",
                R.layout.fragment_edit_contact,
                "layout/fragment_edit_contact_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_googlecreds,
                layoutKeys,
                "layout/fragment_googlecreds_0",
                R.layout.fragment_import_drive_choose,
                "layout/fragment_import_drive_choose_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_language,
                layoutKeys,
                "layout/fragment_language_0",
                R.layout.fragment_login,
                "layout/fragment_login_0");
        // The same two-pair call as the others, written on one line. The argument order is
        // unchanged.
        SecurityUtils.putTwoEntries(R.layout.fragment_lost_access, layoutKeys, "layout/fragment_lost_access_0", R.layout.fragment_profil, "layout/fragment_profil_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_recipient,
                layoutKeys,
                "layout/fragment_recipient_0",
                R.layout.fragment_recover_account_email,
                "layout/fragment_recover_account_email_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_recover_account_password,
                layoutKeys,
                "layout/fragment_recover_account_password_0",
                R.layout.fragment_recover_account_success,
                "layout/fragment_recover_account_success_0");
        // Calls run in alphabetical order of layout name. This has no effect on HashMap lookups
        // but makes a missing or repeated layout easy to spot when adding one.
        SecurityUtils.putTwoEntries(R.layout.fragment_register,
                layoutKeys,
                "layout/fragment_register_0",
                R.layout.fragment_register_dont_store_on_golden,
                "layout/fragment_register_dont_store_on_golden_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_register_save_choice,
                layoutKeys,
                "layout/fragment_register_save_choice_0",
                R.layout.fragment_register_store_on_golden,
                "layout/fragment_register_store_on_golden_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_setting,
                layoutKeys,
                "layout/fragment_setting_0",
                R.layout.fragment_share_file,
                "layout/fragment_share_file_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_share_filebyapp,
                layoutKeys,
                "layout/fragment_share_filebyapp_0",
                R.layout.fragment_tenant_url_choose,
                "layout/fragment_tenant_url_choose_0");
        SecurityUtils.putTwoEntries(R.layout.fragment_welcome,
                layoutKeys,
                "layout/fragment_welcome_0",
                R.layout.import_file_to_drive_item,
                "layout/import_file_to_drive_item_0");
        SecurityUtils.putTwoEntries(R.layout.list_contact,
                layoutKeys,
                "layout/list_contact_0",
                R.layout.list_contact_to_share,
                "layout/list_contact_to_share_0");
        SecurityUtils.putTwoEntries(R.layout.list_recipient,
                layoutKeys,
                "layout/list_recipient_0",
                R.layout.multi_picking_bottom_sheet_layout,
                "layout/multi_picking_bottom_sheet_layout_0");
        // A new layout needs its own pair here, in the same "layout/<name>_0" key form, or lookups
        // by its key return null.
        SecurityUtils.putTwoEntries(R.layout.share_app_contact_list,
                layoutKeys,
                "layout/share_app_contact_list_0",
                R.layout.update_profil,
                "layout/update_profil_0");
    }
}
