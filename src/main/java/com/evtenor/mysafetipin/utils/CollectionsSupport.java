/*
 * Builds one Option per title, pairing each title with its index and with the detail and icon at
 * that index. detail and icon must be at least as long as titles.
 */
package com.evtenor.mysafetipin.utils;

import com.evtenor.mysafetipin.models.Option;

import java.util.ArrayList;
import java.util.List;

public class CollectionsSupport {

    public static List<Option> getOptionList(String[] titles,String[] detail,int[] icon){
        List<Option> mOption = new ArrayList<Option>();
        int counter = 0;
        for(String str : titles){
            mOption.add(new Option(counter,str,detail[counter],icon[counter]));
            counter++;
        }
        return mOption;
    }
}
