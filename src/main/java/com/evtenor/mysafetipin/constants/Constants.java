package com.evtenor.mysafetipin.constants;

import android.Manifest;

import com.evtenor.mysafetipin.R;

/**
 * The older version's fixed tables; BaseActivity implements it. The nine audit parameters keep one
 * order everywhere (0 light, 1 openness, 2 visibility, 3 people, 4 security, 5 walk path,
 * 6 public transport, 7 gender usage, 8 feeling), the order of R.array.audit_title and of the
 * server's audit fields; each parameter has four options, the option's index being its answer.
 */
public interface Constants
{
    /**
     * The audit screen's tile of each parameter.
     */
    int[] mThumbIds = {R.drawable.ic_light_1, R.drawable.ic_openness_1, R.drawable.ic_visibility_1,
            R.drawable.ic_people_1, R.drawable.ic_security_1, R.drawable.ic_walkpath_1,
            R.drawable.ic_bus_stop_1, R.drawable.ic_gender_usage_1, R.drawable.ic_feeling_1};

    /**
     * The icon of each option of a parameter, by option index.
     */
    interface Icons
    {
        int[] AUDIT_LIGHT = {R.drawable.ic_light_1, R.drawable.ic_light_2, R.drawable.ic_light_3,
                R.drawable.ic_light_4};
        int[] AUDIT_OPENNESS = {R.drawable.ic_openness_1, R.drawable.ic_openness_2,
                R.drawable.ic_openness_3, R.drawable.ic_openness_4};
        int[] AUDIT_VISIBLE = {R.drawable.ic_visibility_1, R.drawable.ic_visibility_2,
                R.drawable.ic_visibility_3, R.drawable.ic_visibility_4};
        int[] AUDIT_PEOPLE = {R.drawable.ic_people_1, R.drawable.ic_people_2, R.drawable.ic_people_3,
                R.drawable.ic_people_4};
        int[] AUDIT_SECURITY = {R.drawable.ic_security_1, R.drawable.ic_security_2,
                R.drawable.ic_security_3, R.drawable.ic_security_4};
        int[] AUDIT_WALK = {R.drawable.ic_walkpath_1, R.drawable.ic_walkpath_2, R.drawable.ic_walkpath_3,
                R.drawable.ic_walkpath_4};
        int[] AUDIT_TRANSPORT = {R.drawable.ic_bus_stop_1, R.drawable.ic_bus_stop_2,
                R.drawable.ic_bus_stop_3, R.drawable.ic_bus_stop_4};
        int[] AUDIT_USAGE = {R.drawable.ic_gender_usage_1, R.drawable.ic_gender_usage_2,
                R.drawable.ic_gender_usage_3, R.drawable.ic_gender_usage_4};
        int[] AUDIT_FEELING = {R.drawable.ic_feeling_1, R.drawable.ic_feeling_2, R.drawable.ic_feeling_3,
                R.drawable.ic_feeling_4};
    }

    /**
     * The icons of the learn-more rows, by a place's rounded score of the parameter: the same
     * pictures as the options.
     */
    interface LearnMoreIcons
    {
        int[] AUDIT_LIGHT = Icons.AUDIT_LIGHT;
        int[] AUDIT_OPENNESS = Icons.AUDIT_OPENNESS;
        int[] AUDIT_VISIBLE = Icons.AUDIT_VISIBLE;
        int[] AUDIT_PEOPLE = Icons.AUDIT_PEOPLE;
        int[] AUDIT_SECURITY = Icons.AUDIT_SECURITY;
        int[] AUDIT_WALK = Icons.AUDIT_WALK;
        int[] AUDIT_TRANSPORT = Icons.AUDIT_TRANSPORT;
        int[] AUDIT_USAGE = Icons.AUDIT_USAGE;
        int[] AUDIT_FEELING = Icons.AUDIT_FEELING;
    }

    interface OptionsText
    {
        /**
         * Each parameter's key: in the answers map of an audit, the audit_data columns and the
         * server's audit fields.
         */
        String[] AUDIT_GRID_OPTION_NAMES = {"light", "open", "visible", "crowd", "security", "path",
                "transport", "space", "feeling"};
        /**
         * Each parameter's name on the learn-more screen.
         */
        String[] AUDIT_GRID_OPTION_NAMES_NEW = {"Lighting", "Openness", "Visibility", "People",
                "Security", "Walk path", "Public transport", "Gender diversity", "Feeling"};
        /**
         * The option titles of each parameter.
         */
        int[] ARRAY_TITLES = {R.array.audit_title_light, R.array.audit_title_openness,
                R.array.audit_title_visibility, R.array.audit_title_people, R.array.audit_title_security,
                R.array.audit_title_path, R.array.audit_title_transport, R.array.audit_title_usage,
                R.array.audit_title_feeling};
        /**
         * The option descriptions of each parameter.
         */
        int[] ARRAY_DESCRIPTION = {R.array.audit_description_light, R.array.audit_description_openness,
                R.array.audit_description_visibility, R.array.audit_description_people,
                R.array.audit_description_security, R.array.audit_description_path,
                R.array.audit_description_transport, R.array.audit_description_usage,
                R.array.audit_description_feeling};
    }

    interface PermissionArray
    {
        /**
         * Taking a picture: the camera, and the storage the picture is written to.
         */
        String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
