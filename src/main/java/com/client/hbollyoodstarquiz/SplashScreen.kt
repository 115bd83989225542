/*
 * Shows the splash layout and reseeds the database tables when the first-install flag is set, then
 * opens MainActivity after a delay.
 */
package com.client.hbollyoodstarquiz

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

class SplashScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        val db= DatabaseHelper(applicationContext,null)

        val prefConfig = SharedPreferenceClass(applicationContext)

        // On first install, reset the tables and seed the quiz data
        if (prefConfig.readFirstInstallStatus()) {
            db.deleteFirstTable()
            db.deleteSecondTable()
            db.deleteThirdTable()
            db.initDatabaseData()
        }

        // The runnable is posted to this thread's looper and runs after 2000 ms. finish() drops
        // the splash so that Back from MainActivity does not return to it.
        Handler().postDelayed({
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, 2000)

    }
}
