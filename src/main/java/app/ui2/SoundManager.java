/*
 * Loads nine game sounds into one static SoundPool. Static ids let any screen play a sound by name
 * without a reference to this object. The many play methods map onto those ids, several sharing
 * one, and all pass through play, which checks the sound setting.
 */
package app.ui2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.welritia.twentyeightcardgameoffline.R;

import utils.PreferenceManager;

/**
 * One SoundPool for the whole app over the sounds in res/raw. Nothing plays while the sound
 * setting is off.
 */
public final class SoundManager {
    public static SoundManager instance;
    public static SoundPool soundPool;
    public static float volume = 1.0f;
    public static int loadedCount;
    public static int clickSoundId, cardSoundId, dealSoundId, coinSoundId, bidSoundId;
    public static int tenSoundId, trickWinSoundId, turnSoundId, cardOpenSoundId;

    public SoundManager(Context context) {
        // Up to six sounds can overlap; a seventh takes the slot of a playing stream.
        soundPool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            // A status of 0 is a successful load. Sounds finish loading asynchronously, so
            // loadedCount climbs after the constructor returns.
            if (status == 0) loadedCount++;
        });
        clickSoundId = soundPool.load(context, R.raw.click, 1);
        cardSoundId = soundPool.load(context, R.raw.card, 1);
        dealSoundId = soundPool.load(context, R.raw.deal, 1);
        coinSoundId = soundPool.load(context, R.raw.coin, 1);
        bidSoundId = soundPool.load(context, R.raw.bid, 1);
        tenSoundId = soundPool.load(context, R.raw.ten, 1);
        trickWinSoundId = soundPool.load(context, R.raw.trick_win, 1);
        turnSoundId = soundPool.load(context, R.raw.turn, 1);
        cardOpenSoundId = soundPool.load(context, R.raw.card_open, 1);
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the shared pool does not keep any single activity
            // alive.
            instance = new SoundManager(context.getApplicationContext());
        }
        return instance;
    }

    public static SoundManager create(Context context) {
        return getInstance(context);
    }

    public static boolean isLoaded() {
        // True once at least one of the nine sounds has loaded, not all of them.
        return soundPool != null && loadedCount > 0;
    }

    public static void play(int soundId) {
        // Stays silent until PreferenceManager.prefs exists, since the sound setting cannot be
        // read before then.
        if (soundPool != null && PreferenceManager.prefs != null && PreferenceManager.isSoundOn()) {
            // Plays at equal left and right volume, priority 1, no loop, normal speed.
            soundPool.play(soundId, volume, volume, 1, 0, 1.0f);
        }
    }

    public static void playClick() {
        play(clickSoundId);
    }

    public static void playClickSound() {
        play(clickSoundId);
    }

    public static void playButtonSound() {
        play(clickSoundId);
    }

    public static void playTapSound() {
        play(cardSoundId);
    }

    /** A card thrown while dealing. */
    public static void playSound() {
        play(dealSoundId);
    }

    public static void playDealSound() {
        play(dealSoundId);
    }

    public static void playCardSound() {
        play(cardSoundId);
    }

    /** The bid or pass text flying to its seat. */
    public static void playAnimationSound() {
        play(bidSoundId);
    }

    public static void playCoinSound() {
        play(coinSoundId);
    }

    public static void playCollect() {
        play(coinSoundId);
    }

    /** The round is over: the turn tick stops. */
    public static void onTrickComplete() {
        stopAll();
    }

    public static void stopAll() {
        // autoPause pauses every active stream in the pool at once.
        if (soundPool != null) soundPool.autoPause();
    }

    public static void stopAllSounds() {
        stopAll();
    }

    /** The pool is shared by all screens, so a closing screen only stops what is playing. */
    public void release() {
        stopAll();
    }
}
