package com.evtenor.mysafetipin.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the pictures taken or picked for audits and ratings.
 */
public class FileUtils
{
    /**
     * The longest side a decoded picture keeps, at most.
     */
    private static final int REQUIRED_SIZE = 1024;

    /**
     * The Uri of a new file in the folder (made if missing), for the camera to write its picture to.
     */
    public static Uri getOutputMediaFileUri(Context context, String folderPath, String fileName)
    {
        File folder = new File(folderPath);
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        return Uri.fromFile(new File(folder, fileName));
    }

    /**
     * Decodes the picture at the Uri, scaled down by a power of two so that its longest side is at
     * most 1024 pixels; null when the content is no picture.
     */
    public static Bitmap decodeUri(Context context, Uri uri) throws FileNotFoundException
    {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try
        {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        finally
        {
            closeQuietly(in);
        }

        int scale = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / scale > REQUIRED_SIZE)
        {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        in = context.getContentResolver().openInputStream(uri);
        try
        {
            return BitmapFactory.decodeStream(in, null, options);
        }
        finally
        {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException ignored)
        {
        }
    }

    /**
     * Writes the bitmap as a JPEG file of that name into the folder (made if missing) and returns
     * the file's path; null when the bitmap is null or the file cannot be written.
     */
    public static String storeFile(Bitmap bitmap, String fileName, String folderPath)
    {
        if (bitmap == null)
        {
            return null;
        }
        File folder = new File(folderPath);
        if (!folder.exists())
        {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
        }
        catch (IOException e)
        {
            LogUtil.e("FileUtils", "storeFile " + file, e);
            return null;
        }
        finally
        {
            closeQuietly(out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The file path behind a picture's Uri: the path itself for a file Uri, the media store's DATA
     * column for a content Uri; null when the provider does not tell it.
     */
    public static String getPath(Context context, Uri uri)
    {
        if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null)
        {
            return null;
        }
        try
        {
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
        }
        finally
        {
            cursor.close();
        }
    }
}
