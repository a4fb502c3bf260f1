/*
 * Singleton wrapping one TextToSpeech engine. initialTts creates it with the application Context
 * and sets Chinese once the engine reports ready. speak queues text behind anything already
 * playing. speak does nothing before initialTts has run, when the IS_SPEECH setting is "0", or for
 * empty text.
 */
package com.pridezo.speech.speechutil;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.pridezo.constants.SpConstants;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.TLog;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech，中文）
 */
public class VoiceApi {

    private static VoiceApi instance;

    private TextToSpeech mTts;

    private VoiceApi() {
    }

    public static synchronized VoiceApi getInstance() {
        if (instance == null) {
            instance = new VoiceApi();
        }
        return instance;
    }

    /**
     * 初始化合成对象
     */
    public void initialTts(Context context) {
        // The application context is used so the engine doesn't keep an Activity alive.
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On failure only a log is written, and the language is left unset.
                if (status != TextToSpeech.SUCCESS) {
                    TLog.e("TextToSpeech 初始化失败：" + status);
                    return;
                }
                int result = mTts.setLanguage(Locale.CHINA);
                // Missing data or no support for Chinese is only logged. Other results pass
                // without a message.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    TLog.e("TextToSpeech 不支持中文");
                }
            }
        });
    }

    /**
     * 播报文字；设置里关闭了语音（isSpeech 为 "0"）时不播报
     */
    public void speak(String text) {
        if ("0".equals(SpUtil.getSpValue(SpConstants.IS_SPEECH))) {
            return;
        }
        if (mTts == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The four-argument speak exists from API 21. Its utterance id here is the current time in
        // milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_ADD appends to the queue rather than cutting off the current speech.
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(System.currentTimeMillis()));
        } else {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
