/*
 * Shows the comments of one map pin in a list and lets the user post a new one. The list adapter
 * wraps a static comment list owned by PinInfoActivity or MyPostAdapter, chosen by the
 * isCalledFromPinInfo extra, so comments added here show up in the caller's list. A send click
 * hands the text to CloudService with a Messenger, and commentsHandler receives the reply, appends
 * the returned comments to that same shared list and refreshes the view. onBackPressed reports
 * RESULT_OK to the caller only if at least one reply was parsed successfully.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.CommentsAdapter;
import com.evtenor.mysafetipin.adapters.MyPostAdapter;
import com.evtenor.mysafetipin.models.Comments;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends BaseActivity
{
	private ListView listView;
	private Resources resources;
	private String markerId;
	private EditText edt_comment;
	private InputMethodManager inputManager;
	private CommentsAdapter adapter;
	private List<Comments> list;
	private String pinType;
	/**
	 * Set only after a successful reply is parsed; onBackPressed turns it into the result code.
	 */
	private boolean isCommentAdded = false;
	private TextView txt_title;
	private boolean isCalledFromPinInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);

		resources = getResources();
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(R.string.title_comment);

		markerId = getIntent().getStringExtra("id");
		LogUtil.i("tag", "marker id:" + markerId);
		edt_comment = (EditText) findViewById(R.id.edt_auditContent);
		listView = (ListView) findViewById(R.id.listView);
		pinType = getIntent().getStringExtra("markerType");
		isCalledFromPinInfo = getIntent().getBooleanExtra("isCalledFromPinInfo", false);

		// The adapter gets the shared list itself, so the handler's later adds reach it once
		// notifyDataSetChanged is called.
		if (isCalledFromPinInfo)
			adapter = new CommentsAdapter(this, PinInfoActivity.list_comments);
		else
			adapter = new CommentsAdapter(this, MyPostAdapter.list_comments);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setUpMap(Location location)
	{

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	public void onClick(View view)
	{
		getAnalyticsTracker().trackEvent("Click", "Comments send", "Comments");
		String content = edt_comment.getText().toString();
		// Only a truly empty string is rejected; text of just spaces is still sent.
		if (content.matches(""))
		{
			Toast.makeText(this, R.string.enterText, Toast.LENGTH_LONG).show();
		}
		else
		{
			inputManager.hideSoftInputFromWindow(edt_comment.getWindowToken(), 0);
			if (InternetUtil.isNetworkAvailable(this))
			{
				String urlExtra;
				// The markerType extra must be present, since equals is called on it. "audit" and
				// "feeling" pick their own endpoints, and any other type uses the record endpoint.
				if (pinType.equals("audit"))
				{
					urlExtra = "https://api.service.example/yii/APP/index.php?r=audit/saveAuditComment";
				}
				else if (pinType.equals("feeling"))
				{
					urlExtra = "https://api.service.example/yii/APP/index.php?r=feeling/saveFeelingComment";

				}
				else
				{
					urlExtra = "https://api.service.example/yii/APP/index.php?r=record/saveRecordComment";
				}
				showProgressLayout();
				Intent intent = new Intent(this, CloudService.class);
				intent.setAction("intent.action.saveComment");
				intent.putExtra("comment", content);
				intent.putExtra("id", markerId);
				intent.putExtra("extraUrl", urlExtra);
				intent.putExtra("markerType", pinType);
				// The service replies through this Messenger, so the result arrives in
				// commentsHandler on the thread that created it.
				Messenger mMessenger = new Messenger(commentsHandler);
				intent.putExtra("intent.extra.messenger", mMessenger);
				startService(intent);
			}
			else
			{
				Toast.makeText(this, R.string.noInternet, Toast.LENGTH_LONG).show();
			}
		}
	}

	private Handler commentsHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle data = msg.getData();
			boolean status = data.getBoolean("status", false);
			// The progress layout is hidden before the status is checked, so it clears on every
			// reply, including failures.
			hideProgressLayout();
			if (status)
			{
				String json = data.getString("json");
				if (json != null)
				{
					try
					{
						JSONObject jsonObject = new JSONObject(json);
						// A reply without a "latestComment" array throws here and ends in the
						// failure toast; the typed text is kept because it is cleared only after
						// this succeeds.
						JSONArray jsonArray = jsonObject.getJSONArray("latestComment");
						edt_comment.setText(null);
						for (int i = 0; i < jsonArray.length(); i++)
						{
							Comments comment = new Comments();
							JSONObject obj = jsonArray.getJSONObject(i);
							// Each returned entry must have nickName, imgPath and content; a
							// missing key throws JSONException.
							comment.setName(obj.getString("nickName"));
							comment.setUrl(obj.getString("imgPath"));
							comment.setComment(obj.getString("content"));
							if (isCalledFromPinInfo)
								PinInfoActivity.list_comments.add(comment);
							else
								MyPostAdapter.list_comments.add(comment);
						}
						adapter.notifyDataSetChanged();
						// New comments are appended at the end, so the list scrolls toward the
						// bottom to show them.
						listView.smoothScrollToPosition(adapter.getCount());
						isCommentAdded = true;
						Toast.makeText(CommentsActivity.this, R.string.commentAdded, Toast.LENGTH_LONG).show();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						Toast.makeText(CommentsActivity.this, R.string.failComment, Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					Toast.makeText(CommentsActivity.this, R.string.failComment, Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Toast.makeText(CommentsActivity.this, R.string.failComment, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onBackPressed()
	{
		// RESULT_OK tells the caller that its shared comment list changed during this visit.
		if(isCommentAdded)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

}
