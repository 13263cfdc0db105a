/*
 * Models one message of the device-to-device protocol as a 10-byte header followed by a payload of
 * any length. getBytes lays the fields out in order: sync at byte 0 and ID at byte 1. The data
 * size, CRC and two information shorts follow at offsets 2, 4, 6 and 8, two bytes each, converted
 * by CommonHelper.toBytes. The payload starts at offset 10. PacketFactory reads the same offsets
 * back, so both sides must change together.
 */
package net.garnovan.android.crazingmath.model;

import net.garnovan.android.crazingmath.helper.CommonHelper;

public class CommPacket {
    public static final  byte SYNC                                   = 99;
    public static final  byte CHALLENGE_REQUEST_ID                   = 1;
    public static final  byte CHALLENGED_MATCH_INFORMATION_REQUEST_ID= 2;
    public static final  byte START_GAME_PLAY_REQUEST_ID             = 3;
    public static final  byte STATISTIC_NOTIFICATION_ID              = 4;
    public static final  byte FINISH_NOTIFICATION_ID                 = 5;
    public static final  byte NEW_GAME_REQUEST_ID                    = 6;
    /**
     * Each response ID is its request ID plus 112: 1→113, 2→114, 3→115, 6→118.
     */
    public static final  byte CHALLENGE_RESPONSE_ID                  = 113;
    public static final  byte CHALLENGED_MATCH_INFORMATION_RESPONSE_ID = 114;
    public static final  byte START_GAME_PLAY_RESPONSE_ID            = 115;
    public static final  byte NEW_GAME_RESPONSE_ID                   = 118;
    /**
     * Sum of the header field widths: 1 + 1 + 2 + 2 + 2 + 2 = 10.
     */
    public static final  int  HEADER_SIZE                            = 10;

    protected byte  mSync = SYNC;
    protected byte  mId;
    protected short mDataSize = 0;
    protected short mCrc;
    protected short mInformation1;
    protected short mInformation2;
    protected byte[] mPayload   = new byte[0];

    public byte   getSync() {
        return mSync;
    }

    public byte   getId() {
        return mId;
    }

    public short  getDataSize() {
        return mDataSize;
    }

    public short  getCrc() {
        return mCrc;
    }

    public short  getInformation1() {
        return mInformation1;
    }

    public short  getInformation2() {
        return mInformation2;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    public void setSync(final byte sync) {
        mSync = sync;
    }

    public void setId(final byte id) {
        mId = id;
    }

    public void setDataSize(final short dataSize) {
        mDataSize = dataSize;
    }

    public void setCrc(final short crc) {
        mCrc = crc;
    }

    public void setInformation1(final short information1) {
        mInformation1 = information1;
    }

    public void setInformation2(final short information2) {
        mInformation2 = information2;
    }

    /**
     * Stores a copy, so later edits to the caller's array don't change the packet, and keeps
     * mDataSize equal to the payload length; null and empty both give an empty payload with size
     * 0.
     */
    public void setPayload(final byte[] payload) {
        if ( null != payload && 0 < payload.length )
        {
            mPayload = payload.clone();
            mDataSize = (short)mPayload.length;
        }
        else
        {
            mDataSize = 0;
            mPayload = new byte[0];
        }
    }

    /**
     * mDataSize sets both the array length and how many payload bytes are copied, so it must not
     * exceed mPayload.length; e.g. a 4-byte payload yields 14 bytes.
     */
    public byte[] getBytes() {
        int size = HEADER_SIZE + mDataSize;
        byte[] result = new byte[size];

        result[0] = mSync;
        result[1] = mId;
        System.arraycopy(CommonHelper.toBytes(mDataSize), 0, result, 2, 2);
        System.arraycopy(CommonHelper.toBytes(mCrc), 0, result, 4, 2);
        System.arraycopy(CommonHelper.toBytes(mInformation1), 0, result, 6, 2);
        System.arraycopy(CommonHelper.toBytes(mInformation2), 0, result, 8, 2);
        if ( 0 < mDataSize)
        {
            System.arraycopy(mPayload, 0, result, HEADER_SIZE, mDataSize);
        }

        return result;
    }
}
