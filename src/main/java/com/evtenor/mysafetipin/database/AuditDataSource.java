/*
 * Wraps one SQLite database, opened through AuditHelper, and maps its tables to model objects:
 * audits, tracked locations, notification dates, a re-initialisation value, a notification
 * counter, a size-limited list of safety notifications, saved notifications and saved feelings.
 * Callers must call open() before any query or write, because every method uses the database
 * handle that open() assigns, and should call close() when done. Reads walk a Cursor from the
 * first row to past the last, build one model per row and close the cursor before returning.
 * Writes build ContentValues and return either the new row id or the number of rows changed. The
 * audit insert that takes strings also reads static state held by AuditActivity, so that
 * activity's map and picture list must be filled before it runs.
 */
package com.evtenor.mysafetipin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evtenor.mysafetipin.activities.AuditActivity;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.models.AuditModel;
import com.evtenor.mysafetipin.models.FeelingPopupSaveModel;
import com.evtenor.mysafetipin.models.LocalNotification;
import com.evtenor.mysafetipin.models.NewLocationTableModel;
import com.evtenor.mysafetipin.models.NewNotificationCounterTableModel;
import com.evtenor.mysafetipin.models.NewNotificationTableModel;
import com.evtenor.mysafetipin.models.ReInitialisationModel;
import com.evtenor.mysafetipin.models.SafetyNotificationModel;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuditDataSource {
    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the connection: close() delegates to it, and the handle that open() assigns comes from
     * it.
     */
    private AuditHelper dbHelper;

    public AuditDataSource(Context context) {
        // Only builds the helper and opens no database, so the database field stays null until
        // open() runs.
        dbHelper = new AuditHelper(context);
    }

    public void open() throws SQLException {
        // Every other method uses this handle, so open() must run first. getWritableDatabase may
        // create or upgrade the schema through the helper, and it throws if the file cannot be
        // opened for writing.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing through the helper also closes the handle from open(), so this object needs
        // another open() before it can be used again.
        dbHelper.close();
    }

    private Integer convertBoolean(boolean b) {
        // Maps true to 1 and false to 0, the integer form SQLite uses for booleans.
        return b ? 1 : 0;
    }


    public long insertAudit(String latitude, String longitude, String audit_date, String auditContent) {

        // Coordinates, date and text come from the arguments. The nine grid ratings come from the
        // static AuditActivity.map, looked up by the option names at positions 0 to 8, so that map
        // must hold the current ratings. A key that is missing from the map gives a null column.
        ContentValues values = new ContentValues();
        values.put("latittude", latitude);
        values.put("logitude", longitude);
        values.put("audit_date", audit_date);
        values.put("audit_content", auditContent);
        // The position in AUDIT_GRID_OPTION_NAMES decides the column: 0 goes to light, 1 to open
        // and so on up to 8 for feeling, so reordering that array moves ratings between columns.
        values.put("light",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[0]));
        values.put("open",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[1]));
        values.put("crowd",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[2]));
        values.put("security",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[3]));
        values.put("path",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[4]));
        values.put("visible",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[5]));
        values.put("transport",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[6]));
        values.put("space",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[7]));
        values.put("feeling",
                AuditActivity.map
                        .get(Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[8]));

        // Copies up to five picture paths from AuditActivity.selectedPicList into slots image1 to
        // image5. With two pictures, slots 0 and 1 get their paths and slots 2 to 4 stay null.
        // Pictures past the fifth are dropped.
        String[] image_path = new String[5];
        for (int i = 0; i < 5; i++) {
            if (i < AuditActivity.selectedPicList.size())
                image_path[i] = AuditActivity.selectedPicList.get(i)
                        .getPath();
            else
                image_path[i] = null;
        }

        values.put("image1", image_path[0]);
        values.put("image2", image_path[1]);
        values.put("image3", image_path[2]);
        values.put("image4", image_path[3]);
        values.put("image5", image_path[4]);

        // Returns the new row id, or -1 if SQLite rejects the insert.
        return database.insert("audit_data", null,
                values);
    }

    public long insertAudit(AuditModel model) {

        // Uses the same column mapping as the other insertAudit, but every value comes from the
        // model, so no activity state is needed.
        ContentValues values = new ContentValues();
        values.put("latittude", model.getLatitude());
        values.put("logitude", model.getLongitude());
        values.put("audit_date", model.getAuditDate());
        values.put("audit_content", model.getContent());
        values.put("light", model.getLightImgUrl());
        values.put("open", model.getOpennessImgUrl());
        values.put("crowd", model.getPeopleImgUrl());
        values.put("security", model.getSecurityImgUrl());
        values.put("path", model.getWalkPathImgUrl());
        values.put("visible", model.getVisibilityImgUrl());
        values.put("transport", model.getTransportImgUrl());
        values.put("space", model.getGenderImgUrl());
        values.put("feeling", model.getFeelingImgUrl());

        // All five slots start null. If getImages() is null they stay null. Otherwise the first
        // five list entries fill them in order, and a shorter list leaves the remaining slots
        // null.
        String[] image_path = new String[5];
        if (model.getImages() != null) {

            for (int i = 0; i < 5; i++) {
                if (i < model.getImages().size())
                    image_path[i] = model.getImages().get(i);
                else
                    image_path[i] = null;
            }
        }
        values.put("image1", image_path[0]);
        values.put("image2", image_path[1]);
        values.put("image3", image_path[2]);
        values.put("image4", image_path[3]);
        values.put("image5", image_path[4]);

        return database.insert("audit_data",
                null, values);
    }

    public List<AuditModel> getAllAudits() {
        List<AuditModel> models = new ArrayList<>();

        // Reads every column of every row with no ordering, so rows come back in whatever order
        // SQLite returns them. An empty table gives an empty list, because moveToFirst then leaves
        // the cursor past the last row and the loop never runs.
        Cursor cursor = database.query(
                "audit_data", null, null, null, null, null,
                null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AuditModel model = cursorToComment(cursor);
            models.add(model);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return models;
    }

    /**
     * Turns the cursor's current row into an AuditModel by looking up columns by name, so column
     * order does not matter but the names must match those written by insertAudit. The nine rating
     * columns are stored twice: through the named setters and in the model's own hash map, keyed
     * by column name. For example, map.get("light") holds the same value as the light column.
     */
    private AuditModel cursorToComment(Cursor cursor) {
        AuditModel model = new AuditModel();
        HashMap<String, String> map = model.getHashMap();
        model.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        model.setLatitude(cursor.getString(cursor
                .getColumnIndex("latittude")));
        model.setLongitude(cursor.getString(cursor
                .getColumnIndex("logitude")));
        model.setAuditDate(cursor.getString(cursor
                .getColumnIndex("audit_date")));
        model.setAuditContent(cursor.getString(cursor
                .getColumnIndex("audit_content")));
        model.setLightImgUrl(cursor.getString(cursor
                .getColumnIndex("light")));
        model.setOpennessImgUrl(cursor.getString(cursor
                .getColumnIndex("open")));
        model.setVisibilityImgUrl(cursor.getString(cursor
                .getColumnIndex("visible")));
        model.setPeopleImgUrl(cursor.getString(cursor
                .getColumnIndex("crowd")));
        model.setSecurityImgUrl(cursor.getString(cursor
                .getColumnIndex("security")));
        model.setWalkPathImgUrl(cursor.getString(cursor
                .getColumnIndex("path")));
        model.setTransportImgUrl(cursor.getString(cursor
                .getColumnIndex("transport")));
        model.setGenderImgUrl(cursor.getString(cursor
                .getColumnIndex("space")));
        model.setFeelingImgUrl(cursor.getString(cursor
                .getColumnIndex("feeling")));
        model.setImage1(cursor.getString(cursor
                .getColumnIndex("image1")));
        model.setImage2(cursor.getString(cursor
                .getColumnIndex("image2")));
        model.setImage3(cursor.getString(cursor
                .getColumnIndex("image3")));
        model.setImage4(cursor.getString(cursor
                .getColumnIndex("image4")));
        model.setImage5(cursor.getString(cursor
                .getColumnIndex("image5")));

        map.put("light", cursor.getString(cursor
                .getColumnIndex("light")));
        map.put("open", cursor.getString(cursor
                .getColumnIndex("open")));
        map.put("visible", cursor.getString(cursor
                .getColumnIndex("visible")));
        map.put("crowd", cursor.getString(cursor
                .getColumnIndex("crowd")));
        map.put("security", cursor.getString(cursor
                .getColumnIndex("security")));
        map.put("path", cursor.getString(cursor
                .getColumnIndex("path")));
        map.put("transport", cursor.getString(cursor
                .getColumnIndex("transport")));
        map.put("space", cursor.getString(cursor
                .getColumnIndex("space")));
        map.put("feeling", cursor.getString(cursor
                .getColumnIndex("feeling")));


        return model;
    }

    public void delete(Integer deleteId) {

        // Removes the audit row whose _id equals deleteId, joined into the where clause as text.
        // The id is unboxed first for the log, so it must not be null.
        Log.e("Cloud response", Integer.toString(deleteId));
        database.delete("audit_data",
                "_id = " + deleteId, null);

    }

    // Location Table Code

    public List<NewLocationTableModel> getLocationRecords() {
        // Reads the Location table by column position, taking positions 0 to 3 as id, lat, lng and
        // counter, so it depends on that column order in the schema.
        List<NewLocationTableModel> newLocationTableModelArrayList = new ArrayList<>();
        Cursor cursor = database.query("Location",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NewLocationTableModel newLocationTableModel = new NewLocationTableModel();

            newLocationTableModel.setId(cursor.getInt(0));
            newLocationTableModel.setLat(cursor.getString(1));
            newLocationTableModel.setLng(cursor.getString(2));
            newLocationTableModel.setCounter(cursor.getInt(3));
            newLocationTableModelArrayList.add(newLocationTableModel);
            LogUtil.e(getClass().getName() + "id :", String.valueOf(newLocationTableModelArrayList.get(0).getId()));
            cursor.moveToNext();
        }
        cursor.close();
        return newLocationTableModelArrayList;
    }

    public long insertLocation(String lat, String lng, int counter) {
        // Adds a Location row without supplying an id. Returns the new row id, or -1 on failure.
        ContentValues values = new ContentValues();
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("counter", counter);

        return database.insert("Location", null,
                values);
    }

    public int updateLocation(int id, String lat, String lng, int counter) {
        // Overwrites lat, lng and counter of the row with this id, passing the id as a bound
        // selection argument. Returns the number of rows changed, which is 0 when no row has that
        // id.
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(id)};


        ContentValues args = new ContentValues();

        args.put("lat", lat);
        args.put("lng", lng);
        args.put("counter", counter);

        return database.update("Location", args, strFilter, strSelectionArgs);
    }

    public int getCounterForId(int id) {
        // Selects only the counter column, so index 0 is the counter. The id must exist: with no
        // match the list stays empty and get(0) throws. With several matches, the first row
        // returned is used.
        String strFilter = "id =?";
        String[] strSelectionArgs = {Integer.toString(id)};

        String[] strColumnName = {"counter"};

        List<NewLocationTableModel> newLocationTableModelArrayList = new ArrayList<>();
        Cursor cursor = database.query("Location",
                strColumnName, strFilter, strSelectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NewLocationTableModel newLocationTableModel = new NewLocationTableModel();

            newLocationTableModel.setCounter(cursor.getInt(0));
            newLocationTableModelArrayList.add(newLocationTableModel);
            cursor.moveToNext();
        }
        cursor.close();
        return newLocationTableModelArrayList.get(0).getCounter();
    }


    public int updateCounter(int id, int counter) {
        // Changes only the counter of one Location row and leaves lat and lng as they are. The
        // value logged and returned is the number of rows changed.
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(id)};


        ContentValues args = new ContentValues();

        args.put("counter", counter);
        int updateId = database.update("Location", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));
        return updateId;

    }


    public List<NewLocationTableModel> get() {
        // Reads the same rows, in the same positional layout, as getLocationRecords.
        List<NewLocationTableModel> records = new ArrayList<>();
        Cursor cursor = database.query("Location",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NewLocationTableModel recordDetailsModel = new NewLocationTableModel();

            recordDetailsModel.setId(cursor.getInt(0));
            recordDetailsModel.setLat(cursor.getString(1));
            recordDetailsModel.setLng(cursor.getString(2));
            recordDetailsModel.setCounter(cursor.getInt(3));
            records.add(recordDetailsModel);
            LogUtil.e(getClass().getName() + "id :", String.valueOf(records.get(0).getId()));
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }


    //Notification Table Code

    public long insertNotificationDate(String date) {
        // Adds one row holding only a date. Returns its row id, or -1 on failure.
        ContentValues values = new ContentValues();
        values.put("date", date);

        return database.insert("Notification", null,
                values);
    }

    public int updateNotificationDate(int id, String date) {
        // Replaces the date of the Notification row with this id and returns how many rows
        // changed, which is 0 for an unknown id.
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(id)};


        ContentValues args = new ContentValues();

        args.put("date", date);

        int updateId = database.update("Notification", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));
        return updateId;
    }


    public List<NewNotificationTableModel> getNotificationRecords() {
        List<NewNotificationTableModel> newNotificationTableModelArrayList = new ArrayList<>();
        // Positions 0 and 1 are read as id and date. No ordering is requested.
        Cursor cursor = database.query("Notification",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NewNotificationTableModel newNotificationTableModel = new NewNotificationTableModel();

            newNotificationTableModel.setId(cursor.getInt(0));
            newNotificationTableModel.setDate(cursor.getString(1));

            newNotificationTableModelArrayList.add(newNotificationTableModel);
            LogUtil.e(getClass().getName() + "id :", String.valueOf(newNotificationTableModelArrayList.get(0).getId()));
            cursor.moveToNext();
        }
        cursor.close();
        return newNotificationTableModelArrayList;
    }


    //Re Initialisation Table Code


    public long insertReInitialisationDate(String counter) {
        // Stores the given string in the counter column of a new ReInitialisation row.
        ContentValues values = new ContentValues();
        values.put("counter", counter);

        return database.insert("ReInitialisation", null,
                values);
    }

    public int updateReInitialisationDate(int id, String reInitialisation) {
        // Writes the string into the counter column of the row with this id. The returned count is
        // 0 when that id is absent.
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(id)};


        ContentValues args = new ContentValues();

        args.put("counter", reInitialisation);

        int updateId = database.update("ReInitialisation", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));
        return updateId;
    }


    public ReInitialisationModel getReInitialisationRecords() {

        // Builds one model and overwrites it for each row, so with several rows the last one
        // returned wins. An empty table gives a model on which no setter was called. Position 1 is
        // read into the date field.
        ReInitialisationModel reInitialisationModel = new ReInitialisationModel();


        Cursor cursor = database.query("ReInitialisation",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            reInitialisationModel.setId(cursor.getInt(0));
            reInitialisationModel.setDate(cursor.getString(1));

            LogUtil.e(getClass().getName() + "id :", String.valueOf(reInitialisationModel.getId()));
            cursor.moveToNext();
        }
        cursor.close();
        return reInitialisationModel;
    }


    //Notification Counter Code

    public NewNotificationCounterTableModel getNotificationCounter() {

        // Follows the same pattern as getReInitialisationRecords: only the last row's id and
        // counter are kept, and an empty table leaves the model untouched by the setters.
        NewNotificationCounterTableModel newNotificationCounterTableModel = new NewNotificationCounterTableModel();


        Cursor cursor = database.query("NotificationCounter",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            newNotificationCounterTableModel.setId(cursor.getInt(0));
            newNotificationCounterTableModel.setCounter(cursor.getInt(1));

            LogUtil.e(getClass().getName() + "id :", String.valueOf(newNotificationCounterTableModel.getId()));
            cursor.moveToNext();
        }

        cursor.close();
        return newNotificationCounterTableModel;
    }

    public int updateNotificationCounter(int curNoti) {
        // Always targets the row with id 1, so the counter lives in that single row. If that row
        // does not exist, nothing is written and 0 is returned.
        int start = 1;
        String strFilter = "id = ?";

        String[] strSelectionArgs = {Integer.toString(start)};


        ContentValues args = new ContentValues();

        args.put("counter", curNoti);

        int updateId = database.update("NotificationCounter", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));
        return updateId;
    }


    //Safety Table Code

    public long insertOrUpdateDataForSafetyNotification(String lat, String lng, String date, int status) {

        // Holds the safety table at 50 rows once it reaches that size. Below 50 rows it inserts;
        // at 50 or more it overwrites the oldest row whose status is 0. For example, with 50 rows
        // the status-0 row with the smallest sortingColumn receives the new values. When the table
        // is full and no row has status 0, the status-0 list is empty and get(0) throws. The
        // method returns 0 whichever branch runs.
        if (getCountSafetyNotificationTable() == 0) {
            // when there is no row insert row
            insertDataForSafetyNotification(lat, lng, date, status);
        } else {
            if (getCountSafetyNotificationTable() < 50) {

                //insert new value
                insertDataForSafetyNotification(lat, lng, date, status);
            } else {

                //get status 0 record and replace with new
                updateSafetyNotificationWhen50(getSafetyNotificationRecordWhereStatus0().get(0).getId(), lat, lng, date, status);
            }
        }

        return 0;
    }


    private long insertDataForSafetyNotification(String lat, String lng, String date, int status) {
        // Stamps sortingColumn with the current time in milliseconds. The newest-first and
        // oldest-first queries below order on this value.
        ContentValues values = new ContentValues();
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("date", date);
        values.put("status", status);
        values.put("sortingColumn", System.currentTimeMillis());

        return database.insert("INotificationForSafety", null,
                values);
    }


    public List<SafetyNotificationModel> getSafetyNotificationRecord() {
        List<SafetyNotificationModel> safetyNotificationModelArrayList = new ArrayList<>();
        // Returns every row, newest first by sortingColumn, reading positions 0 to 5 as id, lat,
        // lng, date, status and sort value.
        Cursor cursor = database.query("INotificationForSafety",
                null, null, null, null, null, "sortingColumn DESC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SafetyNotificationModel safetyNotificationModel = new SafetyNotificationModel();

            safetyNotificationModel.setId(cursor.getInt(0));
            safetyNotificationModel.setLat(cursor.getString(1));
            safetyNotificationModel.setLng(cursor.getString(2));
            safetyNotificationModel.setDate(cursor.getString(3));
            safetyNotificationModel.setStatus(cursor.getInt(4));
            safetyNotificationModel.setSortingValue(cursor.getInt(5));
            safetyNotificationModelArrayList.add(safetyNotificationModel);


            cursor.moveToNext();
        }
        cursor.close();
        return safetyNotificationModelArrayList;
    }


    public int getCountSafetyNotificationTable() {
        int count;
        List<SafetyNotificationModel> safetyNotificationModelArrayList = new ArrayList<>();
        // Counts by running a full query and taking the cursor's row count, which is 0 for an
        // empty table.
        Cursor cursor = database.query("INotificationForSafety",
                null, null, null, null, null, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }


    public int getMostUpdatedSafetyNotificationId() {
        Cursor cursor = database.query("INotificationForSafety",
                null, null, null, null, null, "sortingColumn DESC");


        // Returns the id at position 0 of the row with the largest sortingColumn. The table must
        // not be empty: otherwise moveToFirst fails and getInt throws.
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        return id;
    }

    public List<SafetyNotificationModel> getSafetyNotificationRecordWhereStatus1() {
        List<SafetyNotificationModel> safetyNotificationModelArrayList = new ArrayList<>();

        // Selects rows with status 1, the value set by updateSafetyNotificationOnMark. No order is
        // requested.
        String strFilter = "status=?";


        String[] strSelectionArgs = {Integer.toString(1)};
        Cursor cursor = database.query("INotificationForSafety",
                null, strFilter, strSelectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SafetyNotificationModel safetyNotificationModel = new SafetyNotificationModel();

            safetyNotificationModel.setId(cursor.getInt(0));
            safetyNotificationModel.setLat(cursor.getString(1));
            safetyNotificationModel.setLng(cursor.getString(2));
            safetyNotificationModel.setDate(cursor.getString(3));
            safetyNotificationModel.setStatus(cursor.getInt(4));
            safetyNotificationModel.setSortingValue(cursor.getInt(5));
            safetyNotificationModelArrayList.add(safetyNotificationModel);


            cursor.moveToNext();
        }
        cursor.close();
        return safetyNotificationModelArrayList;
    }


    public List<SafetyNotificationModel> getSafetyNotificationRecordWhereStatus0() {
        List<SafetyNotificationModel> safetyNotificationModelArrayList = new ArrayList<>();

        String strFilter = "status=?";


        String[] strSelectionArgs = {Integer.toString(0)};
        // Selects rows with status 0, oldest first, so index 0 is the row that
        // insertOrUpdateDataForSafetyNotification reuses when the table is full.
        Cursor cursor = database.query("INotificationForSafety",
                null, strFilter, strSelectionArgs, null, null, "sortingColumn ASC");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SafetyNotificationModel safetyNotificationModel = new SafetyNotificationModel();

            safetyNotificationModel.setId(cursor.getInt(0));
            safetyNotificationModel.setLat(cursor.getString(1));
            safetyNotificationModel.setLng(cursor.getString(2));
            safetyNotificationModel.setDate(cursor.getString(3));
            safetyNotificationModel.setStatus(cursor.getInt(4));
            safetyNotificationModel.setSortingValue(cursor.getInt(5));
            safetyNotificationModelArrayList.add(safetyNotificationModel);


            cursor.moveToNext();
        }
        cursor.close();
        return safetyNotificationModelArrayList;
    }


    public int updateSafetyNotificationOnMark(int missed_id) {
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(missed_id)};


        ContentValues args = new ContentValues();

        // Setting status to 1 takes this row out of the status-0 pool, so it is never chosen to be
        // overwritten. Returns the number of rows changed.
        args.put("status", 1);

        int updateId = database.update("INotificationForSafety", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));

        return updateId;
    }

    public int updateSafetyNotificationWhen50(int id, String lat, String lng, String date, int status) {
        String strFilter = "id = ?";


        String[] strSelectionArgs = {Integer.toString(id)};


        ContentValues args = new ContentValues();

        args.put("status", status);
        args.put("lat", lat);
        args.put("lng", lng);
        args.put("date", date);
        // Refreshing sortingColumn moves the reused row to the front of newest-first listings and
        // to the back of the oldest-first status-0 queue.
        args.put("sortingColumn", System.currentTimeMillis());

        int updateId = database.update("INotificationForSafety", args, strFilter, strSelectionArgs);
        LogUtil.e(getClass().getName() + "updateId", String.valueOf(updateId));
        return updateId;
    }


    /**
     * SAVED NOTIFICATIONS DB
     */
    public long insertSavedNotifications(LocalNotification localNotification) {
        // Stores the read flag as 1 or 0 and stamps sortingColumn with the current time for
        // newest-first listing. localDBbId holds the notification's own local id in a column
        // separate from the table's id.
        ContentValues values = new ContentValues();
        values.put("lat", localNotification.getLat());
        values.put("lng", localNotification.getLng());
        values.put("type", localNotification.getType());
        values.put("placeName", localNotification.getPlace());
        values.put("safetyScore", localNotification.getSafetyScore());
        values.put("user", localNotification.getUser());
        values.put("read", localNotification.isRead() ? 1 : 0);
        values.put("sortingColumn", System.currentTimeMillis());
        values.put("localDBbId", localNotification.getLocalDbId());

        return database.insert("INotificationSafety", null,
                values);
    }

    public List<LocalNotification> getAllLocalNotifications() {
        List<LocalNotification> notifications = new ArrayList<>();

        // Returns rows newest first by sortingColumn. Columns are read by position, so this
        // depends on the schema order: 0 to 7 are id, lat, lng, type, place, score, user and read,
        // 8 is taken as the local DB id and 9 as the timestamp. Any read value other than 1
        // becomes false.
        Cursor cursor = database.query(
                "INotificationSafety", null, null, null, null, null,
                "sortingColumn DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LocalNotification notification = new LocalNotification();
            notification.setId(cursor.getInt(0));
            notification.setLat(cursor.getString(1));
            notification.setLng(cursor.getString(2));
            notification.setType(cursor.getString(3));
            notification.setPlace(cursor.getString(4));
            notification.setSafetyScore(cursor.getString(5));
            notification.setUser(cursor.getString(6));
            notification.setRead(cursor.getInt(7) == 1 ? true : false);
            notification.setTimestamp(cursor.getLong(9));
            notification.setLocalDbId(cursor.getInt(8));
            notifications.add(notification);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return notifications;
    }


    public long updateReadLocalNotification(int localDbId, boolean read) {

        // The filter is on the table's id column, so the argument is compared with the row id.
        // read is stored as 1 or 0, and the number of changed rows is returned.
        String strFilter = "id= ?";

        String[] strSelectionArgs = {Integer.toString(localDbId)};

        ContentValues args = new ContentValues();

        args.put("read", read ? 1 : 0);

        return database.update("INotificationSafety", args, strFilter, strSelectionArgs);

    }


    /***
     * FEELING SAVE
     */
    public long insertSavedFeeling(FeelingPopupSaveModel model) {

        // Copies the model field by field. isUpdate is later read back in getFeelingPopupModel as
        // an int, and only 1 counts as true.
        ContentValues values = new ContentValues();
        values.put("lat", model.getLat());

        values.put("lng", model.getLng());

        values.put("currentLocationFeeling", model.getCurrentLocationFeeling());

        values.put("feelingCreatedDate", model.getFeelingCreatedDate());

        values.put("feelingScore", model.getFeelingScore());

        values.put("feelingContent", model.getFeelingContent());

        values.put("serverFeelingId", model.getServerFeelingId());

        values.put("isUpdate", model.isUpdate());

        values.put("photoPath", model.getPhoto_urls());

        return database.insert("SavedFeelingData", null,
                values);
    }

    public List<FeelingPopupSaveModel> getAllSavedFeeling() {
        List<FeelingPopupSaveModel> feelings = new ArrayList<>();

        // No ordering is requested. Each row is converted by getFeelingPopupModel, and an empty
        // table gives an empty list.
        Cursor cursor = database.query(
                "SavedFeelingData", null, null, null, null, null,
                null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FeelingPopupSaveModel model = getFeelingPopupModel(cursor);
            feelings.add(model);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return feelings;
    }

    private FeelingPopupSaveModel getFeelingPopupModel(Cursor cursor) {
        FeelingPopupSaveModel model = new FeelingPopupSaveModel();

        // Looks up columns by name, so they must match the names used in insertSavedFeeling. The
        // table's id column goes into dbId, the value that deleteSavedFeeling expects.
        model.setDbId(cursor.getInt(cursor.getColumnIndex("id")));
        model.setLat(cursor.getString(cursor
                .getColumnIndex("lat")));
        model.setLng(cursor.getString(cursor
                .getColumnIndex("lng")));
        model.setCurrentLocationFeeling(cursor.getString(cursor
                .getColumnIndex("currentLocationFeeling")));
        model.setFeelingCreatedDate(cursor.getString(cursor
                .getColumnIndex("feelingCreatedDate")));
        model.setFeelingScore(cursor.getString(cursor
                .getColumnIndex("feelingScore")));
        model.setFeelingContent(cursor.getString(cursor
                .getColumnIndex("feelingContent")));
        model.setServerFeelingId(cursor.getString(cursor
                .getColumnIndex("serverFeelingId")));
        // isUpdate is read as an int and turned into a boolean by convertInteger.
        model.setUpdate(convertInteger(cursor.getInt(cursor
                .getColumnIndex("isUpdate"))));
        model.setPhoto_urls(cursor.getString(cursor
                .getColumnIndex("photoPath")));

        return model;
    }


    public void deleteSavedFeeling(int feelingDbId) {
        LogUtil.e("Record to delete", " id " + feelingDbId);

        // Deletes the row whose id equals the given value, written into the where clause as a
        // quoted literal. The logged count is 0 when no row matched.
        int i = database.delete("SavedFeelingData",
                "id = '" + feelingDbId + "'", null);

        LogUtil.e("Record deleted from recorded observations", " no  " + i);
    }

    /**
     * Only 1 is true; 0, 2 and -1 all give false.
     */
    private boolean convertInteger(int anInt) {
        return anInt == 1;
    }


}
