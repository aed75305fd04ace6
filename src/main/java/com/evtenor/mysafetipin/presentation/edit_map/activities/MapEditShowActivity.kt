/*
 * Shows an image whose URL arrives in the "imgurl" intent extra and offers three actions. Redraw
 * reopens the map editor, while the cross and OK both go to the home screen. Each action finishes
 * this activity after starting the next screen, so pressing back does not return here.
 */
package com.evtenor.mysafetipin.presentation.edit_map.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.home.HomeActivity

class MapEditShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_edit_show)
        // Returns null when the launching Intent has no "imgurl" extra.
        var imageurl=intent.getStringExtra("imgurl")
        System.out.print(imageurl)
        var ivMapEditShow: ImageView
        var redrawShowButton: MaterialButton
        var okShowButton: MaterialButton
        var ivMapEditShowCross: ImageView
        var tvMapEditShowMsg: TextView
        var tvMapEditShow1Msg: TextView
        ivMapEditShow=findViewById(R.id.ivMapEditShow)
        redrawShowButton=findViewById(R.id.redrawShowButton)
        okShowButton=findViewById(R.id.okShowButton)
        ivMapEditShowCross=findViewById(R.id.ivMapEditShowCross)
        tvMapEditShowMsg=findViewById(R.id.tvMapEditShowMsg)
        tvMapEditShow1Msg=findViewById(R.id.tvMapEditShow1Msg)

        // The same edit drawable appears while loading and if the load fails.
        GlideApp.with(this@MapEditShowActivity).load(imageurl)
                .placeholder(R.drawable.edit)
                .error(R.drawable.edit)
                .into(ivMapEditShow);

        redrawShowButton.setOnClickListener {
            // Finishing after starting the editor removes this screen from the back stack.
            MapEditActivity.gotoEditMap(this)
            finish()
        }

        ivMapEditShowCross.setOnClickListener {
            // The cross and the OK button behave identically, and both pass an empty string as the
            // second argument.
            HomeActivity.start(this,"")
            finish()
        }

        okShowButton.setOnClickListener {
            HomeActivity.start(this,"")
            finish()
        }

    }
}
