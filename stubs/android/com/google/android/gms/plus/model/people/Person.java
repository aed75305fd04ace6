// Stand-in for Google+'s Person (play-services-plus is not served; see Plus): the signed-in person's name, birthday
// and gender (0 male, 1 female).
package com.google.android.gms.plus.model.people;

public class Person {
    private final String displayName;
    private final String birthday;
    private final int gender;

    public Person(String displayName, String birthday, int gender) {
        this.displayName = displayName;
        this.birthday = birthday;
        this.gender = gender;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }
}
