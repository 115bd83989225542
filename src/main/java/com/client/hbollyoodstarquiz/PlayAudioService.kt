/*
 * Started service that loops one raw audio resource, passed as the "media_file" int extra, until
 * the service is destroyed. A failure while creating or starting the player is only logged.
 */
package com.client.hbollyoodstarquiz

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import android.util.Log

class PlayAudioService : Service() {
    var objPlayer: MediaPlayer? = null
    var media_file: Int? = null

    override fun onCreate() {
        super.onCreate()


    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing extra falls back to 0.
        media_file = intent.getIntExtra("media_file", 0)

        try {

            // MediaPlayer.create returns null when creation fails, so the !! that follows throws
            // and lands in the catch below.
            objPlayer = MediaPlayer.create(applicationContext, media_file!!)
            objPlayer!!.start()


                // Playback loops until the service is stopped.
                objPlayer!!.isLooping = true

        } catch (e: Exception) {
            Log.d("PlayAudioService", "Exception " + e)
        }

        // The system does not recreate the service after killing it, so playback stops until it is
        // started again.
        return Service.START_NOT_STICKY
    }


    /**
     * This is not a Service lifecycle callback, so it runs only when called directly.
     */
    fun onStop() {
        objPlayer!!.stop()
        objPlayer!!.release()
    }

    fun onPause() {
        objPlayer!!.stop()
        objPlayer!!.release()
    }

    override fun onDestroy() {


        objPlayer!!.stop()
        objPlayer!!.release()

    }

    /**
     * Returning null means the service cannot be bound and works only when started.
     */
    override fun onBind(intent: Intent): IBinder? {

        return null
    }
}
