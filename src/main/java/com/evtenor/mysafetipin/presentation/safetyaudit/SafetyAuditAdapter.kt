/*
 * Renders a mixed safety audit list in which each SafetyAuditItem's type selects both the row
 * layout and the bind method that casts its data. Question rows host a nested icon adapter, and
 * picking an icon writes the choice back into the AuditQuestion and rebinds that row. Typed
 * comments are copied into their AuditComment as the user types. Picture and done taps are
 * forwarded as bare signals through subjects exposed by takePictureClick and doneClick. Every Rx
 * subscription goes into the shared CompositeDisposable, and a holder removes its previous one
 * before binding again.
 */
package com.evtenor.mysafetipin.presentation.safetyaudit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.textChanges
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.AuditComment
import com.evtenor.mysafetipin.data.model.AuditDone
import com.evtenor.mysafetipin.data.model.AuditIcon
import com.evtenor.mysafetipin.data.model.AuditPictures
import com.evtenor.mysafetipin.data.model.AuditQuestion
import com.evtenor.mysafetipin.data.model.SafetyAuditItem
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_COMMENT
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_DONE
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_QUESTIONS
import com.evtenor.mysafetipin.utils.AUDIT_ITEM_TAKE_PICTURES
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class SafetyAuditAdapter(
    val context: Context,
    val safetyAuditList: List<SafetyAuditItem<Any>>,
    val disposable: CompositeDisposable
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A PublishSubject delivers only to observers subscribed at click time. The emitted "" is just
     * a signal, not a payload.
     */
    private val takePictureClickSubject = PublishSubject.create<Any>()
    private val doneClickSubject = PublishSubject.create<Any>()
    /**
     * This flag only takes effect when a row is bound. It must change before rows are rebound to
     * alter the icons or clear descriptions.
     */
    var isSubmitted: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types fall back to the question layout, but onBindViewHolder has no branch for
        // them, so such a row stays unbound.
        return when (viewType) {
            AUDIT_ITEM_QUESTIONS -> AuditQuestionsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_audit_questions, parent, false)
            )
            AUDIT_ITEM_TAKE_PICTURES -> AuditPicturesViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_audit_pictures, parent, false)
            )
            AUDIT_ITEM_COMMENT -> AuditCommentViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_audit_comment, parent, false)
            )
            AUDIT_ITEM_DONE -> AuditDoneViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_audit_done, parent, false)
            )
            else -> AuditQuestionsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_audit_questions, parent, false)
            )
        }
    }

    override fun getItemCount() = safetyAuditList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An item's type and its data class must agree; otherwise the cast throws
        // ClassCastException.
        val item = safetyAuditList[position]
        when (item.type) {
            AUDIT_ITEM_QUESTIONS -> bindQuestions(
                holder as AuditQuestionsViewHolder,
                item.data as AuditQuestion
            )
            AUDIT_ITEM_TAKE_PICTURES -> bindPictures(
                holder as AuditPicturesViewHolder,
                item.data as AuditPictures
            )
            AUDIT_ITEM_COMMENT -> bindComment(
                holder as AuditCommentViewHolder,
                item.data as AuditComment
            )
            AUDIT_ITEM_DONE -> bindDone(
                holder as AuditDoneViewHolder,
                item.data as AuditDone
            )
        }
    }

    /**
     * Returning the item's own type keeps onCreateViewHolder and onBindViewHolder choosing the
     * same branch.
     */
    override fun getItemViewType(position: Int) = safetyAuditList[position].type

    /**
     * title and subtitle are string resource ids, but description is already plain text.
     */
    private fun bindQuestions(holder: AuditQuestionsViewHolder, item: AuditQuestion) {
// title
        holder.titleTextView.text = context.getString(item.title)

// subtitle
        holder.subtitleTextView.text = context.getString(item.subtitle)


// description
        holder.descriptionTextView.text = item.description
        holder.subtitleTextView.text = context.getString(item.subtitle)

// incomplete
        holder.incompleteTextView.visibility =
            if (item.showIncomplete == true) View.VISIBLE else View.GONE

// icons
        val iconListAdapter = SafetyAuditIconsAdapter(context, item.iconList, isSubmitted)
        // The nested adapter gets isSubmitted so it can show the icons in their submitted state.
        holder.iconsRecyclerView.adapter = iconListAdapter
        // This runs after the description is set, so a submitted audit always shows an empty
        // description.
        if (isSubmitted)
            holder.descriptionTextView.text = ""
        // Each bind replaces this row's previous subscription in the shared disposable. A click
        // records the chosen index and clears the incomplete flag, then rebinds this row.
        holder.iconClickDisposable?.let { disposable.remove(it) }
        val iconClick = iconListAdapter.iconClick()
            .subscribe { iconPosition: Int ->
                item.isIconSelected = true
                item.showIncomplete = false
                item.selectedOption = iconPosition
                // Icon entries are cast to AuditIcon, and the icon's description resource is
                // resolved into text that the next bind displays. For example, tapping icon 2 sets
                // selectedOption to 2 and stores the text of iconList[2].
                val description = context.getString((item.iconList[iconPosition] as AuditIcon).description)
                item.description = description
                // adapterPosition is read at click time, so the rebind targets the row's current
                // position.
                notifyItemChanged(holder.adapterPosition)
            }
        iconClick.addTo(disposable)
        holder.iconClickDisposable = iconClick
    }

    /**
     * Each threshold reveals one more slot. With 2 pictures, imageView2 and imageView3 show
     * pictures[0] and pictures[1], and the add button stays visible.
     */
    private fun bindPictures(holder: AuditPicturesViewHolder, item: AuditPictures) {
// images
        val pictureCount = item.picturesList.size
        if (pictureCount >= 1) {
            holder.itemView.findViewById<ImageView>(R.id.imageView2).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imageView2)
                .setImageBitmap(item.picturesList[0])
        }
        if (pictureCount >= 2) {
            holder.itemView.findViewById<ImageView>(R.id.imageView3).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imageView3)
                .setImageBitmap(item.picturesList[1])
        }
        if (pictureCount >= 3) {
            holder.itemView.findViewById<ImageView>(R.id.imageView4).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imageView4)
                .setImageBitmap(item.picturesList[2])
        }
        // A fourth picture fills imageView1 and hides the add button; takePictureLayout stays
        // clickable.
        if (pictureCount >= 4) {
            holder.itemView.findViewById<ImageView>(R.id.addImageView).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.imageView1)
                .setImageBitmap(item.picturesList[3])
        }
        // The add button and the take-picture label both emit the same signal.
        val onClickListener = View.OnClickListener {
            takePictureClickSubject.onNext("")
        }
