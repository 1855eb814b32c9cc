// Stand-in for gotev Speech 1.x (not served here): text to speech through android.speech.tts.TextToSpeech.
package net.gotev.speech;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

public class Speech {

    private static Speech instance;

    private final TextToSpeech textToSpeech;
    private final String callingPackage;
    private boolean ready;
    /** Phrases said before the engine finished starting. */
    private final List<String> waiting = new ArrayList<>();

    private Speech(Context context, String callingPackage) {
        this.callingPackage = callingPackage;
        textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> onEngineReady(status));
    }

    public static synchronized Speech init(Context context, String callingPackage) {
        if (instance == null) {
            instance = new Speech(context, callingPackage);
        }
        return instance;
    }

    public static synchronized Speech getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Speech has not been initialized! call init method first!");
        }
        return instance;
    }

    public synchronized void say(String message) {
        if (ready) {
            speak(message);
        } else {
            waiting.add(message);
        }
    }

    public void shutdown() {
        textToSpeech.stop();
        textToSpeech.shutdown();
        synchronized (Speech.class) {
            instance = null;
        }
    }

    private synchronized void onEngineReady(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            for (String message : waiting) {
                speak(message);
            }
        }
        waiting.clear();
    }

    private void speak(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, null, callingPackage + System.nanoTime());
        } else {
            textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
