/*
 * Marks a finish notification: it only sets its id to FINISH_NOTIFICATION_ID.
 */
package net.garnovan.android.crazingmath.model.packets;

import net.garnovan.android.crazingmath.model.CommPacket;

public class FinishPacket extends CommPacket {

    public FinishPacket() {
        mId = FINISH_NOTIFICATION_ID;
    }

}
