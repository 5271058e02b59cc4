/*
 * Pairs a person's details with an account string in two public fields.
 */
package com.zenleMex.checkin.model.user;

import com.dornemex.eas.eclite.model.PersonDetail;

public class UserProfile {

    public PersonDetail user;
    public String account;
}
