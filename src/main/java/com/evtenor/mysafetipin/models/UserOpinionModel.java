/*
 * Carries one comment about a place as fields filled by setters and read back unchanged. Its
 * writer is held in the nested UserDetail.
 */
package com.evtenor.mysafetipin.models;

import java.util.List;

/**
 * One comment written about a place, as the landing screen's comment list shows it. Photo names are
 * relative to the base URL; the score is the writer's feeling, 0..4.
 */
public class UserOpinionModel
{
	private String id;
	private String content;
	private String address;
	/**
	 * score is text, and nothing here holds it to its range.
	 */
	private String score;
	private String createdDate;
	/**
	 * hasImage is its own flag and is not derived from commentImages, so it can disagree with the
	 * list if only one of them is set.
	 */
	private boolean hasImage;
	/**
	 * Image names are kept apart from baseURL. A full address comes from joining baseURL with a
	 * name, and that joining is left to callers.
	 */
	private List<String> commentImages;
	private String baseURL;
	/**
	 * userDetail is null until set, so readers check it before asking for the writer's name or
	 * photo.
	 */
	private UserDetail userDetail;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = score;
	}

	public String getCreatedDate()
	{
		return createdDate;
	}

	public void setCreatedDate(String createdDate)
	{
		this.createdDate = createdDate;
	}

	public boolean isHasImage()
	{
		return hasImage;
	}

	public void setHasImage(boolean hasImage)
	{
		this.hasImage = hasImage;
	}

	public List<String> getCommentImages()
	{
		return commentImages;
	}

	public void setCommentImages(List<String> commentImages)
	{
		this.commentImages = commentImages;
	}

	public String getBaseURL()
	{
		return baseURL;
	}

	public void setBaseURL(String baseURL)
	{
		this.baseURL = baseURL;
	}

	public UserDetail getUserDetail()
	{
		return userDetail;
	}

	public void setUserDetail(UserDetail userDetail)
	{
		this.userDetail = userDetail;
	}

	public static class UserDetail
	{
		private String userName;
		private String photo;

		public String getUserName()
		{
			return userName;
		}

		public void setUserName(String userName)
		{
			this.userName = userName;
		}

		public String getPhoto()
		{
			return photo;
		}

		public void setPhoto(String photo)
		{
			this.photo = photo;
		}
	}
}
