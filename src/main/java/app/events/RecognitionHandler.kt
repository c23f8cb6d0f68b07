/*
 * Receives speech recognizer callbacks for the search field. On results it writes the best phrase
 * into the field, hides the field and starts processEvent in the activity's lifecycle scope, so
 * that work is cancelled if the activity is destroyed. An error only hides the field, and the
 * other callbacks do nothing.
 */
package app.events

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.dratetec.clickni.MainActivity
import kotlinx.coroutines.launch

/**
 * Hands the first recognised phrase to processEvent; an error only hides the search field.
 */
class RecognitionHandler(private val searchInput: EditText, private val activity: MainActivity) : RecognitionListener {
    override fun onResults(results: Bundle?) {
        // A null bundle or an empty result list returns before the field is hidden, so the field
        // stays open.
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: return
        searchInput.setText(text)
        activity.hideSearchField()
        activity.lifecycleScope.launch { processEvent(activity, text) }
    }

    override fun onError(error: Int) {
        activity.hideSearchField()
    }

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
