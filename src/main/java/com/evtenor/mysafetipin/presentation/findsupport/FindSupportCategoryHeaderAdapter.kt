/*
 * Draws one button per entry of CategoryList as a row of category chips and reports taps through
 * the adapter's own OnClickListener. Each entry's key is looked up in hashMapCategory. Keys found
 * there are drawn selected, with a blue fill and white text, and the rest are drawn white with
 * blue text. The caller must register a listener with setOnClickListener before taps can reach it.
 */
package com.evtenor.mysafetipin.presentation.findsupport

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FetchedData

class FindSupportCategoryHeaderAdapter(
    private val context: Context,
    private val CategoryList : LinkedHashMap<String, String>,
    private val hashMapCategory : LinkedHashMap<String, List<FetchedData>>
) :
    RecyclerView.Adapter<FindSupportCategoryHeaderAdapter.UpdatesViewHolder>(), View.OnClickListener {
    private var onClickListener: OnClickListener? = null

    inner class UpdatesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCategoryTitle: MaterialButton = itemView.findViewById(R.id.tvTitleCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdatesViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.find_support_category_list_layout, parent, false)
        return UpdatesViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return CategoryList.size
    }

    override fun onBindViewHolder(holder: UpdatesViewHolder, position: Int) {
        // Keys are taken in the map's insertion order, so position n maps to the nth inserted
        // category.
        val keysAsArray: ArrayList<String> = ArrayList(CategoryList.keys)
        val titles = CategoryList[keysAsArray[position]]

         holder.tvCategoryTitle.text = titles

        // Selection depends only on whether the category already has data in hashMapCategory, so a
        // change to that map shows only after the row is bound again.
        if (hashMapCategory.containsKey(keysAsArray[position])) {
            setSelected(holder.tvCategoryTitle, true)
        }else{
            setSelected(holder.tvCategoryTitle, false)
        }

        // The tap is dropped when no listener is set or the title is null; the position passed on
        // is the one captured at bind time.
        holder.tvCategoryTitle.setOnClickListener {
            // Handle the click event here
            if (onClickListener != null && titles!=null) {
                onClickListener!!.onClick(position, titles, holder.tvCategoryTitle)
            }
        }
    }
    override fun onClick(v: View) {

    }
    /**
     * Both states set tint and text color together, so a recycled button does not keep the other
     * state's colors.
     */
    private fun setSelected(button: MaterialButton, isSelected: Boolean) {
        if(isSelected==false) {
            button.setBackgroundTintList(
                ColorStateList.valueOf(
                    context.resources.getColor(
                        R.color.white))
            );
            button.setTextColor(ContextCompat.getColor(context, R.color.blue))
        }else {
            button.setBackgroundTintList(
                ColorStateList.valueOf(
                    context.resources.getColor(
                        R.color.blue))
            );
            button.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(position: Int, category: String, tvCategoryTitle: MaterialButton)
    }

}
