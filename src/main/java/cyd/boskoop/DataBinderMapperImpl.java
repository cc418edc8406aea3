/*
 * Turns an inflated view into the matching data-binding object for one of 44 layouts. A static
 * table built once at class load maps each layout resource ID to a small index from 1 to 44.
 * getDataBinder looks up that index and rejects untagged views. It then switches on the index and
 * builds the binding only when the root view's tag equals that layout's expected "layout/<name>_0"
 * string. Most layouts just pass the view to a single-argument binding constructor; four item
 * layouts are wired inline with ViewDataBinding.mapBindings, a root-tag hand-off and a first
 * rebind request. The multi-view overload and getLayoutId only do lookups, and collectDependencies
 * adds the library's base-adapter mapper so it can be consulted as well.
 */
package cyd.boskoop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lockystar.ariane.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentShareFilebyappBinding;
import unnamed.ErrorReporter;
import unnamed.DrivePlusBottomSheetLayoutBinding;
import unnamed.WelcomeFragmentBinding;
import unnamed.ProfileEditBinding;
import unnamed.ContactDriveBinding;
import unnamed.FragmentBridgeClientBinding;
import unnamed.DriveBinding;
import unnamed.FragmentBridgeClientConfirmNumberBinding;
import unnamed.FragmentTenantUrlChooseBinding;
import unnamed.ContactPermissionItemBinding;
import unnamed.FragmentBridgeClientProfilePasswordBinding;
import unnamed.FragmentBridgeServerStartBinding;
import unnamed.ErrorUtil;
import unnamed.BridgeServerBinding;
import unnamed.MultiPickingBottomSheetLayoutBinding;
import unnamed.BottomSheetLayoutBinding;
import unnamed.ContactListBinding;
import unnamed.WelcomeBinding2;
import unnamed.DriveFragmentBinding;
import unnamed.ContactItemBinding;
import unnamed.EditContactFields;
import unnamed.ChangePasswordBinding;
import unnamed.FragmentProfilBinding;
import unnamed.SecurityUtils;
import unnamed.GoogleCredsBinding;
import unnamed.RecipientListBinding;
import unnamed.FragmentImportDriveChooseBinding;
import unnamed.FragmentRecoverAccountEmailBinding;
import unnamed.ChildItemBinding;
import unnamed.FragmentLanguageBinding;
import unnamed.FragmentRecoverAccountPasswordBinding;
import androidx.databinding.DataBinderMapper;
import unnamed.RecoverAccountBinding;
import unnamed.LayoutKeyMap;
import unnamed.ShareAppContactListBinding;
import unnamed.FragmentLoginBinding;
import unnamed.ActivityDriveBinding;
import unnamed.ContactItemBinding2;
import unnamed.FragmentLostAccessBinding;
import unnamed.FragmentRegisterBinding;
import unnamed.ListContactToShareBinding;
import unnamed.FragmentRegisterDontStoreOnGoldenBinding;
import unnamed.FragmentRegisterSaveChoiceBinding;
import unnamed.ImportFileToDriveItemBinding;
import unnamed.FileBottomSheetLayoutBinding;
import unnamed.FragmentRegisterStoreOnGoldenBinding;
import unnamed.FragmentSettingBinding;
import unnamed.ShareInviteBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Every method is final and the only state is the static layoutIds table; once the static block
 * has filled it, the methods here only read it, so all instances share one lookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource IDs to the binding index used in getDataBinder.
    public static final SparseIntArray layoutIds = new SparseIntArray(44);

    /**
     * Builds a new one-element list on each call holding a fresh instance of the data-binding
     * library's base adapters mapper, so a merging mapper can consult that library's mapper next
     * to this one.
     */
    @Override
    public final List collectDependencies() {
        // Capacity 1 matches the single dependency added next; adding more dependencies only makes
        // the list grow.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Indices run 1 to 44 with one per layout, matching the table's capacity of 44, and none
        // may be 0 because 0 is what SparseIntArray.get returns for a missing key. Adding a layout
        // needs a new index here plus a case with the same number in getDataBinder. For example,
        // R.layout.drive is stored with 7, so looking up that resource ID yields 7 and reaches
        // case 7 below.
        layoutIds.put(R.layout.activity_change_password, 1);
        layoutIds.put(R.layout.activity_drive, 2);
        layoutIds.put(R.layout.bottom_sheet_layout, 3);
        layoutIds.put(R.layout.child_item, 4);
        layoutIds.put(R.layout.contact_drive, 5);
        layoutIds.put(R.layout.contact_options_bottom_sheet, 6);
        layoutIds.put(R.layout.drive, 7);
        layoutIds.put(R.layout.drive_plus_bottom_sheet_layout, 8);
        layoutIds.put(R.layout.file_bottom_sheet_layout, 9);
        layoutIds.put(R.layout.fragment_already_account, 10);
        layoutIds.put(R.layout.fragment_bridge_client, 11);
        layoutIds.put(R.layout.fragment_bridge_client_confirm_number, 12);
        layoutIds.put(R.layout.fragment_bridge_client_profile_password, 13);
        layoutIds.put(R.layout.fragment_bridge_server_start, 14);
        layoutIds.put(R.layout.fragment_bridge_server_validation_code, 15);
        layoutIds.put(R.layout.fragment_contact, 16);
        layoutIds.put(R.layout.fragment_drive, 17);
        layoutIds.put(R.layout.fragment_edit_contact, 18);
        layoutIds.put(R.layout.fragment_googlecreds, 19);
        layoutIds.put(R.layout.fragment_import_drive_choose, 20);
        layoutIds.put(R.layout.fragment_language, 21);
        layoutIds.put(R.layout.fragment_login, 22);
        layoutIds.put(R.layout.fragment_lost_access, 23);
        layoutIds.put(R.layout.fragment_profil, 24);
        layoutIds.put(R.layout.fragment_recipient, 25);
        layoutIds.put(R.layout.fragment_recover_account_email, 26);
        layoutIds.put(R.layout.fragment_recover_account_password, 27);
        layoutIds.put(R.layout.fragment_recover_account_success, 28);
        layoutIds.put(R.layout.fragment_register, 29);
        layoutIds.put(R.layout.fragment_register_dont_store_on_golden, 30);
        layoutIds.put(R.layout.fragment_register_save_choice, 31);
        layoutIds.put(R.layout.fragment_register_store_on_golden, 32);
        layoutIds.put(R.layout.fragment_setting, 33);
        layoutIds.put(R.layout.fragment_share_file, 34);
        layoutIds.put(R.layout.fragment_share_filebyapp, 35);
        layoutIds.put(R.layout.fragment_tenant_url_choose, 36);
        layoutIds.put(R.layout.fragment_welcome, 37);
        layoutIds.put(R.layout.import_file_to_drive_item, 38);
        layoutIds.put(R.layout.list_contact, 39);
        layoutIds.put(R.layout.list_contact_to_share, 40);
        layoutIds.put(R.layout.list_recipient, 41);
        layoutIds.put(R.layout.multi_picking_bottom_sheet_layout, 42);
        layoutIds.put(R.layout.share_app_contact_list, 43);
        layoutIds.put(R.layout.update_profil, 44);
    }

    /**
     * Returns null for a layout absent from layoutIds. For a registered layout, the view passed
     * must be the root carrying the exact tag string its case expects, and null comes back only if
     * the error calls below return.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an ID that was never put, so an unknown layout ID
        // produces index 0 here.
        int bindingIndex = layoutIds.get(layoutId);
        // An unknown layout returns before the view is touched, so a null view is only
        // dereferenced for registered layouts.
        if (bindingIndex <= 0) {
            return null;
        }
        // The root tag is read once and reused by the check below and by every case in the switch.
        Object tag = view.getTag();
        if (tag == null) {
            // A missing tag is passed to ErrorUtil.throwRuntime; the null return after it is
            // reached only if that call returns.
            ErrorUtil.throwRuntime("view must have a tag");
            return null;
        }
        // Each case number must equal the index put for the same layout in the static block; a
        // mismatch would compare the tag against another layout's string and reject a valid view.
        switch (bindingIndex) {
            case 1:
                // The constant is on the left of equals, so a tag that is not a String, or differs
                // by a single character, fails the check instead of throwing.
                if ("layout/activity_change_password_0".equals(tag)) {
                    return new ChangePasswordBinding(view);
                }
                // The tag is passed first and the message second to
                // SecurityUtils.concatObjectAndString, and the result goes to
                // ErrorReporter.throwIllegalArgument; the null return below runs only if that call
                // returns.
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for activity_change_password is invalid. Received: "));
                return null;
            case 2:
                if ("layout/activity_drive_0".equals(tag)) {
                    return new ActivityDriveBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for activity_drive is invalid. Received: "));
                return null;
            case 3:
                if ("layout/bottom_sheet_layout_0".equals(tag)) {
                    return new BottomSheetLayoutBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for bottom_sheet_layout is invalid. Received: "));
                return null;
            case 4:
                if ("layout/child_item_0".equals(tag)) {
                    // mapBindings fills a 6-slot array from the view tree and
                    // ChildItemBinding.viewsWithIds; slot 0 holds the root and slots 1 to 5 the
                    // other views, so every index read below must stay within 0 to 5.
                    Object[] views = ViewDataBinding.mapBindings(null, view, 6, null, ChildItemBinding.viewsWithIds);
                    // Each cast checks that the view in that slot has the expected widget type; a
                    // layout edit that puts a different widget in a slot throws ClassCastException
                    // here.
                    MaterialButton materialButton = (MaterialButton) views[3];
                    MaterialButton materialButton2 = (MaterialButton) views[4];
                    CheckBox checkBox = (CheckBox) views[1];
                    TextView textView = (TextView) views[5];
                    MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) views[2];
                    ChildItemBinding childItemBinding = new ChildItemBinding(null, view, 0);
                    // -1 sets every bit of dirtyFlags in two's complement; the locked write below
                    // then replaces it with 2, so only bit 1 is set when requestRebind runs.
                    childItemBinding.dirtyFlags = -1;
                    ((LinearLayout) views[0]).setTag(null);
                    // The root's layout tag is cleared on the line above, and setRootTag then
                    // stores this binding on the root view, so a later lookup of the view's
                    // binding finds this object.
                    childItemBinding.setRootTag(view);
                    // Writing the flag while holding the binding's monitor makes the value visible
                    // to any thread that later locks the same object before reading dirtyFlags.
                    synchronized (childItemBinding) {
                        childItemBinding.dirtyFlags = 2;
                    }
                    // requestRebind schedules the binding pass rather than running it now, so the
                    // caller may receive the binding before its views are filled.
                    childItemBinding.requestRebind();
                    return childItemBinding;
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for child_item is invalid. Received: "));
                return null;
            case 5:
                if ("layout/contact_drive_0".equals(tag)) {
                    return new ContactDriveBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for contact_drive is invalid. Received: "));
                return null;
            case 6:
                if ("layout/contact_options_bottom_sheet_0".equals(tag)) {
                    // contact_options_bottom_sheet is served by ContactItemBinding; several cases
                    // pair a layout with a class whose name differs from the layout's, so find a
                    // binding by this switch, not by guessing from the layout name.
                    return new ContactItemBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for contact_options_bottom_sheet is invalid. Received: "));
                return null;
            case 7:
                if ("layout/drive_0".equals(tag)) {
                    // Same sequence as case 4 but with 5 slots: slot 0 is the root LinearLayout
                    // and slots 1 to 4 come from DriveBinding.viewsWithIds.
                    Object[] views2 = ViewDataBinding.mapBindings(null, view, 5, null, DriveBinding.viewsWithIds);
                    LinearLayout linearLayout = (LinearLayout) views2[1];
                    MaterialButton materialButton3 = (MaterialButton) views2[4];
                    ImageView imageView = (ImageView) views2[2];
                    TextView textView2 = (TextView) views2[3];
                    DriveBinding driveBinding = new DriveBinding(null, view, 0);
                    driveBinding.dirtyFlags = -1;
                    ((LinearLayout) views2[0]).setTag(null);
                    driveBinding.setRootTag(view);
                    synchronized (driveBinding) {
                        // The starting value here is 4 (bit 2) rather than case 4's 2 (bit 1);
                        // each inline case keeps its own starting flag, so copy the right number
                        // when editing one.
                        driveBinding.dirtyFlags = 4;
                    }
                    driveBinding.requestRebind();
                    return driveBinding;
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for drive is invalid. Received: "));
                return null;
            case 8:
                if ("layout/drive_plus_bottom_sheet_layout_0".equals(tag)) {
                    return new DrivePlusBottomSheetLayoutBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for drive_plus_bottom_sheet_layout is invalid. Received: "));
                return null;
            case 9:
                if ("layout/file_bottom_sheet_layout_0".equals(tag)) {
                    return new FileBottomSheetLayoutBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for file_bottom_sheet_layout is invalid. Received: "));
                return null;
            case 10:
                if ("layout/fragment_already_account_0".equals(tag)) {
                    // fragment_already_account builds WelcomeFragmentBinding, while
                    // fragment_welcome in case 37 builds WelcomeBinding2; the two are separate
                    // classes.
                    return new WelcomeFragmentBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_already_account is invalid. Received: "));
                return null;
            case 11:
                if ("layout/fragment_bridge_client_0".equals(tag)) {
                    return new FragmentBridgeClientBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_bridge_client is invalid. Received: "));
                return null;
            case 12:
                if ("layout/fragment_bridge_client_confirm_number_0".equals(tag)) {
                    return new FragmentBridgeClientConfirmNumberBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_bridge_client_confirm_number is invalid. Received: "));
                return null;
            case 13:
                if ("layout/fragment_bridge_client_profile_password_0".equals(tag)) {
                    return new FragmentBridgeClientProfilePasswordBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_bridge_client_profile_password is invalid. Received: "));
                return null;
            case 14:
                if ("layout/fragment_bridge_server_start_0".equals(tag)) {
                    return new FragmentBridgeServerStartBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_bridge_server_start is invalid. Received: "));
                return null;
            case 15:
                if ("layout/fragment_bridge_server_validation_code_0".equals(tag)) {
                    // fragment_bridge_server_validation_code maps to BridgeServerBinding, a
                    // different class from FragmentBridgeServerStartBinding in case 14.
                    return new BridgeServerBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_bridge_server_validation_code is invalid. Received: "));
                return null;
            case 16:
                if ("layout/fragment_contact_0".equals(tag)) {
                    return new ContactListBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_contact is invalid. Received: "));
                return null;
            case 17:
                if ("layout/fragment_drive_0".equals(tag)) {
                    return new DriveFragmentBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_drive is invalid. Received: "));
                return null;
            case 18:
                if ("layout/fragment_edit_contact_0".equals(tag)) {
                    // fragment_edit_contact is built by EditContactFields, using the same
                    // single-view constructor as the other simple cases.
                    return new EditContactFields(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_edit_contact is invalid. Received: "));
                return null;
            case 19:
                if ("layout/fragment_googlecreds_0".equals(tag)) {
                    return new GoogleCredsBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_googlecreds is invalid. Received: "));
                return null;
            case 20:
                if ("layout/fragment_import_drive_choose_0".equals(tag)) {
                    return new FragmentImportDriveChooseBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_import_drive_choose is invalid. Received: "));
                return null;
            case 21:
                if ("layout/fragment_language_0".equals(tag)) {
                    return new FragmentLanguageBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_language is invalid. Received: "));
                return null;
            case 22:
                if ("layout/fragment_login_0".equals(tag)) {
                    return new FragmentLoginBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_login is invalid. Received: "));
                return null;
            case 23:
                if ("layout/fragment_lost_access_0".equals(tag)) {
                    return new FragmentLostAccessBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_lost_access is invalid. Received: "));
                return null;
            case 24:
                if ("layout/fragment_profil_0".equals(tag)) {
                    return new FragmentProfilBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_profil is invalid. Received: "));
                return null;
            case 25:
                if ("layout/fragment_recipient_0".equals(tag)) {
                    // fragment_recipient builds RecipientListBinding, whereas list_recipient in
                    // case 41 builds ContactPermissionItemBinding.
                    return new RecipientListBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_recipient is invalid. Received: "));
                return null;
            case 26:
                if ("layout/fragment_recover_account_email_0".equals(tag)) {
                    return new FragmentRecoverAccountEmailBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_recover_account_email is invalid. Received: "));
                return null;
            case 27:
                if ("layout/fragment_recover_account_password_0".equals(tag)) {
                    return new FragmentRecoverAccountPasswordBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_recover_account_password is invalid. Received: "));
                return null;
            case 28:
                if ("layout/fragment_recover_account_success_0".equals(tag)) {
                    // fragment_recover_account_success maps to RecoverAccountBinding, distinct
                    // from the email and password classes used in cases 26 and 27.
                    return new RecoverAccountBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_recover_account_success is invalid. Received: "));
                return null;
            case 29:
                if ("layout/fragment_register_0".equals(tag)) {
                    return new FragmentRegisterBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_register is invalid. Received: "));
                return null;
            case 30:
                if ("layout/fragment_register_dont_store_on_golden_0".equals(tag)) {
                    return new FragmentRegisterDontStoreOnGoldenBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_register_dont_store_on_golden is invalid. Received: "));
                return null;
            case 31:
                if ("layout/fragment_register_save_choice_0".equals(tag)) {
                    return new FragmentRegisterSaveChoiceBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_register_save_choice is invalid. Received: "));
                return null;
            case 32:
                if ("layout/fragment_register_store_on_golden_0".equals(tag)) {
                    return new FragmentRegisterStoreOnGoldenBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_register_store_on_golden is invalid. Received: "));
                return null;
            case 33:
                if ("layout/fragment_setting_0".equals(tag)) {
                    return new FragmentSettingBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_setting is invalid. Received: "));
                return null;
            case 34:
                if ("layout/fragment_share_file_0".equals(tag)) {
                    // fragment_share_file maps to ShareInviteBinding, while
                    // fragment_share_filebyapp in case 35 has its own class.
                    return new ShareInviteBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_share_file is invalid. Received: "));
                return null;
            case 35:
                if ("layout/fragment_share_filebyapp_0".equals(tag)) {
                    return new FragmentShareFilebyappBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_share_filebyapp is invalid. Received: "));
                return null;
            case 36:
                if ("layout/fragment_tenant_url_choose_0".equals(tag)) {
                    return new FragmentTenantUrlChooseBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_tenant_url_choose is invalid. Received: "));
                return null;
            case 37:
                if ("layout/fragment_welcome_0".equals(tag)) {
                    return new WelcomeBinding2(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for fragment_welcome is invalid. Received: "));
                return null;
            case 38:
                if ("layout/import_file_to_drive_item_0".equals(tag)) {
                    // Here both the root in slot 0 and the view in slot 1 are ConstraintLayouts,
                    // and the array has 5 slots filled from
                    // ImportFileToDriveItemBinding.viewsWithIds.
                    Object[] views3 = ViewDataBinding.mapBindings(null, view, 5, null, ImportFileToDriveItemBinding.viewsWithIds);
                    Button button = (Button) views3[2];
                    ConstraintLayout constraintLayout = (ConstraintLayout) views3[1];
                    ImageView imageView2 = (ImageView) views3[3];
                    TextView textView3 = (TextView) views3[4];
                    ImportFileToDriveItemBinding importFileToDriveItemBinding = new ImportFileToDriveItemBinding(null, view, 0);
                    importFileToDriveItemBinding.dirtyFlags = -1;
                    ((ConstraintLayout) views3[0]).setTag(null);
                    importFileToDriveItemBinding.setRootTag(view);
                    synchronized (importFileToDriveItemBinding) {
                        // Like case 7, this binding starts with flag 4 once the -1 written above
                        // is replaced.
                        importFileToDriveItemBinding.dirtyFlags = 4;
                    }
                    importFileToDriveItemBinding.requestRebind();
                    return importFileToDriveItemBinding;
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for import_file_to_drive_item is invalid. Received: "));
                return null;
            case 39:
                if ("layout/list_contact_0".equals(tag)) {
                    // list_contact yields ContactItemBinding2, a separate class from the
                    // ContactItemBinding built for contact_options_bottom_sheet in case 6.
                    return new ContactItemBinding2(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for list_contact is invalid. Received: "));
                return null;
            case 40:
                if ("layout/list_contact_to_share_0".equals(tag)) {
                    // Slots 1 to 3 are TextViews and slot 4 an ImageView; the casts below read
                    // them out of index order, which is harmless because only each slot's index
                    // matters.
                    Object[] views4 = ViewDataBinding.mapBindings(null, view, 5, null, ListContactToShareBinding.viewsWithIds);
                    TextView textView4 = (TextView) views4[1];
                    ImageView imageView3 = (ImageView) views4[4];
                    TextView textView5 = (TextView) views4[3];
                    TextView textView6 = (TextView) views4[2];
                    ListContactToShareBinding listContactToShareBinding = new ListContactToShareBinding(null, view, 0);
                    listContactToShareBinding.dirtyFlags = -1;
                    ((LinearLayout) views4[0]).setTag(null);
                    listContactToShareBinding.setRootTag(view);
                    synchronized (listContactToShareBinding) {
                        // This binding starts with flag 2, the same starting value as case 4.
                        listContactToShareBinding.dirtyFlags = 2;
                    }
                    listContactToShareBinding.requestRebind();
                    return listContactToShareBinding;
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for list_contact_to_share is invalid. Received: "));
                return null;
            case 41:
                if ("layout/list_recipient_0".equals(tag)) {
                    return new ContactPermissionItemBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for list_recipient is invalid. Received: "));
                return null;
            case 42:
                if ("layout/multi_picking_bottom_sheet_layout_0".equals(tag)) {
                    return new MultiPickingBottomSheetLayoutBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for multi_picking_bottom_sheet_layout is invalid. Received: "));
                return null;
            case 43:
                if ("layout/share_app_contact_list_0".equals(tag)) {
                    return new ShareAppContactListBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for share_app_contact_list is invalid. Received: "));
                return null;
            case 44:
                if ("layout/update_profil_0".equals(tag)) {
                    // update_profil is bound by ProfileEditBinding.
                    return new ProfileEditBinding(view);
                }
                ErrorReporter.throwIllegalArgument(SecurityUtils.concatObjectAndString(tag, "The tag for update_profil is invalid. Received: "));
                return null;
            // No index stored in layoutIds reaches this branch, since each has a case; an index
            // added to the table without a matching case would return null here.
            default:
                return null;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] viewArr, int layoutId) {
        // The check runs only for a non-empty array and a registered layout, and inspects the
        // first view's tag alone; an empty array goes straight to null, while a null array throws
        // NullPointerException at length.
        if (viewArr.length != 0 && layoutIds.get(layoutId) > 0 && viewArr[0].getTag() == null) {
            ErrorUtil.throwRuntime("view must have a tag");
        }
        // Callers get null here in every case, even when the first view carries the right tag.
        return null;
    }

    @Override
    public final int getLayoutId(String str) {
        // The looked-up value is cast to Integer, so the map must hold Integer values; any other
        // type throws ClassCastException.
        Integer num = (Integer) LayoutKeyMap.layoutKeys.get(str);
        if (num == null) {
            // An absent key yields 0, which is never a valid Android resource ID, so callers can
            // treat it as not found.
            return 0;
        }
        return num.intValue();
    }
}
