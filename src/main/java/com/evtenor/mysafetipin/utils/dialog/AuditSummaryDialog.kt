/*
 * Shows a summary of audit items. It splits the mixed SafetyAuditItem list by type into answered
 * questions, photos and one comment, then fills a three-column grid of answers, up to four image
 * slots and a comment text. onCreate sets up the window and layout and then calls init, which has
 * to run after setContentView because it reaches the layout's views. The OK button reports through
 * SummaryDialogListener before closing, while the edit button closes with no callback.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.recyclerview.widget.GridLayoutManager
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditComment
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.AuditQuestion
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_COMMENT
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_QUESTIONS
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_TAKE_PICTURES
import kotlinx.android.synthetic.main.dialog_audit_summary.*

class AuditSummaryDialog(
    context: Context,
    val list: List<SafetyAuditItem<Any>>,
    val listener: SummaryDialogListener
) : Dialog(context, R.style.Dialog) {

    // Only confirmation is reported; closing by the edit button or by a cancel sends no event.
    interface SummaryDialogListener {
        fun onDoneClicked()
    }

    private val questionsList = ArrayList<AuditQuestion>()
    // Gathers photos from every pictures item in list order, but only the first four are ever
    // shown.
    private var picturesList = ArrayList<Bitmap>()
    // Stays empty when the list has no comment item; if there are several, the last one overwrites
    // the earlier ones.
    private var comment = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_audit_summary)
        init()
    }

    @Suppress("UNCHECKED_CAST")
    private fun init() {
        // Item types: 0 = question, 1 = pictures, 2 = comment
        list.forEach {
            // Items whose type matches none of the three branches are skipped silently.
            when (it.type) {
                AUDIT_ITEM_QUESTIONS -> {
                    questionsList.add(it.data as AuditQuestion)
                }

                AUDIT_ITEM_TAKE_PICTURES -> {
                    // A bare cast: a mismatched payload throws ClassCastException here, and a
                    // match lets the next line use it.data as AuditPictures.
                    it.data as AuditPictures
                    picturesList.addAll(it.data.picturesList)
                }

                AUDIT_ITEM_COMMENT -> {
                    it.data as AuditComment
                    comment = it.data.comment
                }
            }
        }

        // Three answers per row, so seven questions fill three rows.
        answerRecyclerView.layoutManager = GridLayoutManager(context, 3)
        answerRecyclerView.adapter = AuditSummaryDialogAdapter(context, questionsList)
        // With no photos the label is hidden as well. Each slot below is made visible only when
        // the list is long enough; for example, two photos show imageView1 and imageView2.
        if (picturesList.size > 0) {
            imageView1.visibility = View.VISIBLE
            imageView1.setImageBitmap(picturesList[0])
        } else takePicturesLabelTextView.visibility = View.GONE
        if (picturesList.size > 1) {
            imageView2.visibility = View.VISIBLE
            imageView2.setImageBitmap(picturesList[1])
        }
        if (picturesList.size > 2) {
            imageView3.visibility = View.VISIBLE
            imageView3.setImageBitmap(picturesList[2])
        }
        if (picturesList.size > 3) {
            imageView4.visibility = View.VISIBLE
            imageView4.setImageBitmap(picturesList[3])
        }
        commentTextView.text = comment

        okButton.setOnClickListener {
            listener.onDoneClicked()
            dismiss()
        }
        editButton.setOnClickListener {
            dismiss()
        }

    }

}
