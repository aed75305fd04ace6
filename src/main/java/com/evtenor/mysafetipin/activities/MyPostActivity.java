/*
 * Shows the posts returned by CloudService's getUserPost action, and lets the user delete or share
 * a post. onCreate calls getPosts, which starts the service with a Messenger around myPostHandler;
 * that handler parses the JSON into list_myPost and binds a MyPostAdapter to the list. Deletion
 * and sharing come back through onActivityResult. A delete request acts on the post held in the
 * static MyPostAdapter.myPostModel, and deletePostHandler removes that same object from
 * list_myPost. A share result fills caption, desc and link, then share() sends them to the channel
 * picked by index.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.MyPostAdapter;
import com.evtenor.mysafetipin.models.MyPostModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;

import java.util.List;

public class MyPostActivity extends BaseActivity {
	private TextView txt_empty_my_posts;
	private ListView listView;
	private List<MyPostModel> list_myPost;
	private MyPostAdapter adapter;
	/**
	 * Request code for the delete flow. It is public so code outside this class can start a screen
	 * with it. A RESULT_OK reply under this code deletes the post held in
	 * MyPostAdapter.myPostModel.
	 */
	public static final int deleteResultCode = 300;
	private ImageView img_back;
	private Resources resources;
	private ShareDialog shareDialog;
	/**
	 * name and image are set once in onCreate. caption, desc and link are overwritten from each
	 * share result just before share() reads them.
	 */
	private String link, desc, name, caption, image;
	/**
	 * Request code for the share-option screen, whose result carries the chosen channel index and
	 * the share texts.
	 */
	private final int shareActivityRequestCode = 1009;
	/**
	 * Read from the launching intent; onBackPressed compares it with NewLandingActivity's class
	 * name to choose where back goes.
	 */
	private String classIdentifier;

	// NoInternet
	protected final int noInternetActivityRequestCode = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypost);

		txt_empty_my_posts = (TextView) findViewById(R.id.txt_empty_my_posts);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);

		classIdentifier = getIntent().getStringExtra("class_identifier");

		// Resources
		resources = getResources();
		name = resources.getString(R.string.postedFrom);
		image = "http://api.pinapp.example/logo.png";
		// Built once and bound to this activity; only the index-0 branch of share() uses it.
		shareDialog = new ShareDialog(this);
		// <------Title
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(R.string.myPosts);
		// <-----Listview
		showProgressLayout();
		listView = (ListView) findViewById(R.id.listView);
		// <--------Post
		getPosts();

	}

	/**
	 * Starts the fetch only when a network is available. The service replies through the
	 * Messenger, so the result is handled by myPostHandler on the main thread. Without a network
	 * it hides the progress view and shows the internet alert; onActivityResult calls this again
	 * when that alert screen comes back with RESULT_CANCELED.
	 */
	private void getPosts() {
		if (InternetUtil.isNetworkAvailable(MyPostActivity.this)) {
			showProgressLayout();
			Intent serviceIntent = new Intent(this, CloudService.class);
			serviceIntent.setAction("action.getUserPost");
			Messenger messenger = new Messenger(myPostHandler);
			serviceIntent.putExtra("intent.extra.messenger",
					messenger);
			startService(serviceIntent);
		} else {
			hideProgressLayout();
			showInternetAlert();
		}
	}

	// overriding method
	@Override
	protected void setUpMap(Location location) {
		
	}

	// Handler
	private Handler myPostHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			// A missing status key counts as failure. On failure the progress view is hidden and
			// the list is left as it was.
			boolean status = bundle.getBoolean("status",
					false);
			hideProgressLayout();
			if (status) {
				String value = bundle.getString("json");
				if (value != null) {
					// Each load replaces the list. The adapter and deletePostHandler both work on
					// this same instance, so removals show up after notifyDataSetChanged.
					list_myPost = ParseUtil.parseMyPost(value);
					adapter = new MyPostAdapter(MyPostActivity.this,
							list_myPost);
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(adapter);
					// An empty result hides the list again even though it was just made visible,
					// and shows the empty label plus a toast.
					if (list_myPost.size() == 0) {
						Toast.makeText(MyPostActivity.this,
								R.string.noPost, Toast.LENGTH_LONG).show();
						txt_empty_my_posts.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						txt_empty_my_posts.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	// onClick
	public void onClick(View view) {
		if (view.getId() == R.id.img_back) {
			// Calls the superclass back handling directly, so the back icon skips this class's
			// onBackPressed and its jump to the landing screen.
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Reports a screen view on every onStart, named by the class's simple name.
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// <--------------------- PRODUCING ACTIVITY RESULT -----
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// <-----Delete Post
		if (requestCode == deleteResultCode) {
			if (resultCode == RESULT_OK) {
				showProgressLayout();
				Intent serviceIntent = new Intent(this, CloudService.class);
				serviceIntent
						.setAction("action.deleteUSerPost");
				// The type is compared without regard to case. For example "feeling" is sent as
				// auditType "Feeling", while "Audit" or any other value is sent as "Audit".
				if (MyPostAdapter.myPostModel.getType().equalsIgnoreCase(
						"Feeling"))
					serviceIntent.putExtra("mypost.auditType",
							"Feeling");
				else
					serviceIntent.putExtra("mypost.auditType",
							"Audit");
				// The record id comes from the same shared selection as the type, so both describe
				// one post.
				serviceIntent.putExtra("mypost_auditId",
						MyPostAdapter.myPostModel.getAuditRecordId());
				Messenger messenger = new Messenger(deletePostHandler);
				serviceIntent.putExtra("intent.extra.messenger",
						messenger);

				startService(serviceIntent);
			}
		}

		// <---- SHARE
		else if (requestCode == shareActivityRequestCode) {
			if (resultCode == RESULT_OK) {
				// Defaults to -1 when the extra is absent, and share() ignores -1.
				final int positionSelected = data.getIntExtra(
						"extra.positionSelected", -1);
				caption = data.getStringExtra("extra.caption");
				desc = data.getStringExtra("extra.description");
				link = data.getStringExtra("extra.link");
				// share() reads the instance fields, so caption, desc and link must be assigned
				// before this call.
				share(positionSelected);
			}
		} else if (requestCode == noInternetActivityRequestCode) {
			// RESULT_CANCELED from the no-internet screen is taken as a request to retry loading.
			if (resultCode == RESULT_CANCELED) {
				getPosts();
			}
		}
	}

	/**
	 * Picks the channel by index: 0 is the Facebook link dialog, 1 is email, 2 is a Twitter web
	 * intent, 3 is Google+ and 4 is the system chooser. -1 and any other value do nothing.
	 */
	private void share(final int positionSelected) {
		if (positionSelected == -1) {
			return;
		} else if (positionSelected == 0) {
			// <-----Facebook

			if (ShareDialog.canShow(ShareLinkContent.class)) {
				String title = name;
				String description = desc;
				String linkUri = link;
				String imageUri = image;
				String shareCaption = caption;
				// The caption is passed as the ref of the link content, not as visible text.
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentTitle(title)
						.setContentDescription(description)
						.setContentUrl(Uri.parse(linkUri))
						.setImageUrl(Uri.parse(imageUri)).setRef(shareCaption)
						.build();

				shareDialog.show(content);

			}

		} else if (positionSelected == 1) {
			// <----------Email
			Intent it = new Intent(Intent.ACTION_SEND);
			// An empty recipient entry leaves the address for the user to fill in.
			it.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
			// The message/rfc822 type narrows the chooser to apps that handle email.
			it.setType("message/rfc822");
			it.putExtra(Intent.EXTRA_SUBJECT, name);
			// The body joins the description and link with ". ". For example desc "Dark lane" and
			// link L give "Dark lane. L".
			it.putExtra(Intent.EXTRA_TEXT, desc + ". " + link);
			startActivity(Intent.createChooser(it,
					resources.getString(R.string.shareVia)));
		} else if (positionSelected == 2) {
			// <------------------Twitter
			String tweetUrl = "https://twitter.com/intent/tweet?text="
					+ Uri.encode(name + " " + desc) + "&url=" + Uri.encode(link);
			// The text and url query values were encoded with Uri.encode, so spaces or "&" in the
			// description cannot break the query string.
			Uri uri = Uri.parse(tweetUrl);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (positionSelected == 3) {
			// <--------------------Google+
			Intent shareIntent = new PlusShare.Builder(this).setType(
					"text/plain").setText(name + " " + desc).setContentUrl(
					Uri.parse(image)).getIntent();

			// Request code 0 matches no branch in onActivityResult, so this reply is ignored.
			startActivityForResult(shareIntent, 0);

		} else if (positionSelected == 4) {
			// <--------------------------Other
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Unlike the email branch, the description and link are joined with "." and no space.
			String shareBody = desc + "." + link;
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, name);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent,
					resources.getString(R.string.shareVia)));

		}

	}

	@SuppressWarnings("unused")
	private void publishFeedDialog(String name, String caption,
			String description, String link, String picture) {
		// Packs the five share values into a Bundle under the keys name, caption, description,
		// link and picture.
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", picture);
	}

	// <------Handler
	private Handler deletePostHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			hideProgressLayout();
			boolean status = bundle.getBoolean("status",
					false);
			if (status) {
				String value = bundle.getString("json");
				if (value != null) {
					// The post is removed locally instead of reloading. The contains check means a
					// selection that is no longer in the list changes nothing and shows no toast.
					if (list_myPost.contains(MyPostAdapter.myPostModel)) {
						list_myPost.remove(MyPostAdapter.myPostModel);
						adapter.notifyDataSetChanged();
						// Removing the last post switches the screen to the empty label.
						if (list_myPost.size() == 0) {
							txt_empty_my_posts.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						Toast.makeText(MyPostActivity.this,
								R.string.postDeleted, Toast.LENGTH_LONG)
								.show();
					}
				}
			}

		}
	};

	@Override
	public void onBackPressed() {
		// When opened from NewLandingActivity, back relaunches it with NEW_TASK and CLEAR_TOP.
		// From any other screen it just finishes.
		if (classIdentifier.equals(NewLandingActivity.getClassName())) {
			Intent intent = new Intent(MyPostActivity.this,
					NewLandingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			finish();
		}

	}

}
