/*
 * Queries the contacts provider through the Context's ContentResolver. The name, number and e-mail
 * go through readFirst, which asks for a single column and returns the first row's value. The
 * photo is decoded from the provider's photo stream instead. The number, e-mail and photo take the
 * contact's id as a decimal string, while the name takes the contact's Uri.
 */
package com.evtenor.mysafetipin.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one contact that the user picked from the phone's contacts: name, first phone number,
 * first e-mail address and photo. Each read gives null when the contact has no such detail.
 */
public class ContactUtils
{
    /**
     * Used only to reach its ContentResolver.
     */
    private final Context mContext;

    public ContactUtils(Context context)
    {
        mContext = context;
    }

    /**
     * The display name of the contact behind the picked contact's Uri.
     */
    public String getContactName(Uri contactUri)
    {
        // No selection is needed because the Uri already identifies one contact.
        return readFirst(contactUri, ContactsContract.Contacts.DISPLAY_NAME, null, null);
    }

    public String getContactNumber(String contactId)
    {
        // A contact may have several numbers; since no sort order is given, readFirst returns
        // whichever row the provider lists first.
        return readFirst(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId});
    }

    public String getContactEmail(String contactId)
    {
        return readFirst(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId});
    }

    public Bitmap getContactPhoto(String contactId)
    {
        // Long.parseLong throws NumberFormatException unless contactId is a decimal number; e.g.
        // "42" gives the contacts Uri ending /contacts/42.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));
        // Opens the contact's thumbnail photo; the stream is null when the contact has none.
        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), contactUri);
        if (stream == null)
        {
            return null;
        }
        try
        {
            // decodeStream itself returns null if the bytes are not a decodable image.
            return BitmapFactory.decodeStream(stream);
        }
        finally
        {
            // Closing happens in finally, so the stream is released even if decoding throws, and a
            // failure to close does not change the result.
            try
            {
                stream.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    private String readFirst(Uri uri, String column, String selection, String[] selectionArgs)
    {
        // Only the wanted column is projected, so getString(0) reads it; a null cursor from the
        // provider gives null.
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null)
        {
            return null;
        }
        try
        {
            // An empty result gives null instead of throwing on getString.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            // Closed in finally so the cursor is released on every path, including an exception
            // from getString.
            cursor.close();
        }
    }
}
