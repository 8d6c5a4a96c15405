/*
 * Backs a list with one of two data sets, fixed by the constructor used: help text lines shown
 * beside a dot image, or table rows showing a name, a boot value and a select button. getCount and
 * getView switch on kind to read the matching array or list and to cast context to the matching
 * screen. Each row view is inflated once, sized from GameDialogs.screenWidth and screenHeight
 * against a 1280x720 base, tagged with a holder and reused when recycled. Table rows get fresh
 * AchievementCollectListener instances for the button (mode 0) and the whole row (mode 1), and
 * replay a wave animation on every bind.
 */
package app.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import com.welritia.twentyeightcardgameoffline.HelpInfo;
import com.welritia.twentyeightcardgameoffline.PlayOnTable;
import com.welritia.twentyeightcardgameoffline.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ChoiceListAdapter — list adapter shared by two screens.
 *
 *   kind == 0     →  help text lines of HelpInfo
 *   any other     →  table choices of PlayOnTable
 */
public final class ChoiceListAdapter extends BaseAdapter {

    /**
     * Set to 0 by the help constructor and 1 by the table constructor; the switches treat any
     * nonzero value as the table case.
     */
    private final int kind;
    // screen that owns the list (layout inflation, resources)
    final Activity  context;

    // --- per-screen data (only one is ever populated) ---
    private String[]           helpStrings;     // HelpInfo
    /**
     * Only the field for the built kind is assigned and the other stays null, so every read must
     * go through the kind switch.
     */
    private ArrayList<HashMap<String,String>> tableItems; // PlayOnTable

    public ChoiceListAdapter(HelpInfo info, String[] strings) {
        this.kind = 0;
        this.context = info;
        // The help lines are copied into a new array, so later changes to the caller's array do
        // not alter this list.
        this.helpStrings = new String[strings.length];
        System.arraycopy(strings, 0, helpStrings, 0, strings.length);
    }

    public ChoiceListAdapter(PlayOnTable table, ArrayList<HashMap<String, String>> items) {
        this.kind = 1;
        this.context = table;
        // The table list is kept by reference, so entries the screen adds or removes are seen on
        // the next getCount or getView call.
        this.tableItems = items;
    }

    @Override public int     getCount()                  {
        switch (kind) {
            case 0:          return helpStrings.length;
            default:         return tableItems.size();
        }
    }
    /**
     * Returns the boxed position rather than the row data; callers that need the data index the
     * array or list themselves.
     */
    @Override public Object getItem(int position)        { return position; }
    @Override public long    getItemId(int position)      { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0: {
                CardViewHolder holder;
                View view;
                // Inflation, sizing and font setup run only for a new view; a recycled view keeps
                // them and is found again through its holder tag.
                if (convertView == null) {
                    HelpInfo info = (HelpInfo) context;
                    LayoutInflater infl = info.getLayoutInflater();
                    view = infl.inflate(R.layout.text_list_item, parent, false);
                    holder = new CardViewHolder();

                    holder.image = (ImageView) view.findViewById(R.id.dots);
                    holder.label = (TextView) view.findViewById(R.id.text);

                    // The dot is 19 px wide at a 1280 px screen width and keeps a 19:21 ratio,
                    // e.g. width 1920 gives 1920*19/1280 = 28 by 28*21/19 = 30 (integer division),
                    // a right margin of 28 and a top margin of 15.
                    int calw = (GameDialogs.screenWidth * 19 / 1280);
                    int calh = (calw * 21 / 19);
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(calw, calh);
                    dotParams.rightMargin = calw;
                    dotParams.topMargin = calh / 2;
                    holder.image.setLayoutParams(dotParams);

                    // The size is given in raw pixels from scaleWidthF, so no density scaling is
                    // applied on top of it.
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            info.screenConfig.scaleWidthF(35));
                    holder.label.setTypeface(FontLoader.poetsenFont);
                    view.setTag(holder);
                } else {
                    // The cast relies on every row of this list coming from the same kind, so the
                    // tag is always a CardViewHolder here.
                    holder = (CardViewHolder) convertView.getTag();
                    view = convertView;
                }
                // Concatenating with an empty string turns a null entry into the text "null"
                // instead of passing null to setText.
                holder.label.setText(helpStrings[position] + "");
                return view;
            }

