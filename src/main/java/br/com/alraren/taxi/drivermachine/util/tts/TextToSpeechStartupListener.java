/*
 * Callbacks for text-to-speech setup: one receives the ready engine, and one exists for each of
 * three failure kinds.
 */
package br.com.alraren.taxi.drivermachine.util.tts;

import android.speech.tts.TextToSpeech;

/**
 * Listener for TextToSpeech startup events
 */
public interface TextToSpeechStartupListener {
    void onSuccessfulInit(TextToSpeech textToSpeech);

    void onFailedToInit();

    void onLanguageNotSupported();

    void onRequireLanguageData();
}
