/*
 * Carries a score in information slot 1 of a STATISTIC_NOTIFICATION_ID packet. The score
 * constructor chains to this() so the id is set before the score.
 */
package net.garnovan.android.crazingmath.model.packets;

import net.garnovan.android.crazingmath.model.CommPacket;

public class StatisticPacket extends CommPacket {

    public StatisticPacket() {
        mId = STATISTIC_NOTIFICATION_ID;
    }

    public StatisticPacket(short score) {
        this();
        mInformation1 = score;
    }

    public short getScore() {
        return mInformation1;
    }

    public void setScore(short score) {
        mInformation1 = score;
    }
}
