/*
 * Plays short prompt sounds through one shared SoundPool held by a lazily created singleton.
 * getInstance stores the caller's Context in a static field and, on the first call only, builds
 * the pool and loads the sounds. The Bluetooth connected and disconnected clips are chosen by the
 * language saved under SPUtils.KEY_LANNG. PlaySound looks a sound up by key, stops whatever was
 * playing, starts the new one and keeps its stream id so stopPlay can end it. A separate private
 * path reads the device's alarm ringtones from RingtoneManager into a title-to-URI map.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;

import com.valsavia.videntlibrary.R;

import java.util.HashMap;

public class RingPlayUtils {

    /**
     * Singleton instance, only assigned inside the synchronized getInstance; volatile so other
     * threads see the finished object.
     */
    private static volatile RingPlayUtils ringPlayUtils;

    /**
     * Replaced on every getInstance call, even after the instance exists, so initSounds and
     * getSystemRing use whichever Context was stored last.
     */
    private static Context mContext;

    private SoundPool mSound;

    /**
     * Stream id returned by SoundPool.play for the latest sound, or -1 when nothing has been
     * started or it was stopped.
     */
    private int curPlay = -1;

    /**
     * Maps keys to SoundPool sample ids: 1 connected, 2 disconnected, 3 ring_warning, 4
     * en_close_ring.
     */
    private HashMap<Integer, Integer> soundPoolMap;

    private MediaPlayer mPlayer;

    /**
     * Ringtone title to URI string, rebuilt from scratch by each getSystemRing call.
     */
    private HashMap<String, String> systemsoundPoolMap;

    public static Boolean isRingTone = false;

    /**
     * Flag kept for callers; nothing in this class reads it except the getter.
     */
    private boolean isSearch = false;

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    private RingPlayUtils() {
    }

    /**
     * Synchronized so two threads cannot both see null and build two pools; the Context is stored
     * before the null check, so a later call still swaps it.
     */
    public static synchronized RingPlayUtils getInstance(Context context) {
        mContext = context;
        if (ringPlayUtils == null) {
            ringPlayUtils = new RingPlayUtils();
            ringPlayUtils.initSounds();
        }
        return ringPlayUtils;
    }

    private void initSounds() {
        // Up to four streams can play at once, all on the music audio stream.
        mSound = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        // The language comes from preferences with "en" as the default, so a missing setting loads
        // the English clips.
        String language = (String) SPUtils.getEx(SPUtils.KEY_LANNG, "en");
        soundPoolMap = new HashMap<>();
        // The default label comes first but Java still matches every case label before falling
        // back, so "de" loads German clips while "en" or any unlisted code such as "zh" loads
        // English.
        switch (language) {
            // English and any language without its own sounds
            default:
                // SoundPool.load returns a sample id at once and decodes in the background, so a
                // play issued right after creation may be silent.
                soundPoolMap.put(1, mSound.load(mContext, R.raw.en_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.en_bluetooth_disconnected, 1));
                break;
            case "de":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.de_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.de_bluetooth_disconnected, 1));
                break;
            case "nl":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.nl_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.nl_bluetooth_disconnected, 1));
                break;
            case "fr":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.fr_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.fr_bluetooth_disconnected, 1));
                break;
            case "it":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.it_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.it_bluetooth_disconnected, 1));
                break;
            case "kr":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.kr_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.kr_bluetooth_disconnected, 1));
                break;
            case "pl":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.pl_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.pl_bluetooth_disconnected, 1));
                break;
            case "ru":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.ru_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.ru_bluetooth_disconnected, 1));
                break;
            case "se":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.se_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.se_bluetooth_disconnected, 1));
                break;
            case "sk":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.sk_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.sk_bluetooth_disconnected, 1));
                break;
            case "hu":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.hu_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.hu_bluetooth_disconnected, 1));
                break;
            case "es":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.es_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.es_bluetooth_disconnected, 1));
                break;
            case "jp":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.jp_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.jp_bluetooth_disconnected, 1));
                break;
            case "pt":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.pt_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.pt_bluetooth_disconnected, 1));
                break;
            case "th":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.th_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.th_bluetooth_disconnected, 1));
                break;
            case "cn":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.cn_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.cn_bluetooth_disconnected, 1));
                break;
            case "hk":
                soundPoolMap.put(1, mSound.load(mContext, R.raw.hk_bluetooth_connected, 1));
                soundPoolMap.put(2, mSound.load(mContext, R.raw.hk_bluetooth_disconnected, 1));
                break;
        }
        // Keys 3 and 4 are loaded for every language; key 4 uses the English close-ring clip in
        // all cases.
        soundPoolMap.put(3, mSound.load(mContext, R.raw.ring_warning, 1));
        soundPoolMap.put(4, mSound.load(mContext, R.raw.en_close_ring, 1));
    }

    /**
     * The key must be 1 to 4; any other key maps to null and unboxing it throws
     * NullPointerException. Loop follows SoundPool rules: 0 plays once, -1 repeats until stopped.
     * Key 1 is skipped when notPlayBleConnect reports true.
     */
    public void PlaySound(int music, int loop) {
        if (music == 1) if (notPlayBleConnect()) return;
        // Stopping first keeps one prompt sounding at a time and ensures curPlay names only the
        // new stream.
        stopPlay();
        curPlay = mSound.play(soundPoolMap.get(music), 0.5f, 0.5f, 1, loop, 1.0f);
    }
    public void stopPlay() {
        mSound.stop(curPlay);
        curPlay = -1;
    }

    /**
     * Runs getSystemRing and prints any exception, so after a failure the map may be partly
     * filled.
     */
    private void didResetRing() {
        try {
            getSystemRing();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Duplicate titles overwrite earlier entries, keeping the last URI. The loop also ends as soon
     * as mContext becomes null.
     */
    private void getSystemRing() {
        RingtoneManager ringtoneManager = new RingtoneManager(mContext);
        ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
        Cursor cursor = ringtoneManager.getCursor();
        systemsoundPoolMap = new HashMap<>();
        if (cursor.moveToFirst()) {
            while (cursor.moveToNext() && mContext != null) {
                // The cursor position doubles as the index RingtoneManager uses for its own
                // ringtone list.
                String ringtoneTitle = ringtoneManager.getRingtone(cursor.getPosition()).getTitle(mContext);
                String ringPath = ringtoneManager.getRingtoneUri(cursor.getPosition()).toString();
                systemsoundPoolMap.put(ringtoneTitle, ringPath);
            }
        }
    }

    /**
     * Returns whatever ChannelUtils.oneMachine reports for the stored Context; true suppresses the
     * connected sound.
     */
    private boolean notPlayBleConnect() {
        if (ChannelUtils.oneMachine(mContext)) {
            return true;
        }
        return false;
    }
}
