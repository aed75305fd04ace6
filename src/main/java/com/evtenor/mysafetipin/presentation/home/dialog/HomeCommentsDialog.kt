/*
 * Shows a dialog that sums up the user's current location: address and city, the safety score over
 * its maximum, the total comment count and a list of mapped comments. The caller supplies the
 * location response, the comments and a listener. onCreate fills the views from them and wires two
 * buttons. View all opens the comments screen while the dialog stays open, and cancel notifies the
 * listener before dismissing.
 */
package com.evtenor.mysafetipin.presentation.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.Records
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse
import com.evtenor.mysafetipin.presentation.home.adapter.HomeDialogCommentsAdapter

import java.util.ArrayList

/**
 * A null userResponse leaves the header texts as the layout sets them, and a null commentsList is
 * handled the same way as an empty one.
 */
class HomeCommentsDialog(
    context: Context,
    var mRecords: List<Records>?,
    var userResponse: CurrentLocBaseResponse?,
    private var commentsList: ArrayList<CommentsMapped>?,
    val listener: CommentsDialogListener,
) : Dialog(context) {

    private val linearLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // request a window without the title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // make dialog itself transparent
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val displayRect = Rect()
        val window = window
        window?.decorView!!.getWindowVisibleDisplayFrame(displayRect)
        // The content must be set before any findViewById below, because those lookups search this
        // layout.
        setContentView(R.layout.dialog_home_comment)
        // A back press can close the dialog, and that path does not call the listener, which only
        // the cancel button reaches.
        setCancelable(true)

        // When userResponse is set, safetyScore must be non-null too; otherwise this block throws.
        // A missing city or locationAddress is shown as empty text.
        userResponse?.let {

            val userCity: String = it.city.orEmpty()
            val userAddress: String = userResponse!!.locationAddress.orEmpty()
            // The score is out of maxScrore and shown with one decimal, e.g. 6.5 stays "6.5"; the
            // separator follows the default locale.
            val safetyScore =
                String.format("%.1f", userResponse!!.safetyScore!!.toDouble()).toString()
            // The address comes before the city with only a comma between them, so "12 Park Rd"
            // and "Leeds" give "12 Park Rd,Leeds". With both missing, the text is just ",".
            findViewById<TextView>(R.id.tvHomeCommentsLayer1Address).text = "$userAddress,$userCity"
            findViewById<TextView>(R.id.tvHomeCommentslayer2SaftScoreVal).text =
                "$safetyScore/${userResponse!!.maxScrore}"
            // The count is followed by a space and the localised word for comments, so 12 gives
            // "12 comments" when that string reads that way.
            findViewById<TextView>(R.id.tvHomeCommentslayer3CommentsVal).text =
                "${userResponse!!.comments.toString()} ${context.resources.getString(R.string.comments)}" // Getting the Total Number of Comments
        }

        // A null list and an empty list both end in the same long toast and leave the list with no
        // adapter, so it shows no rows.
        commentsList?.let { list ->
            if (list.size > 0) {
                val adapter = HomeDialogCommentsAdapter(context, list)
                findViewById<RecyclerView>(R.id.dialogCommentsRecyclerView).adapter = adapter
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.no_comments_found),
                    Toast.LENGTH_LONG
                ).show()
            }
        } ?: run {
            Toast.makeText(context, context.resources.getString(R.string.no_comments_found), Toast.LENGTH_LONG).show()
        }

        findViewById<TextView>(R.id.tvHomeCommentsLayer3ViewAll).setOnClickListener {
            CommentsActivity.start(context)
        }

        // The listener hears of the cancel before dismiss, so it can act while the dialog is still
        // showing.
        findViewById<ImageView>(R.id.btnHomeCommentCancel).setOnClickListener {
            listener.onCancelClicked()
            dismiss()
        }
    }

    interface CommentsDialogListener{
        fun onCancelClicked()
    }
}
