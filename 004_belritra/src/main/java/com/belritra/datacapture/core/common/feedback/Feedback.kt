/*
 * Plays an optional one-shot vibration through the system Vibrator and an optional sound through a
 * single-stream SoundPool, both using BarContext's application context. emit builds the pool
 * lazily and release tears it down; both lock the instance, as does the load listener when it sets
 * loaded. toJson writes only the parts that are set.
 */
package com.belritra.datacapture.core.common.feedback

import android.media.AudioAttributes
import android.media.SoundPool
import android.os.VibrationEffect
import android.os.Vibrator
import com.belritra.internal.sdk.bar.BarContext
import org.json.JSONObject

/**
 * A vibration and a sound, each optional, given together by [emit]. The sound is loaded on the
 * first emit and played once loaded; [release] frees it.
 */
class Feedback @JvmOverloads constructor(
    val vibration: Vibration? = null,
    val sound: Sound? = null,
) {
    internal var soundPool: SoundPool? = null
        private set
    private var soundId = 0
    private var loaded = false

    @Synchronized
    fun emit() {
        val context = BarContext.applicationContext
        vibration?.let {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createOneShot(it.duration, VibrationEffect.DEFAULT_AMPLITUDE))
        }
        val sound = sound ?: return
        val pool = soundPool
        if (pool == null) {
            // Only one stream, so a new play may take over one that is still sounding.
            val newPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build(),
            ).build()
            soundPool = newPool
            // Plays only on a successful load; after a failed load, loaded stays false, so later
            // emits only vibrate until release.
            newPool.setOnLoadCompleteListener { loadedPool, id, status ->
                if (status == 0) {
                    synchronized(this) { loaded = true }
                    loadedPool.play(id, 1f, 1f, 1, 0, 1f)
                }
            }
            soundId = when (val resourceId = sound.resourceId) {
                // Sound's constructors set exactly one of resourceId and assetName, so a null
                // resourceId means the asset name is present.
                null -> newPool.load(context.assets.openFd(sound.assetName!!), 1)
                else -> newPool.load(context, resourceId, 1)
            }
        } else if (loaded) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    @Synchronized
    fun release() {
        // After this, the next emit builds a new pool and loads the sound again.
        soundPool?.release()
        soundPool = null
        loaded = false
    }

    fun toJson(): String = JSONObject().apply {
        vibration?.let { put("vibration", JSONObject().put("duration", it.duration)) }
        // For example, ResourceSound plus the default vibration gives
        // {"vibration":{"duration":300},"sound":{"resource":<id>}}.
        sound?.let { put("sound", JSONObject().put(if (it.resourceId != null) "resource" else "asset", it.resourceId ?: it.assetName)) }
    }.toString()
}
