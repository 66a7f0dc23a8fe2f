/*
 * Fixed integer ids for the scheme module's string resources, grouped in StringRes so code can
 * refer to each message by its name.
 */
package scheme;

public final class SchemeR {

    public static final class StringRes {

        public static final int meitu_scheme_download_failed = 0x7f0f032e;
        public static final int meitu_scheme_choose_file = 0x7f0f032d;
        public static final int meitu_scheme_pic_save_at = 0x7f0f032f;
        public static final int meitu_scheme_pic_save_pop = 0x7f0f0330;
        public static final int meitu_scheme_saving = 0x7f0f0331;
        public static final int meitu_scheme_start_download = 0x7f0f0332;
    }
}
