package app.ui;

import com.welritia.twentyeightcardgameoffline.ProfileScreen;

import java.util.ArrayList;

/**
 * a() counts only items; labels is not consulted.
 */
public final class ProfileAdapter extends androidx.recyclerview.widget.d0_2 {
    public final ProfileScreen screen;
    public final ArrayList items;
    public final ArrayList labels;

    public ProfileAdapter(ProfileScreen profileScreen,
                          ArrayList leaderboardUsers,
                          ArrayList leaderboardLevels) {
        this.screen = profileScreen;
        this.items = leaderboardUsers;
        this.labels = leaderboardLevels;
    }


    @Override
    public final int a() {
        return items.size();
    }
}
