package com.evtenor.mysafetipin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures that ship in the app's assets (map markers, pin icons).
 */
public class ImageUtil
{
    /**
     * Decodes the asset of that file name, e.g. "place_police.png"; null when there is no such
     * asset.
     */
    public static Bitmap getBitmapFromAsset(Context context, String fileName)
    {
        InputStream stream = null;
        try
        {
            stream = context.getAssets().open(fileName);
            return BitmapFactory.decodeStream(stream);
        }
        catch (IOException e)
        {
            LogUtil.e("ImageUtil", "no asset " + fileName, e);
            return null;
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }
}
