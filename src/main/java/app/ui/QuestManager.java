/*
 * Reads quest definitions from a JSON asset (daily for type 0, lifetime otherwise) and answers
 * per-task questions by combining them with counters kept in shared preferences. Each task object
 * is found by its task_id and holds parallel array_time and array_reward arrays. The number of
 * claims already made picks the current entry, and the last entry applies once claims run past the
 * end. Public instance methods dispatch on type to a _Daily or _LifeTime variant, while static
 * methods read and update the progress and claim counters. Apart from lifetime task 4, a task is
 * claimable when its progress, capped at the current target, equals that target and entries
 * remain.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.PrefUtils;
import utils.PreferenceManager;

public final class QuestManager {

    /**
     * Every dispatcher and getTargetCount treat 0 as daily and any other value as lifetime.
     */
    public final int type;
    public final Context context;
    /**
     * The shown code only reads this array, walking it by index for each lookup.
     */
    public final JSONArray tasksList;

    /**
     * @param context  app context
     * @param type     0 → quest_daily.json, any other value → quest_lifetime.json
     */
    public QuestManager(Context context, int type) {
        // type and context must be set before readJsonAsset, which uses both to pick and open the
        // asset.
        this.type    = type;
        this.context = context;
        String jsonString = readJsonAsset();
        JSONArray parsed = null;
        try {
            // If the asset could not be read, jsonString is null. In that case and on a parse
            // error, parsed stays null, so tasksList ends up null.
            parsed = new JSONArray(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(type != 1 ? "QuestDaily" : "QuestLifeTime", "111");
        } catch (Exception e) {
            Log.e(type != 1 ? "QuestDaily" : "QuestLifeTime", "222");
            e.printStackTrace();
        }
        tasksList = parsed;
    }

    /**
     * Each of these forwards to the _Daily variant when type is 0 and to the _LifeTime variant
     * otherwise, adding no logic of its own.
     */
    public  int     countClaimable()            { return type == 0 ? countClaimable_Daily() : countClaimable_LifeTime(); }
    public  void    refreshTasks()              { if (type == 0) refreshTasks_Daily(); else refreshTasks_LifeTime(); }
    public  int     getRewardValue (int id)     { return type == 0 ? getRewardValue_Daily(id) : getRewardValue_LifeTime(id); }
    public  boolean isClaimable   (int id)      { return type == 0 ? isClaimable_Daily(id) : isClaimable_LifeTime(id); }
    public  boolean isExhausted   (int id)      { return type == 0 ? isExhausted_Daily(id) : isExhausted_LifeTime(id); }
    public  String  getTaskName   (int id)      { return type == 0 ? getTaskName_Daily(id) : getTaskName_LifeTime(id); }
    public  String  getTaskCompleteText(int id) { return type == 0 ? getTaskCompleteText_Daily(id) : getTaskCompleteText_LifeTime(id); }
    public  String  getTaskSortName(int id)     { return type == 0 ? getTaskSortName_Daily(id) : getTaskSortName_LifeTime(id); }

    /** Increments the lifetime claim counter of a task. */
    public static void incrementLifetimeClaim(int taskId) {
        // Only ids 1 to 4 have lifetime claim counters, and any other id is ignored. Task 4 stores
        // the new count through PreferenceManager.setQuestRemoveAdsClaimLife rather than
        // PrefUtils.saveInt.
        if (taskId == 1) {
            int claims = PreferenceManager.prefs.getInt("quest_won_calim_life", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_calim_life", claims);
        } else if (taskId == 2) {
            int claims = PreferenceManager.prefs.getInt("quest_video_calim_life", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_video_calim_life", claims);
        } else if (taskId == 3) {
            int claims = PreferenceManager.prefs.getInt("quest_share_calim_life", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_share_calim_life", claims);
        } else if (taskId == 4) {
            int claims = PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0);
            PreferenceManager.setQuestRemoveAdsClaimLife(claims + 1);
        }
    }

    /**
     * Records a daily claim for ids 1 to 3 and ignores others. Subtracting targetCount keeps any
     * surplus: today's progress 5 with a target of 3 leaves 2. Raising the day's claim count moves
     * getTargetCount_Daily to the next array_time entry, so a target read after this call is the
     * next one, not the one just met.
     */
    public static void applyClaim(int taskId, int targetCount) {
        if (taskId == 1) {
            int progress = PreferenceManager.prefs.getInt("quest_won_today", 0);
            progress = progress - targetCount;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_today", progress);
            int claims = PreferenceManager.prefs.getInt("quest_won_calim_today", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_won_calim_today", claims);
        } else if (taskId == 2) {
            // Task 2 reads quest_watchvideo_today directly but writes the reduced value through
            // PreferenceManager.setQuestWatchVideoToday.
            PreferenceManager.setQuestWatchVideoToday(PreferenceManager.prefs.getInt("quest_watchvideo_today", 0) - targetCount);
            int claims = PreferenceManager.prefs.getInt("quest_video_calim_today", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_video_calim_today", claims);
        } else if (taskId == 3) {
            int progress = PreferenceManager.prefs.getInt("quest_share_today", 0);
            progress = progress - targetCount;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_share_today", progress);
            int claims = PreferenceManager.prefs.getInt("quest_share_calim_today", 0);
            claims++;
            PrefUtils.saveInt(PreferenceManager.prefs, "quest_share_calim_today", claims);
        }
    }

    /**
     * Any exception, including a missing asset, is printed and leads to a null return.
     */
    public String readJsonAsset() {
        String json         = null;
        String jsonAssetName = null;
        switch (type) {
            case 0: jsonAssetName = "quest_daily.json";    break;
            default: jsonAssetName = "quest_lifetime.json"; break;
        }
        try {
            InputStream is = context.getAssets().open(jsonAssetName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Reads lifetime progress for ids 1 to 4 from the running totals rather than the per-day keys;
     * any other id counts as 0. The value is capped at getTargetCount, so 7 against a target of 5
     * returns 5, which lets the claimable checks test for equality.
     */
    public int getCurrentProgress(int taskId) {
        int progress = 0;
        if (taskId == 1) {
            progress = PreferenceManager.prefs.getInt("quest_wongame", 0);
        } else if (taskId == 2) {
            progress = PreferenceManager.getQuestWatchVideo();
        } else if (taskId == 3) {
            progress = PreferenceManager.prefs.getInt("quest_share", 0);
        } else if (taskId == 4) {
            PreferenceManager.getQuestRemoveAds();
            progress = PreferenceManager.getQuestRemoveAds();
        }
        int target = QuestManager.this.getTargetCount(taskId);
        if (progress > target) progress = target;
        return progress;
    }

    public int getTargetCount(int taskId) {
        switch (type) {
            case 0:
                return getTargetCount_Daily(taskId);
            default:
                return getTargetCount_LifeTime(taskId);
        }
    }

    /**
     * Applies the same cap to the day's counters, which applyClaim reduces; only ids 1 to 3 have
     * daily counters.
     */
    public int getTodayProgress(int taskId) {
        int progress = 0;
        if (taskId == 1) {
            progress = PreferenceManager.prefs.getInt("quest_won_today", 0);
        } else if (taskId == 2) {
            progress = PreferenceManager.prefs.getInt("quest_watchvideo_today", 0);
        } else if (taskId == 3) {
            progress = PreferenceManager.prefs.getInt("quest_share_today", 0);
        }
        int target = QuestManager.this.getTargetCount(taskId);
        if (progress > target) progress = target;
        return progress;
    }

    /**
     * Ids outside 1 to 3 report 0 claims, so the first array_time entry applies to them.
     */
    public static int getTodayClaims(int taskId) {
        if (taskId == 1) {
            return PreferenceManager.prefs.getInt("quest_won_calim_today", 0);
        } else if (taskId == 2) {
            return PreferenceManager.prefs.getInt("quest_video_calim_today", 0);
        } else if (taskId == 3) {
            return PreferenceManager.prefs.getInt("quest_share_calim_today", 0);
        }
        return 0;
    }

    /**
     * Unlike the daily counters, id 4 has a lifetime counter here; ids outside 1 to 4 report 0.
     */
    public static int getLifetimeClaims(int taskId) {
        if (taskId == 1) {
            return PreferenceManager.prefs.getInt("quest_won_calim_life", 0);
        } else if (taskId == 2) {
            return PreferenceManager.prefs.getInt("quest_video_calim_life", 0);
        } else if (taskId == 3) {
            return PreferenceManager.prefs.getInt("quest_share_calim_life", 0);
        } else if (taskId == 4) {
            return PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0);
        }
        return 0;
    }

    /**
     * Once the day's claims reach the length of array_time, the task is spent for the day and
     * returns false. Otherwise, or if the lookup throws, the result is whether capped progress
     * equals the target: progress 4 against target 3 caps to 3 and is claimable.
     */
    private boolean isClaimable_Daily(int taskId) {
        try {
            // An unmatched taskId leaves this empty object, so getJSONArray below throws
            // JSONException and the check falls through to the progress comparison.
            JSONObject task            = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = task.getJSONArray("array_time");
            int claims = getTodayClaims(taskId);
            if (claims >= targets.length()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getTodayProgress(taskId) == getTargetCount(taskId);
    }

    private String getTaskCompleteText_Daily(int taskId) {
        String taskCompleteText = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            // An unmatched taskId leaves task empty, so this getString throws and the method
            // returns an empty string, as do the name and sort-name lookups.
            taskCompleteText = task.getString("task_complete");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskCompleteText;
    }

    private String getTaskName_Daily(int taskId) {
        String taskName = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            taskName = task.getString("task_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskName;
    }

    private String getTaskSortName_Daily(int taskId) {
        String sortName = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            sortName = task.getString("task_sort_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortName;
    }

    /**
     * Assumes task ids run from 1 to n in step with array positions; a task whose id falls outside
     * that range is never counted.
     */
    private int countClaimable_Daily() {
        int completeTask = 0;
        for (int i = 0; i < tasksList.length(); i++) {
            if (isClaimable_Daily(i + 1)) {
                completeTask++;
            }
        }
        return completeTask;
    }

    private void refreshTasks_Daily() {
        for (int i = 0; i < tasksList.length(); i++) {
            isExhausted_Daily(i + 1);
        }
    }

    private int getRewardValue_Daily(int taskId) {
        int reward = 0;
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            int claims = getTodayClaims(taskId);
            JSONArray targets = task.getJSONArray("array_time");
            JSONArray rewards = task.getJSONArray("array_reward");
            // The claim count indexes array_reward directly: with rewards [10, 20, 30], 1 claim
            // today gives 20, and 3 or more give the last, 30. A missing task or array yields 0.
            if (claims < targets.length()) {
                targets.getInt(claims);
                return rewards.getInt(claims);
            } else {
                targets.getInt(targets.length() - 1);
                return rewards.getInt(rewards.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reward;
    }

    private int getTargetCount_Daily(int taskId) {
        int target = 0;
        try {
            int claims = getTodayClaims(taskId);
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }

            JSONArray targets = task.getJSONArray("array_time");
            JSONArray rewards = task.getJSONArray("array_reward");

            // The target is array_time[claims]: with [1, 3, 5] and 1 claim today the target is 3,
            // and from 3 claims on it stays 5. A missing task or array yields 0, which
            // getTodayProgress then uses as its cap.
            if (claims < targets.length()) {
                target = targets.getInt(claims);
                rewards.getInt(claims);
            } else {
                target = targets.getInt(targets.length() - 1);
                rewards.getInt(rewards.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    private boolean isExhausted_Daily(int taskId) {
        try {
            JSONObject task  = new JSONObject();
            JSONArray  targets;
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            targets = task.getJSONArray("array_time");
            int claims = getTodayClaims(taskId);
            // Returns true only when the day's claims have used every array_time entry; a failed
            // lookup reports false.
            if (claims >= targets.length()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isClaimable_LifeTime(int taskId) {
        try {
            JSONObject task            = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = task.getJSONArray("array_time");
            int claims = getLifetimeClaims(taskId);

            // Ids 1 to 3 stop being claimable once their claims use up array_time, and otherwise
            // fall through to the progress comparison.
            if (taskId <= 3) {
                if (claims >= targets.length()) {
                    return false;
                }
            } else if (taskId == 4) {
                // The remove-ads task needs a purchase that was restored through the restore button
                boolean removeAdsRestored = PreferenceManager.isRemoveAdPurchased()
                        && PreferenceManager.prefs.getBoolean("GetRestoreBtnClicked", false);
                PreferenceManager.isRemoveAdPurchased();
                PreferenceManager.prefs.getBoolean("GetRestoreBtnClicked", false);
                if (!removeAdsRestored) {
                    return false;
                }
                // Task 4 compares no progress: a restored purchase alone keeps it claimable until
                // its claims use up array_time.
                return claims < targets.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ids above 4 and failed lookups reach this comparison without any claim-count check.
        return getCurrentProgress(taskId) == getTargetCount(taskId);
    }

    private String getTaskCompleteText_LifeTime(int taskId) {
        String taskCompleteText = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            taskCompleteText = task.getString("task_complete");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskCompleteText;
    }

    private String getTaskName_LifeTime(int taskId) {
        String taskName = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            taskName = task.getString("task_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskName;
    }

    private String getTaskSortName_LifeTime(int taskId) {
        String sortName = "";
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            sortName = task.getString("task_sort_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sortName;
    }

    /**
     * Uses the same assumption as the daily count, that ids run from 1 to n.
     */
    private int countClaimable_LifeTime() {
        int completeTask = 0;
        for (int i = 0; i < tasksList.length(); i++) {
            if (isClaimable_LifeTime(i + 1)) {
                completeTask++;
            }
        }
        return completeTask;
    }

    private void refreshTasks_LifeTime() {
        for (int i = 0; i < tasksList.length(); i++) {
            isExhausted_LifeTime(i + 1);
        }
    }

    private int getRewardValue_LifeTime(int taskId) {
        int reward = 0;
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = task.getJSONArray("array_time");
            JSONArray rewards = task.getJSONArray("array_reward");
            int claims = getLifetimeClaims(taskId);
            // Indexed by the lifetime claim count, with the same fall back to the last entry as
            // the daily variant.
            if (claims < targets.length()) {
                return rewards.getInt(claims);
            } else {
                return rewards.getInt(rewards.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reward;
    }

    private int getTargetCount_LifeTime(int taskId) {
        int target = 0;
        try {
            JSONObject task = new JSONObject();
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            JSONArray targets = task.getJSONArray("array_time");
            int claims = getLifetimeClaims(taskId);
            // The lifetime target follows lifetime claims: with array_time [10, 50, 100] and 2
            // claims the target is 100, and it stays there after further claims.
            if (claims < targets.length()) {
                return targets.getInt(claims);
            } else {
                return targets.getInt(targets.length() - 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    private boolean isExhausted_LifeTime(int taskId) {
        try {
            JSONObject task  = new JSONObject();
            JSONArray  targets;
            for (int i = 0; i < tasksList.length(); i++) {
                if (taskId == tasksList.getJSONObject(i).getInt("task_id")) {
                    task = tasksList.getJSONObject(i);
                    break;
                }
            }
            targets = task.getJSONArray("array_time");
            int claims = getLifetimeClaims(taskId);
            // The bound here is id 5, while isClaimable_LifeTime handles id 4 separately; ids
            // above 5 are never reported exhausted.
            if (taskId <= 5 && claims >= targets.length()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
