/*
 * Maps a category alias to a fixed int, with one table for each of three size variants that all
 * cover the same eleven aliases. getCategoryIcon picks the table from a numeric size code, and
 * each table method returns -1 for a null, blank or unlisted alias.
 */
package app.update;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryIcons {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Matching is an exact, case-sensitive string switch, so "Hotel" or " hotel" falls through
         * to -1, as do blank strings, which are rejected before the switch.
         */
        public final int getCategoryIconDefault(String categoryAlias) {
            if (categoryAlias == null || kotlin.text.StringsKt.isBlank(categoryAlias)) {
                return -1;
            }
            switch (categoryAlias) {
                case "scenic":
                    return 2131165519;
                case "hotel":
                    return 2131165458;
                case "residence":
                    return 2131165502;
                case "transportation":
                    return 2131165541;
                case "shop":
                    return 2131165527;
                case "company":
                    return 2131165440;
                case "nightclub":
                    return 2131165476;
                case "restaurant":
                    return 2131165510;
                case "industrial":
                    return 2131165466;
                case "office":
                    return 2131165488;
                case "hospital":
                    return 2131165450;
            }
            return -1;
        }

        /**
         * Same aliases, case rules and -1 fallback as getCategoryIconDefault; only the returned
         * values differ.
         */
        public final int getCategoryIconLarge(String categoryAlias) {
            if (categoryAlias == null || kotlin.text.StringsKt.isBlank(categoryAlias)) {
                return -1;
            }
            switch (categoryAlias) {
                case "scenic":
                    return 2131165520;
                case "hotel":
                    return 2131165459;
                case "residence":
                    return 2131165503;
                case "transportation":
                    return 2131165542;
                case "shop":
                    return 2131165528;
                case "company":
                    return 2131165441;
                case "nightclub":
                    return 2131165477;
                case "restaurant":
                    return 2131165511;
                case "industrial":
                    return 2131165467;
                case "office":
                    return 2131165489;
                case "hospital":
                    return 2131165451;
            }
            return -1;
        }

        /**
         * Same aliases and fallback again; this table is also the one getCategoryIcon uses for any
         * unrecognised size code.
         */
        public final int getCategoryIconSmall(String categoryAlias) {
            if (categoryAlias == null || kotlin.text.StringsKt.isBlank(categoryAlias)) {
                return -1;
            }
            switch (categoryAlias) {
                case "scenic":
                    return 2131165521;
                case "hotel":
                    return 2131165460;
                case "residence":
                    return 2131165504;
                case "transportation":
                    return 2131165543;
                case "shop":
                    return 2131165529;
                case "company":
                    return 2131165442;
                case "nightclub":
                    return 2131165478;
                case "restaurant":
                    return 2131165512;
                case "industrial":
                    return 2131165468;
                case "office":
                    return 2131165490;
                case "hospital":
                    return 2131165452;
            }
            return -1;
        }

        /**
         * Size code 2 selects getCategoryIconDefault and 3 selects getCategoryIconLarge; every
         * other code, such as 0 or 1, uses getCategoryIconSmall. A null alias throws at the
         * parameter check here, whereas the table methods return -1 for it.
         */
        public final int getCategoryIcon(int sizeCode, String categoryAlias) {
            Intrinsics.checkParameterIsNotNull(categoryAlias, "categoryAlias");
            return sizeCode != 2 ? sizeCode != 3 ? getCategoryIconSmall(categoryAlias) : getCategoryIconLarge(categoryAlias) : getCategoryIconDefault(categoryAlias);
        }
    }
}
