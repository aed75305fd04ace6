/*
 * Builds a location safety summary popup the first time it is shown, reading the current-location
 * response and the safety score passed to the constructor. onCreate fills a header (address, score
 * over the response's maximum, comment count) only when both are present, then binds nine audit
 * rows by passing each average rating through getItem, which turns a rating into one of four icon
 * and caption pairs. The buttons either open the comments screen or tell the listener and close.
 * Nothing is re-read after onCreate, so the constructor values and any changes made before the
 * first show decide what is displayed.
 */
package com.evtenor.mysafetipin.presentation.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditIcon
import com.evtenor.mysafetipin.data.model.Records
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse

/**
 * The properties are read only inside onCreate, which a Dialog runs once on its first show, so
 * reassigning userResponse or mSafetyScore after that does not refresh the views.
 */
class HomeSafetyScoreDialog(
    context: Context,
    var mRecords: List<Records>?,
    var userResponse: CurrentLocBaseResponse?,
    private var mSafetyScore: SafetyScore?,
    val listener: HomeSafetyScoreDialogListener
) : Dialog(context) {

    /**
     * The host hears about a close only through the close button; a back-key cancel allowed by
     * setCancelable(true) dismisses the dialog without calling onCancelClicked.
     */
    interface HomeSafetyScoreDialogListener {
        fun onCancelClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before content is added, so this has to come before
        // setContentView below or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clears the default dialog frame background so only what the inflated layout draws is
        // visible around the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val displayRectangle = Rect()
        val window: Window? = this.window
        window?.decorView!!.getWindowVisibleDisplayFrame(displayRectangle)
        // Every findViewById below depends on this layout being set first; before it, the lookups
        // return null.
        setContentView(R.layout.dialog_home_safetyscore)

        // Cancellation here covers the back key; it does not route through the close button
        // handler, so the listener is skipped in that case.
        this.setCancelable(true)
        // This block sits outside the try, so a missing city or locationAddress is shown as empty
        // text rather than thrown out of onCreate.
        if (userResponse != null && mSafetyScore != null) {
            val address = userResponse!!.city.orEmpty()
            val location = userResponse!!.locationAddress.orEmpty()
            // The score arrives out of 5 and is shown out of 10, as on the map's panel.
            val score = (mSafetyScore!!.score * 2).toString()
            // The location comes first and the city second, joined by a bare comma with no space;
            // two empty values produce just ",".
            findViewById<TextView>(R.id.tvHomeSCLayer1Address).text = "$location" + "," + "$address"
            // The denominator is taken from the response, not from the score object, so the two
            // sources must agree on scale for the fraction to read correctly.
            findViewById<TextView>(R.id.tvHomeSClayer2SaftScoreVal).text =
                "$score" + "/" + "${userResponse!!.maxScrore}"
            // The word "Comments" is fixed text, so a count of 1 still reads "1 Comments".
            findViewById<TextView>(R.id.tvHomepinlayer3CommentsVal).text =
                "${userResponse!!.comments} Comments"
        }
        if (mSafetyScore != null) {
            // Every !! below can throw. The catch logs it, so rows filled before the
            // failure keep their new values and the rest keep their layout defaults.
            try {
                // Kept nullable through the safe call; the smiley branch below unwraps it with !!
                // at its first comparison.
                val overallScore = mSafetyScore?.score
                // All nine ratings are unwrapped before any row is bound, so a single missing
                // rating skips every row, not only its own.
                val avgScores = mSafetyScore?.avgScores!!
                val light = avgScores.light!!
                val walkPath = avgScores.path!!
                val openness = avgScores.open!!
                val visbility = avgScores.visible!!
                val transport = avgScores.transport!!
                val security = avgScores.security!!
                val presence = avgScores.crowd!!
                val gender = avgScores.space!!
                val feeling = avgScores.feeling!!

                // Slots 1 to 9 are bound in a fixed order: light, walk path, openness, visibility,
                // transport, security, people, gender usage, feeling. Each rating is out of 5, like
                // the score, and getItem picks its caption.
                val item = getItem(R.string.light_text, light)
                // getItem can return icon id 0 for an unrated parameter, and that id is passed
                // straight to setImageResource here.
                findViewById<ImageView>(R.id.dialogSC_imageView1).setImageResource(item.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_1).text =
                    context.getString(item.title)
                val item2 = getItem(R.string.walk_path, walkPath)
                findViewById<ImageView>(R.id.dialogSC_imageView2).setImageResource(item2.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_2).text =
                    context.getString(item2.title)
                val item3 = getItem(R.string.openness, openness)
                findViewById<ImageView>(R.id.dialogSC_imageView3).setImageResource(item3.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_3).text =
                    context.getString(item3.title)
                val item4 = getItem(R.string.visibility, visbility)
                findViewById<ImageView>(R.id.dialogSC_imageView4).setImageResource(item4.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_4).text =
                    context.getString(item4.title)
                val item5 = getItem(R.string.public_Transport, transport)
                findViewById<ImageView>(R.id.dialogSC_imageView5).setImageResource(item5.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_5).text =
                    context.getString(item5.title)
                val item6 = getItem(R.string.security, security)
                findViewById<ImageView>(R.id.dialogSC_imageView6).setImageResource(item6.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_6).text =
                    context.getString(item6.title)
                val item7 = getItem(R.string.people, presence)
                findViewById<ImageView>(R.id.dialogSC_imageView7).setImageResource(item7.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_7).text =
                    context.getString(item7.title)
                val item8 = getItem(R.string.gender_usage, gender)
                findViewById<ImageView>(R.id.dialogSC_imageView8).setImageResource(item8.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_8).text =
                    context.getString(item8.title)
                val item9 = getItem(R.string.feeling_title, feeling)
                findViewById<ImageView>(R.id.dialogSC_imageView9).setImageResource(item9.icon)
                findViewById<TextView>(R.id.text_view_dialogSC_description_9).text =
                    context.getString(item9.title)

                // When this branch runs, the Glide load replaces the icon set on slot 9 a few
                // lines above; the caption set from item9 stays.
                if (feeling.equals("Feeling")) {
                    when {
                        // toInt truncates, so a score of 3.9 becomes 3, fails the first two tests
                        // and loads ic_smiley_3_fill; the branches are tried in order, so each one
                        // covers the range above the previous threshold.
                        overallScore?.toInt()!! <= 1 -> {
                            GlideApp.with(context)
                                .load(R.drawable.ic_smiley_1_fill)
                                .into(findViewById(R.id.dialogSC_imageView9))
                        }
                        overallScore.toInt() <= 2 -> {
                            GlideApp.with(context)
                                .load(R.drawable.ic_smiley_2_fill)
                                .into(findViewById(R.id.dialogSC_imageView9))
                        }
                        overallScore.toInt() <= 3 -> {
                            GlideApp.with(context)
                                .load(R.drawable.ic_smiley_3_fill)
                                .into(findViewById(R.id.dialogSC_imageView9))
                        }
                        overallScore.toInt() <= 4 -> {
                            GlideApp.with(context)
                                .load(R.drawable.ic_smiley_4_fill)
                                .into(findViewById(R.id.dialogSC_imageView9))
                        }
                        // A truncated score of 6 or more matches no branch, so nothing is loaded
                        // and slot 9 keeps the icon from getItem.
                        overallScore.toInt() <= 5 -> {
                            GlideApp.with(context)
                                .load(R.drawable.ic_smiley_5_fill)
                                .into(findViewById(R.id.dialogSC_imageView9))
                        }
                    }


                }

            } catch (e: Exception) {
                // Exceptions from getItem's list indexing also end up here, since they are thrown
                // inside this try.
                Log.e("HomeSafetyScoreDialog", "Could not bind safety score rows", e)
            }
        }
        findViewById<TextView>(R.id.tvHomeSCLayer3ViewAll).setOnClickListener {
        }

        // The dialog stays open while the comments screen starts, so it is still showing when the
        // user returns.
        findViewById<TextView>(R.id.tvHomepinLayer3ViewAll).setOnClickListener {
            CommentsActivity.start(context)
        }
        // The listener is notified before dismiss, so the host can act while the dialog is still
        // attached.
        findViewById<ImageView>(R.id.btnHomeCommentCancel).setOnClickListener {
            listener.onCancelClicked()
            dismiss()
        }
    }

    /**
     * Maps an audit parameter (its title string id) and its rating out of 5 to that rating's icon
     * and caption: the four entries share the range, and an unrated parameter (0) shows "-". An
     * unrecognised type falls back to the first light icon.
     */
    private fun getItem(type: Int, rating: Double): AuditIcon {
        // Any rating at or below zero, negative included, takes this early return and never
        // reaches the index arithmetic below.
        if (rating <= 0.0) return AuditIcon(0, R.string.audits_no_score, description = R.string.audits_no_score)
        // The 0 to 5 rating is scaled to 0 to 4, rounded half up, then shifted to a zero-based
        // index, for example 5.0 → 4 → 3, 2.5 → 2 → 1, 1.875 → 1.5 → 2 → 1. A rating from 0.01 to
        // 0.62 rounds to 0 and gives index -1, and a rating of 5.63 or more gives 4; both fall
        // outside the four-entry lists below and throw on access.
        val position = Math.round(rating * 4 / 5).toInt() - 1
        // type is compared against string resource ids, so callers must pass one of the nine title
        // ids that onCreate uses; any other id takes the else branch whatever the rating.
        return when (type) {
            R.string.light_text -> listOf(
                AuditIcon(R.drawable.ic_light_1, R.string.light_title_1, description = R.string.light_description_1),
                AuditIcon(R.drawable.ic_light_2, R.string.light_title_2, description = R.string.light_description_2),
                AuditIcon(R.drawable.ic_light_3, R.string.light_title_3, description = R.string.light_description_3),
                AuditIcon(R.drawable.ic_light_4, R.string.light_title_4, description = R.string.light_description_4)
            )[position]
            R.string.walk_path -> listOf(
                AuditIcon(R.drawable.ic_walkpath_1, R.string.walkpath_title_1, description = R.string.walkpath_description_1),
                AuditIcon(R.drawable.ic_walkpath_2, R.string.walkpath_title_2, description = R.string.walkpath_description_2),
                AuditIcon(R.drawable.ic_walkpath_3, R.string.walkpath_title_3, description = R.string.walkpath_description_3),
                AuditIcon(R.drawable.ic_walkpath_4, R.string.walkpath_title_4, description = R.string.walkpath_description_4)
            )[position]
            R.string.openness -> listOf(
                AuditIcon(R.drawable.ic_openness_1, R.string.openness_title_1, description = R.string.openness_description_1),
                AuditIcon(R.drawable.ic_openness_2, R.string.openness_title_2, description = R.string.openness_description_2),
                AuditIcon(R.drawable.ic_openness_3, R.string.openness_title_3, description = R.string.openness_description_3),
                AuditIcon(R.drawable.ic_openness_4, R.string.openness_title_4, description = R.string.openness_description_4)
            )[position]
            R.string.visibility -> listOf(
                AuditIcon(R.drawable.ic_visibility_1, R.string.visibility_title_1, description = R.string.visibility_description_1),
                AuditIcon(R.drawable.ic_visibility_2, R.string.visibility_title_2, description = R.string.visibility_description_2),
                AuditIcon(R.drawable.ic_visibility_3, R.string.visibility_title_3, description = R.string.visibility_description_3),
                AuditIcon(R.drawable.ic_visibility_4, R.string.visibility_title_4, description = R.string.visibility_description_4)
            )[position]
            R.string.public_Transport -> listOf(
                AuditIcon(R.drawable.ic_bus_stop_1, R.string.transport_title_1, description = R.string.transport_description_1),
                AuditIcon(R.drawable.ic_bus_stop_2, R.string.transport_title_2, description = R.string.transport_description_2),
                AuditIcon(R.drawable.ic_bus_stop_3, R.string.transport_title_3, description = R.string.transport_description_3),
                AuditIcon(R.drawable.ic_bus_stop_4, R.string.transport_title_4, description = R.string.transport_description_4)
            )[position]
            R.string.security -> listOf(
                AuditIcon(R.drawable.ic_security_1, R.string.security_title_1, description = R.string.security_description_1),
                AuditIcon(R.drawable.ic_security_2, R.string.security_title_2, description = R.string.security_description_2),
                AuditIcon(R.drawable.ic_security_3, R.string.security_title_3, description = R.string.security_description_3),
                AuditIcon(R.drawable.ic_security_4, R.string.security_title_4, description = R.string.security_description_4)
            )[position]
            R.string.people -> listOf(
                AuditIcon(R.drawable.ic_people_1, R.string.people_title_1, description = R.string.people_description_1),
                AuditIcon(R.drawable.ic_people_2, R.string.people_title_2, description = R.string.people_description_2),
                AuditIcon(R.drawable.ic_people_3, R.string.people_title_3, description = R.string.people_description_3),
                AuditIcon(R.drawable.ic_people_4, R.string.people_title_4, description = R.string.people_description_4)
            )[position]
            R.string.gender_usage -> listOf(
                AuditIcon(R.drawable.ic_gender_usage_1, R.string.gender_title_1, description = R.string.gender_description_1),
                AuditIcon(R.drawable.ic_gender_usage_2, R.string.gender_title_2, description = R.string.gender_description_2),
                AuditIcon(R.drawable.ic_gender_usage_3, R.string.gender_title_3, description = R.string.gender_description_3),
                AuditIcon(R.drawable.ic_gender_usage_4, R.string.gender_title_4, description = R.string.gender_description_4)
            )[position]
            // Each branch builds a new four-entry list on every call and then indexes it once.
            R.string.feeling_title -> listOf(
                AuditIcon(R.drawable.ic_feeling_1, R.string.feeling_title_1, description = R.string.feeling_description_1),
                AuditIcon(R.drawable.ic_feeling_2, R.string.feeling_title_2, description = R.string.feeling_description_2),
                AuditIcon(R.drawable.ic_feeling_3, R.string.feeling_title_3, description = R.string.feeling_description_3),
                AuditIcon(R.drawable.ic_feeling_4, R.string.feeling_title_4, description = R.string.feeling_description_4)
            )[position]
            else -> AuditIcon(R.drawable.ic_light_1, R.string.light_title_1, description = R.string.light_description_1)
        }
    }
}
