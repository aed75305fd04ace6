package com.evtenor.mysafetipin.profile;

import com.evtenor.mysafetipin.AppTest;

/** Base of the profile area's tests: users made through the replacement server's own sign-up routes. */
abstract class ProfileAppTest extends AppTest {

    /** The user with this hash asks for a friendship with the holder of contact. */
    static void addFriend(String userHash, String contact, String name) throws Exception {
        post("cityApi/AddFriendsCityAppV1", "userHash", userHash,
                "details", "[{\"referred_to_contact\":\"" + contact + "\",\"referred_to_name\":\"" + name + "\"}]");
    }
}
