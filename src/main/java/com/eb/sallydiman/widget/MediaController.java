/*
 * Implements the player library's controller interface as a bottom control bar shown in a
 * PopupWindow over an anchor view. The constructor builds the bar from buttons, a seek bar and
 * time labels, and each control acts on the MediaPlayerControl given by setMediaPlayer, which must
 * be called before show or any button press. show places the window over the anchor's bottom edge
 * and starts two callbacks on this view: a once-a-second progress refresh and an auto-hide after
 * the timeout. hide cancels both. The showing and dragging flags decide whether the refresh keeps
 * running.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 播放控制条：播放/暂停、快退/快进（可选）、进度条（可关闭）与时间，显示在播放器底部
 */
public class MediaController extends FrameLayout implements IMediaController {

    /**
     * Milliseconds before auto-hide; 0, passed to show, disables it.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Skip length in milliseconds for the rewind and forward buttons: 15 s.
     */
    private static final long SEEK_STEP = 15000;

    private MediaPlayerControl player;
    /**
     * Stays null until setAnchorView; show does nothing until it is set and attached to a window.
     */
    private View anchor;
    private final PopupWindow window;
    private final ImageButton pauseButton;
    private final SeekBar progress;
    private final TextView currentTime;
    private final TextView endTime;
    /**
     * Tracks whether the popup is up; show and hide check it so repeated calls neither open a
     * second window nor dismiss twice.
     */
    private boolean showing;
    /**
     * True while the user drags the seek bar, which stops the periodic refresh from moving the
     * thumb under the finger.
     */
    private boolean dragging;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every second only while shown and not dragging; once it stops, only
            // show() starts it again.
            if (showing && !dragging) {
                setProgress();
                postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param useFastForward     是否显示快退/快进
     * @param disableProgressBar 是否隐藏进度条
     */
    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#80000000"));

        // Rewind and forward are always created, but they are added to the bar only when
        // useFastForward is set.
        ImageButton rewind = button(android.R.drawable.ic_media_rew);
        pauseButton = button(android.R.drawable.ic_media_pause);
        ImageButton forward = button(android.R.drawable.ic_media_ff);
        currentTime = text();
        progress = new SeekBar(context);
        endTime = text();

        bar.addView(pauseButton);
        if (useFastForward) {
            // Inserted at index 0, so the order becomes rewind, pause, forward, followed by the
            // time and progress views.
            bar.addView(rewind, 0);
            bar.addView(forward);
        }
        bar.addView(currentTime);
        // Zero width with weight 1, so the seek bar takes whatever width the buttons and labels
        // leave.
        bar.addView(progress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(endTime);
        if (disableProgressBar) {
            // GONE rather than INVISIBLE, so the hidden views take no space in the bar.
            progress.setVisibility(GONE);
            currentTime.setVisibility(GONE);
            endTime.setVisibility(GONE);
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // The icon is refreshed from the player's new state, and the timeout restarts so
                // the bar stays up after a tap.
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        });
        rewind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0: from 10 s, 10000 - 15000 becomes 0 instead of a negative position.
                player.seekTo(Math.max(0, player.getCurrentPosition() - SEEK_STEP));
                setProgress();
                show(DEFAULT_TIMEOUT);
            }
        });
        forward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at the duration: 230 s into a 240 s clip, forward seeks to 240 s, not
                // 245 s.
                player.seekTo(Math.min(player.getDuration(), player.getCurrentPosition() + SEEK_STEP));
                setProgress();
                show(DEFAULT_TIMEOUT);
            }
        });
        // The bar works in thousandths of the duration rather than in milliseconds, so long media
        // still fits in an int.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser) {
                    // Only user moves seek. Example: a duration of 240000 ms and a value of 250
                    // give 60000 ms; the multiply happens in long before dividing.
                    long position = player.getDuration() * value / 1000L;
                    player.seekTo(position);
                    currentTime.setText(formatTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // A timeout of 0 keeps the bar up for the whole drag; the dragging flag also stops
                // the refresh loop.
                show(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                // Calling show again restarts both the refresh loop and the auto-hide timer after
                // the drag.
                show(DEFAULT_TIMEOUT);
            }
        });

        // The window holds this whole view as its content; its width is reset to the anchor's
        // width each time it is shown.
        window = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ImageButton button(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private TextView text() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private static String formatTime(long ms) {
        // Truncates to whole seconds. 3725000 ms is 3725 s, which shows as 1:02:05; 65000 ms shows
        // as 01:05, since the hour field appears only from one hour up.
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void setProgress() {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // The guard skips the division when the duration is 0 or unknown; the thumb then keeps its
        // last value.
        if (duration > 0) {
            progress.setProgress((int) (1000L * position / duration));
        }
        // Buffer percentage 0 to 100 is scaled by 10 to match the 0 to 1000 range; 45% becomes
        // 450.
        progress.setSecondaryProgress(player.getBufferPercentage() * 10);
        currentTime.setText(formatTime(position));
        endTime.setText(formatTime(duration));
    }

    private void updatePausePlay() {
        pauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout 自动隐藏的毫秒数，0 为不自动隐藏
     */
    @Override
    public void show(int timeout) {
        // Opens only when not already shown and the anchor is attached to a window, since a popup
        // needs the anchor's window token.
        if (!showing && anchor != null && anchor.getWindowToken() != null) {
            // Measured against the anchor's width with unbounded height, to learn the bar's height
            // before placing it.
            measure(MeasureSpec.makeMeasureSpec(anchor.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            window.setWidth(anchor.getWidth());
            // Aligns the bar's bottom with the anchor's bottom. With the anchor at y 100, height
            // 600 and a bar 120 high, the popup goes at y 580.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                    location[1] + anchor.getHeight() - getMeasuredHeight());
            showing = true;
        }
        if (showing) {
            pauseButton.requestFocus();
            updatePausePlay();
            // Removing before posting leaves a single refresh loop running, however often show is
            // called.
            removeCallbacks(updateProgress);
            post(updateProgress);
            // Any pending hide is cancelled, so the new timeout replaces the old one rather than
            // adding to it.
            removeCallbacks(fadeOut);
            if (timeout != 0) {
                postDelayed(fadeOut, timeout);
            }
        }
    }

    @Override
    public void hide() {
        if (showing) {
            // Both callbacks are cancelled before dismissing, so neither runs against a closed
            // window.
            removeCallbacks(updateProgress);
            removeCallbacks(fadeOut);
            window.dismiss();
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passes the state on to the pause button and seek bar; the rewind and forward buttons are
        // left unchanged.
        pauseButton.setEnabled(enabled);
        progress.setEnabled(enabled);
    }

    @Override
    public void setAnchorView(View view) {
        anchor = view;
    }
}
