/*
 * Provides a table of int identifiers under dimension names, which other code reads by field name.
 * The class has no logic beyond fixing each number once, when the class initializes.
 */
package androidx.browser;

public final class R$dimen {
    /**
     * Unlike the fields with initializers, this field and the next are not compile-time constants.
     * Code that reads them therefore loads the field at run time instead of having the number
     * copied in. The static block below gives them their values.
     */
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;
    public static final int compat_button_inset_horizontal_material = 2131165286;
    public static final int compat_button_inset_vertical_material = 2131165287;
    public static final int compat_button_padding_horizontal_material = 2131165288;
    public static final int compat_button_padding_vertical_material = 2131165289;
    public static final int compat_control_corner_material = 2131165290;
    public static final int compat_notification_large_icon_max_height = 2131165291;
    public static final int compat_notification_large_icon_max_width = 2131165292;
    public static final int notification_action_icon_size = 2131165441;
    public static final int notification_action_text_size = 2131165442;
    public static final int notification_big_circle_margin = 2131165443;
    public static final int notification_content_margin_start = 2131165444;
    public static final int notification_large_icon_height = 2131165445;
    public static final int notification_large_icon_width = 2131165446;
    public static final int notification_main_column_padding_top = 2131165447;
    public static final int notification_media_narrow_margin = 2131165448;
    public static final int notification_right_icon_size = 2131165449;
    public static final int notification_right_side_padding_top = 2131165450;
    public static final int notification_small_icon_background_padding = 2131165451;
    public static final int notification_small_icon_size_as_large = 2131165452;
    public static final int notification_subtext_size = 2131165453;
    public static final int notification_top_pad = 2131165454;
    public static final int notification_top_pad_large_text = 2131165455;

    static {
        // Both assignments run once, when the class is first initialized. Because the fields are
        // final, they cannot change afterwards.
        browser_actions_context_menu_max_width = 2131165264;
        browser_actions_context_menu_min_padding = 2131165265;
    }
}
