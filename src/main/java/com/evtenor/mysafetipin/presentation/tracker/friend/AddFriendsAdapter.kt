/*
 * Shows a list of friends as rows with a round photo, name, number and a check box, and reports
 * selection changes to whoever subscribes. Each row's check box writes straight into its
 * FriendMapped's isSelected and emits the new state on a shared PublishSubject exposed by
 * checBoxClick().
 */
package com.evtenor.mysafetipin.presentation.tracker.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FriendMapped

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class AddFriendsAdapter(val context: Context, val addFriends: ArrayList<FriendMapped>):RecyclerView.Adapter<AddFriendsAdapter.AddFriendsViewHolder>() {

    /**
     * A PublishSubject sends only events emitted after a subscriber joins, so earlier toggles are
     * not replayed.
     */
    private val checkBoxClickSubject = PublishSubject.create<Boolean>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddFriendsViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.items_add_friends,parent,false)

        return AddFriendsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return addFriends.size
    }

    override fun onBindViewHolder(holder: AddFriendsViewHolder, position: Int) {
        val singleFriend = addFriends[position]
        // Prefers icon whenever it is non-null and falls back to image; either way ic_user shows
        // while loading and on error.
        if (singleFriend.icon!=null){
            GlideApp.with(context).load(singleFriend.icon).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(holder.imageView)
        }else{
            GlideApp.with(context).load(singleFriend.image).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(holder.imageView)

        }

        holder.nameTextView.text = singleFriend.name
        holder.numberTextView.text = singleFriend.number
        // Recycled holders keep their old listener, so clearing it first stops the isChecked
        // assignment below from writing into another friend's isSelected or emitting a false
        // event.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = singleFriend.isSelected
        holder.checkBox.setOnCheckedChangeListener{ _, isChecked ->
            singleFriend.isSelected = isChecked
            checkBoxClickSubject.onNext(isChecked)
        }
    }

    fun checBoxClick(): PublishSubject<Boolean> = checkBoxClickSubject
    inner class AddFriendsViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
       /**
        * Looked up once per holder and reused on every bind.
        */
       val imageView :CircleImageView= itemView.findViewById(R.id.photoImageView)
       val nameTextView:TextView = itemView.findViewById(R.id.friendnameTextView)
        val numberTextView:TextView = itemView.findViewById(R.id.numberTextView)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

    }
}
