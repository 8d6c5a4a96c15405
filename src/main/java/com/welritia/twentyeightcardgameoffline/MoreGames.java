/*
 * Shows a three-column vertical grid of app thumbnails supplied by the launching intent, and sends
 * a tap on a thumbnail to that app's store listing. onCreate sizes the close button, title and
 * grid from the GameDialogs screen dimensions, then reads the parallel "url" and "cid" string
 * lists from the intent extras and gives them to the inner adapter. The adapter loads each
 * thumbnail with Picasso and, on a tap, asks the ad manager to load an ad before opening the
 * matching store page.
 */
package com.welritia.twentyeightcardgameoffline;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdManager;
import app.ui.BaseActivity;
import app.ui.common.CloseClickListener;
import app.ui2.FontLoader;
import app.ui2.GameDialogs;

import java.util.ArrayList;

public class MoreGames extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_activity);
        adManager = AdManager.getInstance(getApplicationContext());
        fontHelper = new FontLoader(getAssets());

        recyclerView = findViewById(R.id.recycler);
        ImageView close = findViewById(R.id.web_close);
        TextView title = findViewById(R.id.txt_title);
        FrameLayout.LayoutParams closeLp = (FrameLayout.LayoutParams) close.getLayoutParams();
        // Sizes scale from a 1280-wide design; multiplying before dividing keeps integer
        // precision, so a 1920 px wide screen gives 84*1920/1280 = 126 px.
        closeLp.width = 84 * GameDialogs.screenWidth / 1280;
        // The height also follows screen width, so a 1920 px wide screen gives 83*1920/1230 = 129
        // px after integer division drops the .56.
        closeLp.height = 83 * GameDialogs.screenWidth / 1230;
        closeLp.rightMargin = 20 * GameDialogs.screenWidth / 1280;

        ((FrameLayout.LayoutParams) title.getLayoutParams()).height = 90 * GameDialogs.screenHeight / 720;
        FrameLayout.LayoutParams recyclerLp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerLp.topMargin = 30 * GameDialogs.screenHeight / 720;
        // The grid takes 600/720 of the screen height, so a 1080 px tall screen gives a 900 px
        // grid.
        recyclerLp.height = GameDialogs.screenHeight * 600 / 720;

        // The scaled size is already in pixels, so it is applied as raw px rather than sp,
        // avoiding a second scaling by the font setting.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidthF(40f));
        title.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);


        close.setOnClickListener(new CloseClickListener(this));
        // Both lists are read by the same position, so appIds needs at least as many entries as
        // urls, in the same order; a launch without extras fails here.
        urls = getIntent().getExtras().getStringArrayList("url");
        appIds = getIntent().getExtras().getStringArrayList("cid");
        adapter = new MoreGamesAdapter(urls, appIds);
        // Three spans per row, so thumbnails fill the grid left to right in rows of three.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Raised so the grid draws above its sibling views in the frame.
        recyclerView.bringToFront();
        recyclerView.setAdapter(adapter);
    }

    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerView;
    public FontLoader fontHelper;
    public AdManager adManager;
    public MoreGamesAdapter adapter;
    public ArrayList<String> urls;
    public ArrayList<String> appIds;

    public final GameDialogs scaler = GameDialogs.getInstance();

    public class MoreGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> urls;
        public ArrayList<String> appIds;

        public MoreGamesAdapter(ArrayList<String> urls, ArrayList<String> appIds) {
            this.urls = urls;
            this.appIds = appIds;
        }

        @Override
        public int getItemCount() {
            // The item count comes from urls alone; appIds is only read when a thumbnail is
            // tapped.
            return urls.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.moregames, parent, false);
            return new MoreGames.MoreGamesAdapter.ThumbnailViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            if (holder instanceof MoreGames.MoreGamesAdapter.ThumbnailViewHolder) {
                MoreGames.MoreGamesAdapter.ThumbnailViewHolder thumbnailViewHolder = (MoreGames.MoreGamesAdapter.ThumbnailViewHolder) holder;
                // The same drawable shows while the image loads and replaces it if loading fails.
                RequestCreator requestCreator = Picasso.get().load(urls.get(position));
                requestCreator.placeholder(R.drawable.restoreimage);
                requestCreator.error(R.drawable.restoreimage);
                requestCreator.into(thumbnailViewHolder.icon, null);
                // The listener captures the position at bind time, which is why the lint warning
                // is suppressed; the holder is rebound when reused.
                thumbnailViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The market scheme opens the store app directly; when no activity handles
                        // it, the catch below retries with the web URL for the same id.
                        try {
                            adManager.loadAd();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + appIds.get(position))));
                        } catch (final ActivityNotFoundException e) {
                            // No store app installed: open the store page in a browser instead
                            adManager.loadAd();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id=" + appIds.get(position))));
                        }
                    }
                });
            }
        }

        public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

            public ImageView icon;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.img_app);
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams)
                        icon.getLayoutParams();
                // Width and height share one scaled value, keeping each thumbnail square.
                iconParams.width = iconParams.height = GameDialogs.scaleWidth(240);
                // The top margin scales against a 720-tall design, so a 1080 px screen gives 82
                // px.
                iconParams.topMargin = 55 * GameDialogs.screenHeight / 720;
                iconParams.rightMargin = GameDialogs.scaleWidth(40);
                iconParams.leftMargin = GameDialogs.scaleWidth(40);
            }
        }
    }
}
