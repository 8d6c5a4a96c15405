/*
 * Builds in code the view tree for one winner entry. A root frame holds a top card frame, with a
 * background, a circular avatar and a ring image layered over it, plus a bottom-anchored vertical
 * column of four text views showing placeholder name, score, bid and hand. Every size passes
 * through GameDialogs scaling helpers. The views are public final fields, so their placeholder
 * texts and images can be replaced after construction.
 */
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;

import com.welritia.twentyeightcardgameoffline.R;

import utils.CircularImageView;

public final class WinnerCard {
    public final ImageView background;
    public final CircularImageView avatar;
    public final ImageView progressRing;
    public final FrameLayout root;
    public final FrameLayout cardFrame;
    public final TextView nameText;
    public final TextView scoreText;
    public final TextView bidText;
    public final TextView handText;

    public WinnerCard(Context context) {
        int baseCardWidth = GameDialogs.scaleWidth(250);
        // The instance is discarded; it is built before the text views below read the static
        // FontLoader.poetsenFont field.
        new FontLoader(context.getAssets());
        root = new FrameLayout(context);
        // The root is 250 by 410 scaled units; the card frame sits at its top and the text column
        // at its bottom.
        root.setLayoutParams(new FrameLayout.LayoutParams(baseCardWidth, GameDialogs.scaleHeight(410)));

        int baseCardHeight = GameDialogs.scaleHeight(213);
        cardFrame = new FrameLayout(context);
        // Gravity 49 is Gravity.TOP (48) plus CENTER_HORIZONTAL (1), so the card frame sits at the
        // top centre of the root.
        cardFrame.setLayoutParams(new FrameLayout.LayoutParams(baseCardWidth, baseCardHeight, 49));
        root.addView(cardFrame);

        int backgroundHeight = GameDialogs.scaleHeight(220);
        // The width keeps a 201:213 ratio to the height; e.g. a height of 220 gives 220*201/213 =
        // 207, since integer division drops the .6.
        int backgroundWidth = (backgroundHeight * 201) / 213;
        background = new ImageView(context);
        background.setBackgroundResource(R.drawable.winnerbg);
        background.setLayoutParams(new FrameLayout.LayoutParams(backgroundWidth, backgroundHeight, 49));
        cardFrame.addView(background);

        int avatarSize = GameDialogs.scaleWidth(165);
        avatar = new CircularImageView(context);
        avatar.setImageResource(R.drawable.user_default);
        // Gravity 17 is Gravity.CENTER (16 plus 1); the top margin shifts the avatar down from the
        // frame's centre.
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(avatarSize, avatarSize, 17);
        avatarParams.topMargin = GameDialogs.scaleHeight(20);
        avatar.setLayoutParams(avatarParams);
        cardFrame.addView(avatar);

        int progressRingSize = GameDialogs.scaleWidth(170);
        progressRing = new ImageView(context);
        progressRing.setImageResource(R.drawable.progress_outer_ring);
        // The ring is 170 units wide against the avatar's 165 and shares its centre and margin.
        // Because it is added after the avatar, it draws on top as a slightly larger ring around
        // it.
        FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(progressRingSize, progressRingSize, 17);
        ringParams.topMargin = GameDialogs.scaleHeight(20);
        progressRing.setLayoutParams(ringParams);
        cardFrame.addView(progressRing);

        // -2 is WRAP_CONTENT; gravity 81 is BOTTOM (80) plus CENTER_HORIZONTAL (1), anchoring the
        // text column at the bottom centre of the root.
        FrameLayout.LayoutParams textContainerParams = new FrameLayout.LayoutParams(-2, -2, 81);
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setLayoutParams(textContainerParams);
        root.addView(textContainer);

        nameText = new TextView(context);
        nameText.setText("Player");
        nameText.setTypeface(FontLoader.poetsenFont);
        nameText.setTextColor(context.getResources().getColor(R.color.white));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled value is used as raw pixels; the
        // other text views use the same unit.
        nameText.setTextSize(0, GameDialogs.scaleHeight(25));
        // Only the name view is held to a single line.
        nameText.setSingleLine();
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
        nameParams.topMargin = GameDialogs.scaleHeightPx(15);
        nameParams.bottomMargin = GameDialogs.scaleHeight(20);
        nameParams.gravity = 17;
        // Layout gravity centres the view in the column, and text gravity centres the text inside
        // it.
        nameText.setGravity(17);
        nameText.setLayoutParams(nameParams);
        textContainer.addView(nameText);

        scoreText = new TextView(context);
        scoreText.setText("Score");
        scoreText.setTextColor(context.getResources().getColor(R.color.white_text));
        scoreText.setTextSize(0, GameDialogs.scaleHeight(25));
        scoreText.setTypeface(FontLoader.poetsenFont);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(-2, -2);
        scoreParams.bottomMargin = GameDialogs.scaleHeight(33);
        scoreParams.gravity = 17;
        scoreText.setLayoutParams(scoreParams);
        textContainer.addView(scoreText);

        bidText = new TextView(context);
        bidText.setText("Bid");
        bidText.setTextColor(context.getResources().getColor(R.color.white_text));
        bidText.setTextSize(0, GameDialogs.scaleHeight(25));
        bidText.setTypeface(FontLoader.poetsenFont);
        LinearLayout.LayoutParams bidParams = new LinearLayout.LayoutParams(-2, -2);
        bidParams.bottomMargin = GameDialogs.scaleHeight(20);
        bidParams.gravity = 17;
        bidText.setLayoutParams(bidParams);
        textContainer.addView(bidText);

        handText = new TextView(context);
        handText.setText("Hand");
        handText.setTypeface(FontLoader.poetsenFont);
        handText.setTextColor(context.getResources().getColor(R.color.white_text));
        handText.setTextSize(0, GameDialogs.scaleHeight(25));
        LinearLayout.LayoutParams handParams = new LinearLayout.LayoutParams(-2, -2);
        // The last view gets only a 1-unit bottom margin, so it sits almost at the root's bottom
        // edge.
        handParams.bottomMargin = GameDialogs.scaleHeight(1);
        handParams.gravity = 17;
        handText.setLayoutParams(handParams);
        textContainer.addView(handText);
    }
}
