/*
 * Reads the voice_status preference on its own thread and, when it is on or has never been set,
 * raises the music stream to four fifths of its maximum and plays the office sound once, so the
 * caller's UI work is not held up by starting playback.
 */
package com.enterprise.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.enterprise.app.R;
import com.enterprise.util.PreferenceUtils;

/**
 * 处于声音开启状态时播放铃声,此线程为了使UI界面切换与播音分离
 *
 */
public class VoicePlayThread extends Thread implements Runnable {

    private Context context;
    private boolean vioceStatus;

    public VoicePlayThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        vioceStatus = PreferenceUtils.getPrefBoolean(context,
                "voice_status", true);

        if (vioceStatus) {
            play();

        } 
    }

    public void play() {
        AudioManager audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max =audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math: a stream maximum of 15 gives 15*4/5 = 60/5 = 12, and any remainder is
        // dropped.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max*4/5, AudioManager.FLAG_VIBRATE);
        MediaPlayer mPlayer = MediaPlayer.create(context,R.raw.office);
        mPlayer.setLooping(false);
        mPlayer.setVolume(1.0f, 1.0f);
        mPlayer.start();
    }
}
