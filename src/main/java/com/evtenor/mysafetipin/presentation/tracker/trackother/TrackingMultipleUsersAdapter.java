/*
 * A RecyclerView adapter that lists the people tracked by the user. Each row shows a name and a
 * photo, plus a label and a highlight when that person is the one currently tracked. Row taps are
 * not handled here. Each tap pushes the row's item into a PublishSubject, which callers get
 * through getPostTrackerId.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackother;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.data.model.sample.TrackedByMe;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

/**
 * Adapter class for managing Live friendMappedList data
 */
public class TrackingMultipleUsersAdapter extends RecyclerView.Adapter<TrackingMultipleUsersAdapter.MyViewHolder> {

  /**
   * Stored by reference, not copied. Changes the caller makes to this list show up only after a
   * notify call on the adapter.
   */
  private ArrayList<TrackedByMe> friendMappedList;
  /**
   * A PublishSubject delivers only items emitted after a subscriber attaches, so taps made before
   * subscribing are lost.
   */
  private PublishSubject<TrackedByMe> postTrackerId = PublishSubject.create();


  public TrackingMultipleUsersAdapter(ArrayList<TrackedByMe> friendMappedList) {
    this.friendMappedList = friendMappedList;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.user_tracking_item, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    final TrackedByMe trackedByMe = friendMappedList.get(position);
    holder.userName.setText(trackedByMe.getName());

    // Both branches set visibility because holders are recycled. Without the else branch, a reused
    // row would keep the previous row's highlight. INVISIBLE keeps the views' layout space, so
    // rows don't shift.
    if (trackedByMe.isCurrentlyTrackedByMe()) {
      System.out.println("Yesssss");
      holder.lbl_i_am_tracking.setVisibility(View.VISIBLE);
      holder.selected_highlighter.setVisibility(View.VISIBLE);


    } else {
      System.out.println("YesssssNOOO");
      holder.lbl_i_am_tracking.setVisibility(View.INVISIBLE);
      holder.selected_highlighter.setVisibility(View.INVISIBLE);


    }


    // The listener is replaced on each bind and captures this position's item, so a recycled row
    // emits the item it currently shows.
    holder.ll_parent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        postTrackerId.onNext(trackedByMe);
      }
    });


    loadimage(holder.userImage, trackedByMe);
  }

  @Override
  public int getItemCount() {
    return friendMappedList.size();
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    TextView userName;
    ImageView userImage;
    TextView lbl_i_am_tracking;
    LinearLayout ll_parent;
    View selected_highlighter;

    MyViewHolder(View itemView) {
      super(itemView);
      userName = itemView.findViewById(R.id.user_name);
      lbl_i_am_tracking = itemView.findViewById(R.id.lbl_i_am_tracking);
      userImage = itemView.findViewById(R.id.myfriendPicImageView);
      ll_parent = itemView.findViewById(R.id.ll_parent);
      selected_highlighter = itemView.findViewById(R.id.selected_highlighter);
    }
  }

  private void loadimage(ImageView image, TrackedByMe trackedByMe) {
    // The URL is the stored base path joined directly with the photo name. The user icon is shown
    // while the image loads.
    Glide.with(image.getContext())
        .load(AppPreferences.INSTANCE.getImageBasePath() + trackedByMe.getPhoto())
        .apply(new RequestOptions().placeholder(R.drawable.ic_user))
        .into(image);
  }

  public PublishSubject<TrackedByMe> getPostTrackerId() {
    return this.postTrackerId;
  }
}
