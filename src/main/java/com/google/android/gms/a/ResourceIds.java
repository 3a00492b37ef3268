/*
 * Holds integer identifiers for drawable and string resources as constants grouped in two nested
 * classes, with no methods, shared state or call order. Code elsewhere passes these numbers
 * wherever a resource lookup expects an int id. Because each field is a static final int with a
 * constant initializer, Java copies its value into every class that reads it at compile time.
 */
package com.google.android.gms.a;

/**
 * Declared final with only static members, so it cannot be subclassed and its constants are
 * reached through the class names alone.
 */
public final class ResourceIds {


      /**
       * Drawable ids. The values rise in the same order as the fields are listed, so no two fields
       * here share a value.
       */
      public static final class DrawableIds {

            /**
             * Changing a number here does not update classes already compiled against it, because
             * the value was inlined into them. Recompile every user together with this class.
             */
            public static final int common_full_open_on_phone = 2131230847;
            public static final int common_google_signin_btn_icon_dark = 2131230848;
            public static final int common_google_signin_btn_icon_dark_focused = 2131230849;
            public static final int common_google_signin_btn_icon_dark_normal = 2131230850;
            public static final int common_google_signin_btn_icon_dark_normal_background = 2131230851;
            public static final int common_google_signin_btn_icon_disabled = 2131230852;
            public static final int common_google_signin_btn_icon_light = 2131230853;
            public static final int common_google_signin_btn_icon_light_focused = 2131230854;
            public static final int common_google_signin_btn_icon_light_normal = 2131230855;
            public static final int common_google_signin_btn_icon_light_normal_background = 2131230856;
            public static final int common_google_signin_btn_text_dark = 2131230857;
            public static final int common_google_signin_btn_text_dark_focused = 2131230858;
            public static final int common_google_signin_btn_text_dark_normal = 2131230859;
            public static final int common_google_signin_btn_text_dark_normal_background = 2131230860;
            public static final int common_google_signin_btn_text_disabled = 2131230861;
            public static final int common_google_signin_btn_text_light = 2131230862;
            public static final int common_google_signin_btn_text_light_focused = 2131230863;
            public static final int common_google_signin_btn_text_light_normal = 2131230864;
            public static final int common_google_signin_btn_text_light_normal_background = 2131230865;
            /**
             * Nothing in this class derives one id from another, so fields can be added or
             * reordered without touching the rest.
             */
            public static final int googleg_disabled_color_18 = 2131230885;
            public static final int googleg_standard_color_18 = 2131230886;

      }

      /**
       * String ids, also ascending and distinct. Like the drawable ids they are plain ints with no
       * type check, so passing one where a drawable id is expected still compiles.
       */
      public static final class StringIds {

            public static final int common_google_play_services_enable_button = 2131755080;
            public static final int common_google_play_services_enable_text = 2131755081;
            public static final int common_google_play_services_enable_title = 2131755082;
            public static final int common_google_play_services_install_button = 2131755083;
            public static final int common_google_play_services_install_text = 2131755084;
            public static final int common_google_play_services_install_title = 2131755085;
            public static final int common_google_play_services_notification_channel_name = 2131755086;
            public static final int common_google_play_services_notification_ticker = 2131755087;
            public static final int common_google_play_services_unsupported_text = 2131755089;
            public static final int common_google_play_services_update_button = 2131755090;
            public static final int common_google_play_services_update_text = 2131755091;
            public static final int common_google_play_services_update_title = 2131755092;
            public static final int common_google_play_services_updating_text = 2131755093;
            public static final int common_google_play_services_wear_update_text = 2131755094;
            public static final int common_open_on_phone = 2131755095;
            /**
             * The short and long button texts have separate ids. Nothing here links the two, so
             * choosing between them is left to the caller.
             */
            public static final int common_signin_button_text = 2131755096;
            public static final int common_signin_button_text_long = 2131755097;

      }

}