            default: {
                ItemViewHolder holder;
                View view;
                if (convertView == null) {
                    PlayOnTable table = (PlayOnTable) context;
                    LayoutInflater infl = table.getLayoutInflater();
                    view = infl.inflate(R.layout.play_on_table_list_item, parent, false);
                    holder = new ItemViewHolder();

                    holder.frameLayout = (FrameLayout) view.findViewById(R.id.mainFrame);
                    holder.linearLayout = (LinearLayout) view.findViewById(R.id.main_linear);
                    holder.dividerView = view.findViewById(R.id.divider);
                    holder.titleView = (TextView) view
                            .findViewById(R.id.name);
                    holder.subtitleView = (TextView) view
                            .findViewById(R.id.txtInitialBootValue);
                    holder.valueView = (TextView) view.findViewById(R.id.value);
                    holder.actionButton = (Button) view.findViewById(R.id.select);

                    // Sizes scale against a 1280x720 base; e.g. at 1920x1080 the inner layout is
                    // 360x367, the frame 360x435, the button 225x94 and the divider 285x3, each
                    // rounded down.
                    int calLinh = (GameDialogs.screenHeight * 245) / 720;
                    int calLinw = (GameDialogs.screenWidth * 240) / 1280;
                    // These params are edited in place without setLayoutParams; they apply because
                    // the new row has not been laid out yet.
                    FrameLayout.LayoutParams linearParam = (FrameLayout.LayoutParams)
                            holder.linearLayout.getLayoutParams();
                    linearParam.width = calLinw;
                    linearParam.height = calLinh;

                    int calFrameh = (GameDialogs.screenHeight * 290) / 720;
                    FrameLayout.LayoutParams frameParam = (FrameLayout.LayoutParams) holder.frameLayout.getLayoutParams();
                    frameParam.width = calLinw;
                    frameParam.height = calFrameh;

                    int calSelectw = (GameDialogs.screenWidth * 150) / 1280;
                    int calSelecth = (GameDialogs.screenHeight * 63) / 720;
                    FrameLayout.LayoutParams selectParams = (FrameLayout.LayoutParams) holder.actionButton.getLayoutParams();
                    selectParams.width = calSelectw;
                    selectParams.height = calSelecth;
                    holder.actionButton.setLayoutParams(selectParams);

                    int calDivw = (GameDialogs.screenWidth * 190) / 1280;
                    int calDivwh = (GameDialogs.screenHeight * 2) / 720;
                    LinearLayout.LayoutParams dividerParam = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
                    dividerParam.width = calDivw;
                    dividerParam.height = calDivwh;

                    // Text sizes are raw pixels from gameConfig.scaleWidthF: 25 for the title and
                    // button, 24 for the value and 22 for the subtitle.
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            table.gameConfig.scaleWidthF(25));
                    holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            table.gameConfig.scaleWidthF(24));
                    holder.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            table.gameConfig.scaleWidthF(22));
                    holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            table.gameConfig.scaleWidthF(25));
                    holder.titleView.setTypeface(FontLoader.poetsenFont);
                    holder.valueView.setTypeface(FontLoader.poetsenFont);
                    holder.subtitleView.setTypeface(FontLoader.poetsenFont);
                    holder.actionButton.setTypeface(FontLoader.poetsenFont);
                    view.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                    view = convertView;
                }
                // The title comes from the row map under the key held in gameConfig.code, and the
                // value from "boot_value"; a missing key shows "null".
                holder.titleView.setText(tableItems.get(position).get(((PlayOnTable) context).gameConfig.code) + "");
                holder.valueView.setText(tableItems.get(position).get("boot_value") + "");

                // Both listeners are rebuilt on each bind so a recycled row reports its new
                // position, not the one it was inflated for.
                holder.actionButton.setOnClickListener(new AchievementCollectListener(this, position, 0));

                view.setOnClickListener(new AchievementCollectListener(this, position, 1));
                // The animation is loaded and started on every bind, recycled rows included, so
                // each row waves as it comes into view, 50 ms after the start.
                Animation anim = AnimationUtils.loadAnimation(((PlayOnTable) context).getApplicationContext(),
                        R.anim.wave);
                anim.setStartOffset(50);
                view.startAnimation(anim);
                return view;
            }
        }
    }

}