// add picture
        holder.itemView.findViewById<ImageView>(R.id.addImageView).setOnClickListener(onClickListener)
        holder.itemView.findViewById<TextView>(R.id.takePictureLayout)
            .setOnClickListener(onClickListener)
    }

    private fun bindComment(holder: AuditCommentViewHolder, item: AuditComment) {
        // Dropping the old subscription stops a recycled holder from writing into the comment item
        // it showed before.
        holder.commentDisposable?.let { disposable.remove(it) }
        // The text is set before subscribing, and skipInitialValue drops the value emitted on
        // subscribe, so binding never writes to the item. Only the user's edits do.
        holder.itemView.findViewById<TextInputEditText>(R.id.commentEditText).setText(item.comment)
        holder.commentDisposable = holder.itemView.findViewById<TextInputEditText>(R.id.commentEditText).textChanges()
            .skipInitialValue()
            .subscribe({
                // Errors are ignored by the empty handler, and the stored comment keeps its last
                // value.
                item.comment = it.toString()
            }, {

            }).addTo(disposable)
    }

    private fun bindDone(holder: AuditDoneViewHolder, item: AuditDone) {
        // The listener is replaced on every bind and carries no item data.
        holder.itemView.findViewById<MaterialButton>(R.id.doneButton)
            .setOnClickListener {
                doneClickSubject.onNext("")
            }
    }

    /**
     * The subject itself is returned, so the host subscribes to it directly to handle picture
     * requests.
     */
    fun takePictureClick() = takePictureClickSubject

    fun doneClick() = doneClickSubject

    inner class AuditQuestionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder. The assertions fail at creation if the layout lacks
         * any of these ids.
         */
        val titleTextView = itemView.findViewById<TextView>(R.id.titleTextView)!!
        val subtitleTextView = itemView.findViewById<TextView>(R.id.subtitleTextView)!!
        val descriptionTextView = itemView.findViewById<TextView>(R.id.descriptionTextView)!!
        val incompleteTextView = itemView.findViewById<TextView>(R.id.incompleteTextView)!!
        val iconsRecyclerView = itemView.findViewById<RecyclerView>(R.id.iconsRecyclerView)!!
        /**
         * Kept so the next bind can remove this holder's icon subscription from the shared
         * disposable.
         */
        var iconClickDisposable: Disposable? = null

    }

    inner class AuditPicturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class AuditCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Kept so the next bind can remove this holder's text-change subscription.
         */
        var commentDisposable: Disposable? = null
    }
    inner class AuditDoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
