/*
 * Process-wide singleton that speaks text in one of two ways. It uses the TextToSpeech engine from
 * the "com.google.android.tts" package, or, when that engine rejected the current locale, it
 * streams audio from a URL template loaded through FileIOUtils. initialize must run first: it
 * keeps the application context, builds the US voices, loads the template and starts the engine.
 * setLocale then sets mIsLocaleSupported, which picks the path in speakData. Progress goes to one
 * iTextToSpeechHelper listener. stopSpeech and shutDownTts end both paths.
 */
package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class TextToSpeechHelper {
    /**
     * Mapped by setSpeechSpeed to rates 0.3, 1.0 and 2.0. Any other value leaves the rate
     * unchanged.
     */
    public static final int SPEED_SLOW = 0;
    public static final int SPEED_NORMAL = 1;
    public static final int SPEED_FAST = 2;
    private static final String ERROR_TTS = "Error occurred in Text To Speech!";
    private static final String ERROR_INTERNET_REQUIRED = "Internet Connection Required";
    private static final String ERROR_LANGUAGE_SUPPORT = "Coming Soon!";
    /**
     * Voice names used by createVoices. The default male and female setters use the second voice
     * of each pair.
     */
    private static final String MALE_1 = "en-us-x-sfg#male_1-local";
    private static final String MALE_2 = "en-us-x-sfg#male_2-local";
    private static final String FEMALE_1 = "en-us-x-sfg#female_1-local";
    private static final String FEMALE_2 = "en-us-x-sfg#female_2-local";
    /**
     * Created eagerly when the class loads. The private constructor makes getInstance the only way
     * to reach it.
     */
    private static final TextToSpeechHelper mTtsHelper = new TextToSpeechHelper();
    public Context mContext;
    public Activity mActivity;
    public TextToSpeech mTts;
    public MediaPlayer mMediaPlayer;
    /**
     * Set by stopSpeech and cleared by onDone or onStop, so the completion of a stopped utterance
     * is not forwarded.
     */
    public boolean mIsTtsStopped = false;
    public iTextToSpeechHelper iTtsHelperListener;
    public Voice mMaleVoice1, mMaleVoice2;
    public Voice mFemaleVoice1, mFemaleVoice2;
    /**
     * True only after onInit reports SUCCESS. Cleared again by shutDownTts.
     */
    public boolean mIsInitialized = false;
    /**
     * Stays false until setLocale gets an engine result other than missing data or not supported.
     * While it is false, speakData streams audio instead of using the engine.
     */
    private boolean mIsLocaleSupported = false;
    /**
     * Last locale passed to setLocale. It is null until then and after shutDownTts. Even an
     * unsupported locale is kept, because the streaming path needs its language code.
     */
    private Locale mLocale;
    /**
     * Template in which getUrl puts the language in place of "**" and the encoded text in place of
     * "##".
     */
    private String mAudioUrl;

    private TextToSpeechHelper() {
    }

    /**
     * Voice exists only from API 21, so below it all four fields stay null. Every voice is built
     * as US English, high quality, low latency and requiring a network connection.
     */
    private void createVoices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HashSet<String> features = new HashSet<>();
            features.add("male");
            mMaleVoice1 = new Voice(MALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, features);
            mMaleVoice2 = new Voice(MALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, features);

            // A new set is built instead of changing the one already given to the male voices.
            features = new HashSet<>();
            features.add("female");
            mFemaleVoice1 = new Voice(FEMALE_1, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, features);
            mFemaleVoice2 = new Voice(FEMALE_2, Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, features);
        }
    }

    /**
     * Streams audio for msg and starts playback once it is prepared. The listener hears start,
     * error or completion, always with an empty message. The player is released once it has
     * completed or failed.
     */
    private void getAudio(String msg, String lang) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(getUrl(msg, lang));
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        if (iTtsHelperListener != null)
                            iTtsHelperListener.onSpeechStart("");

                        mMediaPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Constants.showToast(mContext, ERROR_LANGUAGE_SUPPORT);
                    mp.release();

                    if (iTtsHelperListener != null)
                        iTtsHelperListener.onSpeechError("");

                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener. Without it, the listener would also be told the
                    // speech completed.
                    return true;
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (iTtsHelperListener != null)
                        iTtsHelperListener.onSpeechComplete("");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (iTtsHelperListener != null)
                iTtsHelperListener.onSpeechError("");
        } catch (Exception e) {
            e.printStackTrace();
            if (iTtsHelperListener != null)
                iTtsHelperListener.onSpeechError("");
        }
    }

    public static TextToSpeechHelper getInstance() {
        return mTtsHelper;
    }

    /**
     * Both markers are replaced wherever they occur. For example, msg "hi there" with lang "fr"
     * puts "fr" for "**" and "hi+there" for "##", since URLEncoder turns spaces into '+'.
     */
    private String getUrl(String msg, String lang) {
        try {
            return mAudioUrl.replace("**", lang).replace("##", URLEncoder.encode(msg, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return mAudioUrl;
        }
    }

    /**
     * Engine callbacks do not arrive on the main thread, so each one is posted through mActivity.
     * Until setTextToSpeechListener has supplied both an activity and a listener, events are
     * dropped.
     */
    public void setTtsListener() {
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String msg) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            iTtsHelperListener.onSpeechStart(msg);
                        }
                    });
                }
            }

            @Override
            public void onDone(final String msg) {
                if (iTtsHelperListener != null && mActivity != null && !mIsTtsStopped) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            iTtsHelperListener.onSpeechComplete(msg);
                        }
                    });
                }

                // Cleared after every onDone, so the completion of the next utterance is forwarded
                // again.
                mIsTtsStopped = false;
            }

            @Override
            public void onStop(String msg, boolean interrupted) {
                // From API 23 a stopped utterance ends here instead of in onDone, so the flag set
                // by stopSpeech is cleared here too.
                mIsTtsStopped = false;
            }

            @Override
            public void onError(final String msg) {
                if (iTtsHelperListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            iTtsHelperListener.onSpeechError(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * The engine reports progress only for utterances that have an id, so this object's hash code
     * is passed as one. QUEUE_FLUSH drops whatever is speaking or queued.
     */
    @SuppressWarnings("deprecation")
    private void ttsGreater21(String text) {
        if (mTts != null) {
            int hashcode = hashCode();
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "" + hashcode);
        }
    }

    /**
     * The pre-21 speak form takes the utterance id in a parameter map. Here the id is the fixed
     * "MessageId".
     */
    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (mTts != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
    }

    /**
     * Keeping the application context means the singleton holds no Activity. Passing null to
     * initializeTts means no caller is told when the engine is ready.
     */
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
        createVoices();
        mAudioUrl = FileIOUtils.getOData(mContext);
        initializeTts(null);
    }

    /**
     * Every call replaces mTts with a new engine. onInit arrives later, and only a successful one
     * sets mIsInitialized and installs the progress listener.
     */
    public void initializeTts(final iTtsListener ttsListener) {
        mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (mTts == null)
                    return;

                if (status == TextToSpeech.SUCCESS) {
                    mIsInitialized = true;

                    setTtsListener();

                    if (ttsListener != null)
                        ttsListener.onInitialized();
                } else {
                    mIsInitialized = false;
                    if (ttsListener != null)
                        ttsListener.onInitializationError();
                }
            }
        }, "com.google.android.tts");
    }

    /**
     * While an engine object exists, its answer is used alone. The player is asked only when mTts
     * is null.
     */
    public boolean isSpeaking() {
        if (mTts != null) {
            return mTts.isSpeaking();
        } else if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    public boolean isTtsInitialized() {
        return mIsInitialized;
    }

    /**
     * Does nothing unless the engine exists, API 21 or later is running and the stored locale is
     * exactly Locale.US.
     */
    public void setDefaultFemaleVoice() {
        if (mTts != null && mLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mLocale.equals(Locale.US)) {
            mTts.setVoice(mFemaleVoice2);
        }
    }

    public void setDefaultMaleVoice() {
        if (mTts != null && mLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mLocale.equals(Locale.US)) {
            mTts.setVoice(mMaleVoice2);
        }
    }

    public void setDefaultSpeed() {
        if (mTts != null) {
            mTts.setSpeechRate(1.0f);
        }
    }

    /**
     * Does nothing before the engine exists. Passing the same locale again skips the engine, so
     * the earlier support result stays in effect.
     */
    public void setLocale(Locale locale) {
        if (mTts == null)
            return;

        if (mLocale == null || !mLocale.equals(locale)) {
            mLocale = locale;
            mTts.setLanguage(locale);

            int result = mTts.setLanguage(locale);
            // LANG_MISSING_DATA or LANG_NOT_SUPPORTED routes speakData to streaming. Any other
            // result, such as LANG_AVAILABLE, routes it to the engine.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                mIsLocaleSupported = false;
            } else {
                mIsLocaleSupported = true;
            }
        }
    }

    /**
     * The default voice is applied only for Locale.US. For any other locale the engine keeps its
     * current voice.
     */
    public void setLocale(Locale locale, boolean isDefaultVoice, boolean isMale) {
        setLocale(locale);

        if (isDefaultVoice && locale.equals(Locale.US)) {
            if (isMale)
                setDefaultMaleVoice();
            else
                setDefaultFemaleVoice();
        }
    }

    public void setSpeechSpeed(int speed) {
        if (mTts != null) {
            float rate;
            switch (speed) {
                case SPEED_SLOW:
                    rate = 0.3f;
                    break;
                case SPEED_NORMAL:
                    rate = 1.0f;
                    break;
                case SPEED_FAST:
                    rate = 2.0f;
                    break;
                default:
                    return;
            }

            mTts.setSpeechRate(rate);
        }
    }

    // set text to speech listeners
    public void setTextToSpeechListener(Activity activity, iTextToSpeechHelper listener) {
        iTtsHelperListener = listener;
        mActivity = activity;
    }

    /**
     * Uses the same gate as the default voice setters: an engine, API 21 or later and a stored
     * Locale.US.
     */
    public void setVoice(Voice voice) {
        if (mTts != null && mLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mLocale.equals(Locale.US)) {
            mTts.setVoice(voice);
        }
    }

    public void shutDownTts() {
        // A shut-down engine cannot speak: the next isInitialized check starts a new one, and its
        // language is set again.
        mIsInitialized = false;
        mLocale = null;
        // Errors from the engine or player are printed, not rethrown, so shutdown always returns.
        try {
            if (mTts != null)
                mTts.shutdown();
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                mMediaPlayer.release();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a supported locale, the engine speaks through the API-specific call. Otherwise the text
     * needs a network connection to be streamed. Offline, the user sees a toast and the listener
     * gets onSpeechError("").
     */
    public void speakData(String text) {
        if (mIsLocaleSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsGreater21(text);
            } else {
                ttsUnder20(text);
            }
        } else {
            if (Constants.isNetworkConnected(mContext)) {
                getAudio(text, mLocale.getLanguage());
            } else {
                Constants.showToast(mContext, ERROR_INTERNET_REQUIRED);

                if (iTtsHelperListener != null)
                    iTtsHelperListener.onSpeechError("");
            }
        }
    }

    public void stopSpeech() {
        try {
            if (mTts != null && mTts.isSpeaking()) {
                // The flag is set before stop so that the onDone that follows (below API 23) is
                // not forwarded.
                mIsTtsStopped = true;
                mTts.stop();
            }
            // A player still preparing is released too, so it never starts.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
                mMediaPlayer.release();
                // Clearing the field keeps later calls, such as isSpeaking or another stopSpeech,
                // away from the released player.
                mMediaPlayer = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Engine callbacks pass the utterance id (the hash code string or "MessageId"). The streaming
     * path always passes "".
     */
    public interface iTextToSpeechHelper {
        void onSpeechComplete(String msg);

        void onSpeechError(String msg);

        void onSpeechStart(String msg);
    }

    /**
     * Receives exactly one of the two calls from each initializeTts whose listener is not null,
     * after the engine's onInit.
     */
    public interface iTtsListener {
        void onInitialized();

        void onInitializationError();
    }
}
