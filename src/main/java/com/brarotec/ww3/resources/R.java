package com.brarotec.ww3.resources;

public final class R {
    private R() { } // prevent instantiation

    public static final class string {
        private string() { } // prevent instantiation

        public static final int achievement_achievement_open_150_boxes = 2131492891;
        public static final int achievement_achievement_open_30_boxes = 2131492892;
        public static final int achievement_achievement_open_500_boxes = 2131492893;
        public static final int achievement_achievement_reach_player_level_10 = 2131492894;
        public static final int achievement_achievement_reach_player_level_4 = 2131492895;
        public static final int achievement_achievement_reach_player_level_7 = 2131492896;
        public static final int achievement_achievement_reach_tier_3 = 2131492897;
        public static final int achievement_achievement_reach_tier_6 = 2131492898;
        public static final int achievement_achievement_reach_tier_9 = 2131492899;
        public static final int achievement_achievement_upgrade_cards_10_times = 2131492900;
        public static final int achievement_achievement_upgrade_cards_250_times = 2131492901;
        public static final int achievement_achievement_upgrade_cards_50_times = 2131492902;
        public static final int achievement_achievement_win_2_matches_in_a_row = 2131492903;
        public static final int achievement_achievement_win_3_matches_in_a_row = 2131492904;
        public static final int achievement_achievement_win_4_matches_in_a_row = 2131492905;
        public static final int app_id = 2131492906;
        public static final int package_name = 2131492967;
    }
}
