/*
 * Shows a search screen with a row that opens a place search and nine nearby-category buttons, and
 * sends each tap on to the next screen. onCreate inflates the layout, makes this activity the
 * single click listener for every tappable view, then fills the hints and button labels from
 * string resources. onClick picks a branch by the tapped view's id. The row opens
 * SearchPlaceActivity. A category button highlights itself, whitens the other eight, records its
 * key in mSelType and opens HomeActivity with that key, while the back icon opens HomeActivity
 * with an empty string. The selection lives only in mSelType and the button backgrounds, and
 * neither is saved when the activity is recreated.
 */
package com.evtenor.mysafetipin.presentation.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.home.HomeActivity
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity

/**
 * Implements View.OnClickListener itself, so one onClick serves every registered view and tells
 * taps apart only by view id.
 */
class MySearch : AppCompatActivity(), View.OnClickListener {

    /**
     * Set to this activity in onCreate and null before that point.
     */
    var mContext: Context? = null
    /**
     * Key of the last tapped category, written by each category branch of onClick. It starts empty
     * and is not restored on recreation, so a rebuilt screen starts with no selection and every
     * button at its layout background.
     */
    var mSelType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setButtonClickListener and the label lookups, because findViewById
        // searches this content view; before inflation the lookups return null and the chained
        // calls would throw.
        setContentView(R.layout.activity_search)
        // Listeners can be attached before the labels are set, because no click can be delivered
        // while onCreate is still running.
        setButtonClickListener()
        mContext = this@MySearch
        // Hints and labels come from string resources at runtime, so the shown text follows the
        // device's resource qualifiers such as locale, whatever text the layout itself holds.
        findViewById<TextView>(R.id.ivSearchLayer1_hint).setText(resources.getString(R.string.search_safer_place))
        findViewById<TextView>(R.id.tvSearchLayer2_hint).setText(resources.getString(R.string.search_nearby_conveniences))
        // These nine buttons are the same nine that get listeners below and that each onClick
        // branch recolours. A new category must be added in all three places, plus a white reset
        // in every existing branch.
        findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setText(resources.getString(R.string.NEARBY_OPTION_ATM))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setText(resources.getString(R.string.NEARBY_OPTION_PETROL))
        findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setText(resources.getString(R.string.NEARBY_OPTION_BUS_STOP))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setText(resources.getString(R.string.NEARBY_OPTION_STATION))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setText(resources.getString(R.string.NEARBY_OPTION_HOSPITAL))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setText(resources.getString(R.string.NEARBY_OPTION_POLICE))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setText(resources.getString(R.string.NEARBY_OPTION_RESTAURAUNT))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setText(resources.getString(R.string.NEARBY_OPTION_CAFE))
        findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setText(resources.getString(R.string.NEARBY_OPTION_MARKET))
    }

    /**
     * Registers eleven views: the nine category buttons, the search row and the back icon. Any id
     * registered here needs a matching branch in onClick, because an unmatched id falls through
     * the when and the tap is ignored.
     */
    private fun setButtonClickListener() {
        findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setOnClickListener(this)
        // The whole row container is made clickable, not only its hint text, so a tap anywhere on
        // it reaches the search-row branch.
        findViewById<RelativeLayout>(R.id.linSearchLayer1).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSearchLayer1_back).setOnClickListener(this)
    }

    /**
     * v is nullable, so v?.id is null for a null view. Null matches no branch, and the call does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.linSearchLayer1 -> {
                // Opens the place search without changing mSelType or any button colour, so a
                // category highlight made earlier stays as it was.
                SearchPlaceActivity.start(this)
            }
            // Every category branch follows the same steps: store the key, paint the tapped button
            // colorPrimary, paint the other eight white, then start HomeActivity with the key.
            R.id.btnSearchLayer2Atm -> {
                // The same literal is stored here and passed to HomeActivity.start below, so both
                // must be spelled identically, including case, for them to agree.
                mSelType = "Atm"
                // The previously highlighted button is not tracked, so the branch whitens all
                // eight others to keep exactly one button highlighted. Example: tapping Atm and
                // then Petrol works because the Petrol branch resets Atm to white.
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                // Navigation comes after the recolouring, so the highlight is already applied if
                // the user returns to this screen. This activity is not finished here.
                HomeActivity.start(this,"Atm")
            }
            // Same steps as the Atm branch with Petrol as the key; its white list names Atm
            // instead of Petrol.
            R.id.btnSearchLayer2Petrol -> {

                mSelType = "Petrol"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Petrol")
            }
            // BusStop is written as one word without a space, both in mSelType and in the key sent
            // to HomeActivity.
            R.id.btnSearchLayer2BusStop -> {

                mSelType = "BusStop"
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"BusStop")
            }
            // Same steps with Station as the key; the eight whitened buttons are every category
            // except Station.
            R.id.btnSearchLayer2Station -> {
                mSelType = "Station"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Station")
            }
            // Same steps with Hospital as the key; the eight whitened buttons are every category
            // except Hospital.
            R.id.btnSearchLayer2Hospital -> {

                mSelType = "Hospital"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Hospital")
            }
            // Same steps with Police as the key; the eight whitened buttons are every category
            // except Police.
            R.id.btnSearchLayer2Police -> {

                mSelType = "Police"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Police")
            }
            // The key is the plural Restaurants, matching the button id rather than the
            // singular-looking label resource name.
            R.id.btnSearchLayer2Restaurants -> {

                mSelType = "Restaurants"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Restaurants")
            }
            // Same steps with Cafe as the key; the eight whitened buttons are every category
            // except Cafe.
            R.id.btnSearchLayer2Cafe -> {

                mSelType = "Cafe"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Cafe")
            }
            // Last category branch, with the same steps; its white list names Petrol where the
            // other branches name Market.
            R.id.btnSearchLayer2Market -> {

                mSelType = "Market"
                findViewById<MaterialButton>(R.id.btnSearchLayer2Market).setBackgroundColor(resources.getColor(R.color.colorPrimary))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Atm).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Petrol).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Cafe).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Restaurants).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Police).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Hospital).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2Station).setBackgroundColor(resources.getColor(R.color.white))
                findViewById<MaterialButton>(R.id.btnSearchLayer2BusStop).setBackgroundColor(resources.getColor(R.color.white))
                HomeActivity.start(this,"Market")
            }
            // The back icon does not call finish or onBackPressed. It opens HomeActivity through
            // the same start helper as the categories.
            R.id.ivSearchLayer1_back -> {

                // Passes an empty string instead of a category key and leaves mSelType and the
                // button colours untouched.
                HomeActivity.start(this,"")
            }
        }
    }
}
