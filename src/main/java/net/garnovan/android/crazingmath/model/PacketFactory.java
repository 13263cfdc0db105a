/*
 * Rebuilds a CommPacket subclass from received bytes. The subclass is chosen by the caller's from
 * value (0, 1 or 2), not by the ID byte inside the data. Header fields are read at the offsets
 * CommPacket.getBytes writes, and everything past byte 10 becomes the payload.
 */
package net.garnovan.android.crazingmath.model;

import net.garnovan.android.crazingmath.helper.CommonHelper;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

public class PacketFactory {
    public static final byte PACKET_ID_MATCH_INFORMATION         = 0;
    public static final byte PACKET_ID_MATCH_INFORMATION_RESPONSE= 1;
    public static final byte PACKET_ID_STATISTIC                 = 2;

    /**
     * Returns null when data is shorter than the 10-byte header or when from matches no kind; data
     * itself must not be null.
     */
    public static CommPacket fromBytes(int from, byte[] data) {
        if ( data.length < CommPacket.HEADER_SIZE)
        {
            return null;
        }

        CommPacket result = null;

        switch(from)
        {
            case PACKET_ID_MATCH_INFORMATION:
                result = new MatchInformationPacket();
                break;
            case PACKET_ID_MATCH_INFORMATION_RESPONSE:
                result = new MatchInformationResponsePacket();
                break;
            case PACKET_ID_STATISTIC:
                result = new StatisticPacket();
                break;
            default:

                // nothing
                break;
        }

        if (null != result )
        {
            result.setSync(data[0]);
            result.setId(data[1]);

            // One two-byte buffer is reused for each field, since every copy overwrites both of
            // its bytes.
            byte[] temp = new byte[2];
            System.arraycopy(data, 2, temp, 0, 2);
            result.setDataSize(CommonHelper.toShort(temp));
            System.arraycopy(data, 4, temp, 0, 2);
            result.setCrc(CommonHelper.toShort(temp));
            System.arraycopy(data, 6, temp, 0, 2);
            result.setInformation1(CommonHelper.toShort(temp));
            System.arraycopy(data, 8, temp, 0, 2);
            result.setInformation2(CommonHelper.toShort(temp));
            // setPayload resets the data size to the number of trailing bytes, replacing the value
            // read at offset 2; e.g. 14 bytes of input give a size of 4.
            if ( CommPacket.HEADER_SIZE < data.length )
            {
                byte[] payload = new byte[data.length - CommPacket.HEADER_SIZE];
                System.arraycopy(data, CommPacket.HEADER_SIZE, payload, 0, payload.length);
                result.setPayload(payload);
            }
            else
            {
                result.setPayload(new byte[0]);
            }
        }

        return result;
    }
}
