/*
 * List adapter for the quest screen, on either the daily or the lifetime tab. Quest data sits in
 * parallel arrays indexed by row position, copied in the constructor. getView binds each row from
 * those arrays, scales text to the screen width, and enables and pulses the two claim buttons when
 * the quest is claimable. updateRow reloads one quest from the matching QuestManager, writes it
 * into the last bound holder and the arrays, then asks the list to rebind. Each new adapter
 * replaces the static sharedHandler, so messages sent to it reach the newest adapter.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.welritia.twentyeightcardgameoffline.R;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;
import utils.PreferenceManager;

public final class QuestAdapter extends BaseAdapter {
  /**
   * Static and replaced by every constructor, so it serves only the adapter made last.
   */
  public static Handler sharedHandler;
  public final GameDialogs gameConfig;
  public final Activity activity;
  public ObjectAnimator claimPulse;
  public ObjectAnimator claimPulseLoop;
  /**
   * These arrays and the ones below are parallel: index i of each describes row i.
   */
  public boolean[] claimable;
  public boolean[] claimed;
  public final QuestManager lifetimeQuests;
  public final LayoutInflater inflater;
  /**
   * Points at the holder of the row bound most recently; updateRow writes into it, so getView must
   * have run at least once first.
   */
  public QuestViewHolder holder;
  public final SoundManager soundManager;
  public long[] rewards;
  public String[] titles;
  public String[] subtitles;
  public int[] progresses;
  public int[] targets;
  public int[] questIds;
  public int selectedIndex = 0;
  /**
   * Set in getView before any scaleForWidth call; it stays 0 until the first row is bound.
   */
  public int screenWidth;
  public final QuestManager dailyQuests;
  public final boolean dailyTab;

  /**
   * Copies every array so that updateRow's writes don't reach the caller's arrays. All arrays must
   * be at least as long as questIds, and context must be an Activity.
   */
  @SuppressWarnings("ConstantConditions")
  public QuestAdapter(long[] rewards, String[] titles, int[] questIds, int[] progresses,
      int[] targets, boolean[] claimable, Context context, boolean dailyTab, boolean[] claimed,
      String[] subtitles) {
    this.gameConfig = GameDialogs.getInstance();
    this.rewards = new long[rewards.length];
    this.titles = new String[titles.length];
    this.subtitles = new String[subtitles.length];
    this.questIds = new int[questIds.length];
    this.progresses = new int[progresses.length];
    this.targets = new int[targets.length];
    this.claimable = new boolean[claimable.length];
    this.claimed = new boolean[claimed.length];
    // clone gives a fresh array. String elements are shared, but they can't change.
    this.rewards = rewards.clone();
    this.titles = titles.clone();
    this.subtitles = subtitles.clone();
    this.questIds = questIds.clone();
    this.progresses = progresses.clone();
    this.targets = targets.clone();
    this.claimable = claimable.clone();
    this.claimed = claimed.clone();
    this.dailyTab = dailyTab;
    // The manager made with 0 is the one updateRow uses for the daily tab; the one made with 1
    // serves the lifetime tab.
    lifetimeQuests = new QuestManager(context, 1);
    dailyQuests = new QuestManager(context, 0);
    activity = (Activity) context;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    // The instance is not kept; getView reads only the static FontLoader.poetsenFont.
    new FontLoader(activity.getAssets());
    soundManager = SoundManager.getInstance(activity.getApplicationContext());
    sharedHandler = new Handler(new MessageHandlerCallback(0, this));
  }

  /**
   * View-animation pulse: scales from 70% to full size around the centre in 400 ms, then back
   * again, repeating until cleared. Each round trip takes 800 ms.
   */
  public static void pulse(Button button) {
    ScaleAnimation scaleAnimation =
        new ScaleAnimation(0.7F, 1.0F, 0.7F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F);
    scaleAnimation.setDuration(400L);
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    button.startAnimation(scaleAnimation);
  }

  /**
   * Reloads one quest from the daily or lifetime manager. The text goes to the holder last bound in
   * getView; the arrays at taskIndex keep the new values for later binds.
   */
  public final void updateRow(int questId, int taskIndex, boolean dailyTab) {
    int reward;
    String title;
    String subtitle;
    int progress;
    int target;
    boolean claimable;
    boolean claimed;

    // The daily tab reads today's progress, while the lifetime tab reads overall progress; every
    // other value comes from the same calls in both branches.
    if (dailyTab) {
      QuestManager mgr = dailyQuests;
      reward = mgr.getRewardValue(questId);
      title = mgr.getTaskName(questId);
      mgr.getTaskSortName(questId);
      subtitle = mgr.getTaskCompleteText(questId);
      progress = mgr.getTodayProgress(questId);
      target = mgr.getTargetCount(questId);
      claimable = mgr.isClaimable(questId);
      claimed = mgr.isExhausted(questId);
    } else {
      QuestManager mgr = lifetimeQuests;
      reward = mgr.getRewardValue(questId);
      title = mgr.getTaskName(questId);
      mgr.getTaskSortName(questId);
      subtitle = mgr.getTaskCompleteText(questId);
      progress = mgr.getCurrentProgress(questId);
      target = mgr.getTargetCount(questId);
      claimable = mgr.isClaimable(questId);
      claimed = mgr.isExhausted(questId);
    }

    // Adding "" turns a null title into the text "null" rather than throwing.
    holder.titleText.setText(title + "");
    // For example, subtitle "Win", progress 3 and target 10 give "Win 3 Of 10".
    holder.progressText.setText(subtitle + " " + progress + " Of " + target);
    holder.progressBar.setMax(target);
    holder.progressBar.setProgress(progress);
    holder.chipsText.setText("" + PreferenceManager.formatAmount(reward));

    // A fully claimed quest dims its frame and replaces the progress line set just above.
    if (claimed) {
      holder.frameImage.setAlpha(0.5F);
      holder.progressText.setText("All are Claimed");
    } else {
      holder.frameImage.setAlpha(1.0F);
    }

    this.claimable[taskIndex] = claimable;
    titles[taskIndex] = title;
    subtitles[taskIndex] = subtitle;
    targets[taskIndex] = target;
    rewards[taskIndex] = reward;
    progresses[taskIndex] = progress;
    this.claimable[taskIndex] = claimable;
    this.claimed[taskIndex] = claimed;
    // Rebinding reads the arrays, so they must be written before this call.
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // Row count follows questIds, so every other array must be at least this long.
    return questIds.length;
  }

  @Override
  public final Object getItem(int position) {
    // There is no item object; the position itself, boxed, serves as the item, and getItemId
    // returns it as the id as well.
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  /**
   * Runs two scale tweens on one button at once. claimPulse goes to 1.05 after a 1000 ms delay,
   * and claimPulseLoop goes to 1.1 after 10 ms. Each takes 300 ms out and 300 ms back.
   */
  public final void startPulse(Button btn) {
    PropertyValuesHolder[] pulseValues = new PropertyValuesHolder[2];
    pulseValues[0] = PropertyValuesHolder.ofFloat("scaleX", new float[] {1.05F});
    pulseValues[1] = PropertyValuesHolder.ofFloat("scaleY", new float[] {1.05F});
    // Each call replaces claimPulse and claimPulseLoop, which then hold the most recent call's
    // tweens; the set is also kept in the button's tag, so getView can stop each button's own.
    claimPulse = new ObjectAnimator();
    claimPulse.setTarget(btn);
    claimPulse.setValues(pulseValues);
    claimPulse.setDuration(300L);
    claimPulse.setStartDelay(1000L);
    // A repeat count of 1 with REVERSE plays forward once and back once, so each tween lasts 600
    // ms after its delay.
    claimPulse.setRepeatCount(1);
    claimPulse.setRepeatMode(ValueAnimator.REVERSE);
    PropertyValuesHolder[] loopValues = new PropertyValuesHolder[2];
    loopValues[0] = PropertyValuesHolder.ofFloat("scaleX", new float[] {1.1F});
    loopValues[1] = PropertyValuesHolder.ofFloat("scaleY", new float[] {1.1F});
    claimPulseLoop = new ObjectAnimator();
    claimPulseLoop.setTarget(btn);
    claimPulseLoop.setValues(loopValues);
    claimPulseLoop.setDuration(300L);
    claimPulseLoop.setStartDelay(10L);
    claimPulseLoop.setRepeatCount(1);
    claimPulseLoop.setRepeatMode(ValueAnimator.REVERSE);
    AnimatorSet pulseSet = new AnimatorSet();
    AnimatorSet.Builder builder = pulseSet.play(claimPulse);
    builder.with(claimPulseLoop);
    pulseSet.start();
    // TweenCallback starts pulseSet again when claimPulseLoop ends, so the pulse keeps going until
    // the set is cancelled.
    claimPulseLoop.addListener(new TweenCallback(this, pulseSet, 0));
    btn.setTag(pulseSet);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A fresh holder is made every call but is replaced below by the cached one when the row is
    // recycled.
    holder = new QuestViewHolder();
    View rowView = convertView;
    // Views are looked up only when a row is first inflated; recycled rows get them back from the
    // tag.
    if (rowView == null) {
      rowView = inflater.inflate(R.layout.adapter_questdata, null);
      holder.titleText = rowView.findViewById(R.id.taskname);
      holder.progressText = rowView.findViewById(R.id.tvcomplete);
      holder.frameImage = rowView.findViewById(R.id.quest_frm);
      holder.chipsText = rowView.findViewById(R.id.chips);
      holder.progressBar = rowView.findViewById(R.id.seekBar1);
      holder.claimButton = rowView.findViewById(R.id.btnclaim);
      holder.claimDoubleButton = rowView.findViewById(R.id.btnclaim2x);
      holder.orText = rowView.findViewById(R.id.btnor);
      rowView.setTag(holder);
    } else {
      holder = (QuestViewHolder) rowView.getTag();
    }

    int screenHeight = rowView.getResources().getDisplayMetrics().heightPixels;
    screenWidth = rowView.getResources().getDisplayMetrics().widthPixels;

    // For example, on a 1920 px wide screen, 23 becomes 23 * 1920 / 1280 = 34 px.
    holder.claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(23));
    holder.claimButton.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

    holder.orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(35));
    holder.orText.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

    holder.claimDoubleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(20));
    holder.claimDoubleButton.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);

    holder.titleText.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
    holder.progressText.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
    holder.chipsText.setTypeface(FontLoader.poetsenFont, Typeface.BOLD);
    holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(22));
    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(22));
    holder.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleForWidth(22));

    holder.titleText.setText(titles[position] + "");
    holder.progressText.setText(
        subtitles[position] + " " + progresses[position] + " Of " + targets[position]);
    holder.progressBar.setMax(targets[position]);
    holder.progressBar.setProgress(progresses[position]);
    holder.progressBar.setClickable(false);

    // Quest id 4 hides the frame image; every other quest shows it.
    if (questIds[position] == 4) {
      holder.frameImage.setVisibility(View.GONE);
    } else {
      holder.frameImage.setVisibility(View.VISIBLE);
    }

    holder.progressBar.setOnTouchListener(new TouchBlockListener());
    holder.chipsText.setText("" + PreferenceManager.formatAmount(rewards[position]));

    // Claimed rows show a fixed text in place of the progress line and a half-transparent frame.
    if (claimed[position]) {
      holder.frameImage.setAlpha(0.5F);
      holder.progressText.setText("ALL  ARE  CLAIMED");
    } else {
      holder.frameImage.setAlpha(1.0F);
    }

    // Old view animations, this row's pulse sets and the adapter's last pulse tweens are cleared
    // first, so a recycled row doesn't keep a pulse from its previous position.
    if (holder.claimButton.getTag() != null) {
      ((AnimatorSet) holder.claimButton.getTag()).cancel();
    }
    if (holder.claimDoubleButton.getTag() != null) {
      ((AnimatorSet) holder.claimDoubleButton.getTag()).cancel();
    }
    // Both the claimable and the not-claimable branches first clear the view animations and the
    // last pulse tweens, then style the buttons for their state.
    if (claimable[position]) {
      if (holder.claimButton.getAnimation() != null) {
        holder.claimButton.clearAnimation();
        holder.claimDoubleButton.clearAnimation();
      }
      if (claimPulseLoop != null) {
        claimPulseLoop.cancel();
      }
      if (claimPulse != null) {
        claimPulse.cancel();
      }
      holder.claimButton.setAlpha(1.0F);
      holder.claimButton.setEnabled(true);
      holder.claimButton.setBackgroundResource(R.drawable.btn_claim);
      startPulse(holder.claimButton);
      holder.claimDoubleButton.setAlpha(1.0F);
      holder.claimDoubleButton.setEnabled(true);
      holder.claimDoubleButton.setBackgroundResource(R.drawable.btn_2x);
      startPulse(holder.claimDoubleButton);
    } else {
      if (holder.claimButton.getAnimation() != null) {
        holder.claimButton.clearAnimation();
        holder.claimDoubleButton.clearAnimation();
      }
      if (claimPulseLoop != null) {
        claimPulseLoop.cancel();
      }
      if (claimPulse != null) {
        claimPulse.cancel();
      }
      // Disabled buttons are drawn at 60% alpha with the disabled backgrounds and get no pulse.
      holder.claimButton.setAlpha(0.6F);
      holder.claimButton.setEnabled(false);
      holder.claimButton.setBackgroundResource(R.drawable.btn_claim_dis);
      holder.claimDoubleButton.setAlpha(0.6F);
      holder.claimDoubleButton.setEnabled(false);
      holder.claimDoubleButton.setBackgroundResource(R.drawable.btn_2x_dis);
      if (holder.claimButton.getAnimation() != null) {
        holder.claimButton.clearAnimation();
        holder.claimDoubleButton.clearAnimation();
      }
    }

    // claimButton is enabled only if the claimable branch ran, so this adds the view-animation
    // pulse on top of startPulse just for claimable rows.
    if (holder.claimButton.isEnabled()) {
      pulse(holder.claimButton);
      pulse(holder.claimDoubleButton);
    } else {
      if (holder.claimButton.getAnimation() != null) {
        holder.claimButton.clearAnimation();
        holder.claimDoubleButton.clearAnimation();
      }
    }

    // Listeners are rebuilt on every bind with the current position, so a recycled row's clicks
    // act on the quest it now shows.
    holder.claimButton.setOnClickListener(
        new AchievementCollectListener(this, position, 2));
    holder.claimDoubleButton.setOnClickListener(new NetworkCheckListener(this, position));
    return rowView;
  }

  // Scales a size laid out for a 1280px-wide screen to the current screen width.
  public final int scaleForWidth(int width) {
    // Multiplication comes before the integer division, so 22 at 720 px gives 22 * 720 / 1280 = 12
    // (12.375 truncated).
    return width * screenWidth / 1280;
  }
}
