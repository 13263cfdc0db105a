/*
 * Carries an accept or decline answer, stored as 1 or 0 in information slot 1, under
 * CHALLENGED_MATCH_INFORMATION_RESPONSE_ID; isAccept reads every value but 1 as a decline.
 */
package net.garnovan.android.crazingmath.model.packets;

import net.garnovan.android.crazingmath.model.CommPacket;

public class MatchInformationResponsePacket extends CommPacket {

    public MatchInformationResponsePacket() {
        mId = CHALLENGED_MATCH_INFORMATION_RESPONSE_ID;
    }

    public void setAccept(boolean accept) {
        setInformation1((short) (accept ? 1 : 0));
    }

    public boolean isAccept() {
        return getInformation1() == 1;
    }

}
