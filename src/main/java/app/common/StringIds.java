/*
 * Groups named int constants in a holder class that cannot be instantiated; callers read them as
 * StringIds.name. Most are compile-time constants, which Java copies into each class that uses
 * them at compile time, so changing one means recompiling every user. The last two are assigned in
 * a static initializer instead, so they are not constant expressions. Reading them loads and
 * initializes this class at run time, and they cannot serve as switch case labels.
 */
package app.common;

public final class StringIds {
    /**
     * The private constructor blocks instantiation from other classes, so only the static fields
     * are usable from outside.
     */
    private StringIds() {
    }

    /**
     * From here through abc_toolbar_collapse_description the values rise by exactly one per field
     * in declaration order. The common_google_play_services through common_signin_button_text_long
     * fields do the same.
     */
    public static final int abc_action_bar_home_description = 2132017155;

    public static final int abc_action_bar_up_description = 2132017156;

    public static final int abc_action_menu_overflow_description = 2132017157;

    public static final int abc_action_mode_done = 2132017158;

    public static final int abc_activity_chooser_view_see_all = 2132017159;

    public static final int abc_activitychooserview_choose_application = 2132017160;

    public static final int abc_capital_off = 2132017161;

    public static final int abc_capital_on = 2132017162;

    public static final int abc_menu_alt_shortcut_label = 2132017163;

    public static final int abc_menu_ctrl_shortcut_label = 2132017164;

    public static final int abc_menu_delete_shortcut_label = 2132017165;

    public static final int abc_menu_enter_shortcut_label = 2132017166;

    public static final int abc_menu_function_shortcut_label = 2132017167;

    public static final int abc_menu_meta_shortcut_label = 2132017168;

    public static final int abc_menu_shift_shortcut_label = 2132017169;

    public static final int abc_menu_space_shortcut_label = 2132017170;

    public static final int abc_menu_sym_shortcut_label = 2132017171;

    public static final int abc_prepend_shortcut_label = 2132017172;

    public static final int abc_search_hint = 2132017173;

    public static final int abc_searchview_description_clear = 2132017174;

    public static final int abc_searchview_description_query = 2132017175;

    public static final int abc_searchview_description_search = 2132017176;

    public static final int abc_searchview_description_submit = 2132017177;

    public static final int abc_searchview_description_voice = 2132017178;

    public static final int abc_shareactionprovider_share_with = 2132017179;

    public static final int abc_shareactionprovider_share_with_application = 2132017180;

    public static final int abc_toolbar_collapse_description = 2132017181;

    public static final int app_name = 2132017217;

    public static final int common_google_play_services_enable_button = 2132017313;

    public static final int common_google_play_services_enable_text = 2132017314;

    public static final int common_google_play_services_enable_title = 2132017315;

    public static final int common_google_play_services_install_button = 2132017316;

    public static final int common_google_play_services_install_text = 2132017317;

    public static final int common_google_play_services_install_title = 2132017318;

    public static final int common_google_play_services_notification_channel_name = 2132017319;

    public static final int common_google_play_services_notification_ticker = 2132017320;

    public static final int common_google_play_services_unknown_issue = 2132017321;

    public static final int common_google_play_services_unsupported_text = 2132017322;

    public static final int common_google_play_services_update_button = 2132017323;

    public static final int common_google_play_services_update_text = 2132017324;

    public static final int common_google_play_services_update_title = 2132017325;

    public static final int common_google_play_services_updating_text = 2132017326;

    public static final int common_google_play_services_wear_update_text = 2132017327;

    public static final int common_open_on_phone = 2132017328;

    public static final int common_signin_button_text = 2132017329;

    public static final int common_signin_button_text_long = 2132017330;

    /**
     * Numeric order does not follow declaration order across the whole class: the
     * permission_not_available values below are smaller than the two values here, so code must not
     * rely on field order to sort or range-check them.
     */
    public static final int search_menu_title = 2132017883;

    public static final int status_bar_notification_info_overflow = 2132017924;

    public static final int permission_not_available_message = 2132017799;

    public static final int permission_not_available_open_settings_option = 2132017800;

    public static final int permission_not_available_title = 2132017801;

    /**
     * This field is declared blank final, so Java requires the static block to assign it exactly
     * once or compilation fails.
     */
    public static final int location_permission_name_for_title;

    public static final int location_permission_settings_message;

    static {
        // Assigned when the class is first initialized, for example on the first read of either
        // field from another class. Unlike the constants above, the value is not copied into
        // callers.
        location_permission_name_for_title = 2132017527;
        location_permission_settings_message = 2132017528;
    }
}
