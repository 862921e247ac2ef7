/*
 * Maps a five-digit status string such as "11001" to a drawable resource id, and returns a fixed
 * fallback id for any string it does not list; the Companion instance holds the only method.
 */
package app.update;

import com.qx.runningdriver.R;

public final class RecordErrorIcons {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * 根据状态码返回对应的图标资源
         */
        public final int iconForStatus(String status) {
            // Dispatches on the string's hash first and then confirms with equals, because
            // different strings can share a hash; a hash match alone never returns an icon. A null
            // status throws NullPointerException here.
            switch (status.hashCode()) {
                case 46759953:
                    if (status.equals("11001")) {
                        return R.drawable.emoji_xlg_432_d;
                    }
                    break;
                case 46759954:
                    if (status.equals("11002")) {
                        return R.drawable.emoji_xlg_442_d;
                    }
                    break;
                case 46759955:
                    if (status.equals("11003")) {
                        return R.drawable.emoji_xlg_447_d;
                    }
                    break;
                case 46759956:
                    status.equals("11004");
                    break;
                case 46759957:
                    if (status.equals("11005")) {
                        return R.drawable.emoji_xlg_445_d;
                    }
                    break;
                case 46759958:
                    if (status.equals("11006")) {
                        return R.drawable.emoji_xlg_444_d;
                    }
                    break;
                case 46759960:
                    if (status.equals("11008")) {
                        return R.drawable.emoji_xlg_435_d;
                    }
                    break;
                case 46759961:
                    status.equals("11009");
                    break;
                case 46759983:
                    if (status.equals("11010")) {
                        return R.drawable.emoji_xlg_446_d;
                    }
                    break;
                case 46759985:
                    if (status.equals("11012")) {
                        return R.drawable.emoji_xlg_431_d;
                    }
                    break;
            }
            // Reached whenever no case both matched the hash and passed its equals check, for
            // example for "12001" or an empty string. The id is written as a literal rather than
            // an R constant, so it does not follow any renumbering of generated resources.
            return 2131165567;
        }

    }
}
