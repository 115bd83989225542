/*
 * Builds the settings screen, where each image acts as a button: home, a sound toggle, a feedback
 * email, a page link, a link taken from a string resource and the MoreApps screen. The sound state
 * lives in SharedPreferenceClass, and the toggle keeps the icon, the stored value and
 * MainActivity's playback in step. Each click handler starts its own Intent, and only the email
 * handler catches the case where no app can take it.
 */
package com.client.hbollyoodstarquiz

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

class SettingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_setting, container, false)

        val btnFirst = v.findViewById<ImageView>(R.id.btn_first)
        val btnSecond = v.findViewById<ImageView>(R.id.btn_second)
        val btnThird= v.findViewById<ImageView>(R.id.btn_third)
        val btnFourth= v.findViewById<ImageView>(R.id.btn_fourth)
        val btnHome= v.findViewById<ImageView>(R.id.home_btn)
        // This is the same navigation as the scoreboard's home button: pop this entry, then
        // replace content_frame with HomeFragment.
        btnHome.setOnClickListener {
            fragmentManager!!.popBackStack()
            val nextScreen = fragmentManager!!.beginTransaction()
            nextScreen.replace(R.id.content_frame, HomeFragment())
            nextScreen.commit()
        }

        val img_sound_btn: ImageView = v.findViewById(R.id.sound)
        val prefConfig = SharedPreferenceClass(context!!.applicationContext)

        // The icon starts from the stored value, which defaults to on, because the toggle handler
        // below reads the current state back from the icon.
        if(prefConfig.getSoundValue()){
            img_sound_btn.setImageResource(R.drawable.sound_on)

        }else{
            img_sound_btn.setImageResource(R.drawable.sound_off)

        }

        btnThird.setOnClickListener {

            val device = Build.VERSION.RELEASE

            val model = Build.DEVICE
            val deviceModel = Build.MODEL
            val product = Build.PRODUCT

            // SDK is the API level as a string. These values are only logged, and the model and
            // release are also copied into the mail body.
            val sdk = Build.VERSION.SDK

            Log.d("TAG_VERSIONS", "TAG_VERSIONS = sdk : " +
                    sdk + " DEVICE : " + model + " MODEL : " +deviceModel +" Product = "+product +
                    " RELEASE :" + device    )


            // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
            // If none exist, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@quizapp.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback / Suggestion for HBollywood Movie Quiz - Android App")
            intent.putExtra(Intent.EXTRA_TEXT," Sent From "+deviceModel+" : Android "+ device+"\n\n")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show()
            }
        }

        btnFirst.setOnClickListener {
            try {
                // getPackageInfo throws when the package is missing, and the catch opens the same
                // URL, so each click opens the page either way.
                context!!.packageManager.getPackageInfo("com.facebook.katana", 0);
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/SampleQuizPage-1000000000/")))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/SampleQuizPage-1000000000/")))
            }          }

        btnSecond.setOnClickListener {

            val intent = Intent("android.intent.action.VIEW")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The target URI comes from the app_string resource, so the link can change without a
            // code change.
            intent.data = Uri.parse(resources.getString(R.string.app_string)) ;
            startActivity(intent)
        }

        btnFourth.setOnClickListener{
            val intent = Intent(context, MoreApps::class.java)
            startActivity(intent)
        }



        // Toggle sound based on the icon currently shown
        img_sound_btn.setOnClickListener {

            // ConstantState equality tells whether the shown drawable came from the sound_on
            // resource. If so, sound is switched off in the icon, the preference and MainActivity;
            // otherwise all three switch on. The host activity must be a MainActivity for the
            // casts.
            if(img_sound_btn.drawable.constantState == resources.getDrawable(R.drawable.sound_on).constantState){
                img_sound_btn.setImageResource(R.drawable.sound_off)
                prefConfig.setSoundValue(false)
                (activity as MainActivity).stopAudio()
            }else{
                prefConfig.setSoundValue(true)
                img_sound_btn.setImageResource(R.drawable.sound_on)
                (activity as MainActivity).playAudio()
            }

        }

        return v
    }
}
