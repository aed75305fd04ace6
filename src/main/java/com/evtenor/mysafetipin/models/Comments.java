package com.evtenor.mysafetipin.models;

/**
 * One comment on a pin: the writer's name and photo (url + photoPath) and the text.
 */
public class Comments
{
	private String name;
	private String comment;
	private String url;
	private String photoPath;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getPhotoPath()
	{
		return photoPath;
	}

	public void setPhotoPath(String photoPath)
	{
		this.photoPath = photoPath;
	}
}
