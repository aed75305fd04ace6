/*
 * Supplies the city spinner with one row per string, each row a TextView filled through
 * TranslationUtils.translateText. BaseAdapter's default getDropDownView calls getView, so the
 * closed spinner and its dropdown use the same rows.
 */
package com.evtenor.mysafetipin.presentation.updates.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.utils.TranslationUtils

class CustomDropDownAdapter(val context: Context, var listItemsTxt: Array<String>) : BaseAdapter() {

    val mInflater: LayoutInflater

    override fun getCount(): Int {
        return listItemsTxt.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Reuses convertView and its tagged holder when one is passed in; otherwise it inflates a row
     * and tags a new holder onto it.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val holder: ItemRowHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_spinner_dropdown, parent, false)!!
            holder = ItemRowHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemRowHolder

        }
        val height = 60

        // Inflating against parent gives the row layout params made by that parent, and this
        // height override relies on them. The height of 60 is in pixels, not dp.
        val layoutParams: ViewGroup.LayoutParams = convertView.layoutParams
        layoutParams.height = height
        convertView.layoutParams = layoutParams

        TranslationUtils.translateText(listItemsTxt[position], holder.label)
        return convertView
    }

    private class ItemRowHolder internal constructor(row: View?) {
        val label: TextView

        init {
            label = row?.findViewById<TextView>(R.id.tvCountry) as TextView
        }
    }

    init {
        mInflater = LayoutInflater.from(context)
    }
}
