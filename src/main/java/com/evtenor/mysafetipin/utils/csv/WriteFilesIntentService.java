/*
 * Reads key/value rows from a bundled raw CSV resource and writes each row as an Android-style
 * string element, one per line, into a date-stamped XML file in a Strings folder on external
 * storage. The work runs on the IntentService worker thread, and the intent's contents are never
 * read.
 */
package com.evtenor.mysafetipin.utils.csv;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WriteFilesIntentService extends IntentService {
    private static String TAG = "com.evtenor.mysafetipin.utils.csv.WriteFilesIntentService";
    public WriteFilesIntentService() {
        // The same tag names the worker thread and labels the log lines.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Date timeNow = new Date();
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The name is "spanish" plus year-month-day, so every run on the same day targets one
        // file, which the FileWriter then overwrites rather than appends to.
        String fileName = "spanish" + displayFormat.format(timeNow) + ".xml";
        String baseDir = Environment.getExternalStorageDirectory().toString();
        File file=new File(baseDir+ File.separator +"Strings");
        if(!file.exists())
            file.mkdir();
        String path=file.getAbsolutePath();
        File newFile = new File(path, fileName);
        try {

            if (!newFile.exists()){
                newFile.createNewFile();
            }
            InputStream is = getResources().openRawResource(R.raw.spanish_strings);
            List<CSVFile.CsvStrings> csvDataList = new CSVFile(is).read();
            FileWriter stringsFile = new FileWriter(newFile);
            for (CSVFile.CsvStrings token : csvDataList) {
                // Each row becomes one line of the form <string name="key">value</string>.
                String stringToWrite = "<string name=\"" + token.getKey()+ "\">" + token.getValues() + "</string>";
                LogUtil.e(TAG, "StringToWrite : " + stringToWrite);
                // A failed append is printed here and the loop goes on to the next row.
                try  {
                    stringsFile.append(stringToWrite);
                    stringsFile.append("\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            stringsFile.close();



        } catch (IOException e) {
            LogUtil.e(TAG, "Writing strings file failed: " + e.getMessage());
            e.printStackTrace();
        }



    }


}
